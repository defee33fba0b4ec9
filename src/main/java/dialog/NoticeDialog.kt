/*
 * Shows a centred image notice as a dialog fragment over the given activity, in one of two types,
 * and reports taps back through a Listener. The companion show() stores the type, picture
 * addresses and listener in the fragment's fields before showing it, and onViewCreated then reads
 * them to fill or hide the poster. Any tap dismisses the dialog first and then calls close() or
 * onConfirm(). onDismiss() follows every way the dialog goes away. Only one instance is shown at a
 * time, found by its class-name tag.
 */
package dialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.FragmentActivity
import app.base.BaseDialogFragment
import app.binding.UserReturnGiftDialogBinding
import app.support.ImageLoader
import cc.pelrimex.tool.R

/**
 * Image notice over the home page: the sign-in award poster, or the returning-user notice.
 * Tapping the picture confirms, the close icon closes.
 */
class NoticeDialog : BaseDialogFragment<UserReturnGiftDialogBinding>(), View.OnClickListener {

    enum class Type { SIGN_IN_AWARD, RETURN }

    interface Listener {
        /** The dialog went away, by any path. */
        fun onDismiss()

        /** The close icon was tapped. */
        fun close()

        /** The picture was tapped. */
        fun onConfirm() {}
    }

    /**
     * Defaults to RETURN, so a dialog shown without show() has its poster hidden.
     */
    private var type = Type.RETURN
    private var img: String? = null
    private var wechatImg: String? = null
    private var listener: Listener? = null

    override fun createBinding(): UserReturnGiftDialogBinding {
        return UserReturnGiftDialogBinding.inflate(layoutInflater)
    }

    override fun applyWindowStyle() {
        super.applyWindowStyle()
        // The dialog fills the screen width and wraps its height, centred, with its window
        // animation set from the theme resource id.
        dialog?.window?.apply {
            attributes = attributes.apply {
                gravity = Gravity.CENTER
                width = ViewGroup.LayoutParams.MATCH_PARENT
                height = ViewGroup.LayoutParams.WRAP_CONTENT
                windowAnimations = themeResId
            }
            setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
        }
        // Back and outside taps do not close the dialog; only the views wired in onViewCreated do.
        isCancelable = false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Only the sign-in award loads the two picture addresses into the poster; the return
        // notice keeps the poster view gone and leaves the rest of the layout.
        if (type == Type.SIGN_IN_AWARD) {
            ImageLoader.loadUrlImage(img, wechatImg, binding.posterSv)
        } else {
            binding.posterSv.visibility = View.GONE
        }
        binding.dialogBg.setOnClickListener(this)
        binding.posterSv.setOnClickListener(this)
        binding.closeIv.setOnClickListener(this)
    }

    override fun onClick(v: View) {
        // The dialog is dismissed before the listener is told, so the listener runs with the
        // dialog already going away.
        dismissAllowingStateLoss()
        // Only the close icon maps to close(); the background and the poster both count as a
        // confirm tap.
        if (v.id == R.id.close_iv) {
            listener?.close()
        } else {
            listener?.onConfirm()
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        listener?.onDismiss()
    }

    companion object {
        private val TAG: String = NoticeDialog::class.java.name

        /** Shows the notice of the given type with its picture; null when the activity can't show it. */
        fun show(activity: FragmentActivity?, type: Type, img: String?, wechatImg: String?, listener: Listener?): NoticeDialog? {
            // A destroyed or finishing activity cannot commit the fragment, so nothing is shown
            // and null comes back.
            if (activity == null || activity.isDestroyed || activity.isFinishing) {
                return null
            }
            val fm = activity.supportFragmentManager
            // An existing fragment with this tag is reused; if it is already added, null comes
            // back and the showing dialog keeps its own type, pictures and listener.
            val dialog = fm.findFragmentByTag(TAG) as? NoticeDialog ?: NoticeDialog()
            if (dialog.isAdded) {
                return null
            }
            // These fields must be set before show(), because onViewCreated reads them when the
            // view is built.
            dialog.type = type
            dialog.img = img
            dialog.wechatImg = wechatImg
            dialog.listener = listener
            dialog.show(fm, TAG)
            return dialog
        }

        /** Closes the notice if it is showing. */
        fun close(activity: FragmentActivity?) {
            (activity?.supportFragmentManager?.findFragmentByTag(TAG) as? NoticeDialog)?.dismissAllowingStateLoss()
        }
    }
}
