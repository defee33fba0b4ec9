/*
 * Shows a centered, non-cancelable dialog that loads an image from the message argument, records a
 * show event when its view is created, and on any tap dismisses, records a click and calls a
 * ConfirmListener. openDialog is the entry point: it reuses a ConfirmDialog3 already registered
 * under the decoded tag or builds one with newInstance, attaches the listener, and shows it only
 * while the activity is alive. The shared AppConfig.isDialogShowing flag is set true when
 * openDialog shows the dialog and cleared in onDismiss.
 */
package app.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import androidx.fragment.app.FragmentActivity
import app.base.BaseDialogFragment
import app.binding.DialogHomeRedPacketBinding
import app.image.ImageScaleType
import support.AppConfig
import app.support.EventTracker
import app.support.ImageLoader
import util.StringDecoder.decode as decrypt

class ConfirmDialog3 : BaseDialogFragment<DialogHomeRedPacketBinding>(), View.OnClickListener {

    /**
     * Kept only as a field, not in arguments, so it is null again if the system recreates the
     * fragment, and taps then only dismiss.
     */
    private var listener: ConfirmListener? = null

    override fun createBinding(): DialogHomeRedPacketBinding {
        return DialogHomeRedPacketBinding.inflate(layoutInflater)
    }

    /**
     * Sizes the window to its content and centers it; being non-cancelable means back presses and
     * outside touches do not close it, so a tap on the root is the only way out.
     */
    override fun applyWindowStyle() {
        super.applyWindowStyle()
        dialog?.window?.apply {
            setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
            val params = attributes
            params.gravity = Gravity.CENTER
            params.width = WindowManager.LayoutParams.WRAP_CONTENT
            params.height = WindowManager.LayoutParams.WRAP_CONTENT
            params.windowAnimations = themeResId
            attributes = params
        }
        isCancelable = false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        EventTracker.trackShow(decrypt(byteArrayOf(), byteArrayOf()))

        // The message argument is used as the image source; when the argument is missing it is an
        // empty string.
        var message = getMessage()
        ImageLoader.loadUrlImageInternal(
            message,
            "",
            binding.redPacketImg,
            ImageScaleType.INSIDE,
        )
        // The whole root acts as one button, so a tap anywhere in the dialog confirms.
        binding.root.setOnClickListener(
            this
        )
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        AppConfig.isDialogShowing = false
    }

    fun setListener(listener: ConfirmListener?) {
        this.listener = listener
    }

    /**
     * Reads the value newInstance stored under argKey, falling back to an empty string when there
     * are no arguments or no such key.
     */
    fun getMessage(): String {
        return arguments?.getString(argKey) ?: ""
    }

    /**
     * Dismisses with state loss allowed so the tap still works after onSaveInstanceState, then
     * tracks the click and calls the listener if one is set.
     */
    override fun onClick(v: View) {
        dismissAllowingStateLoss()
        EventTracker.trackClick(
            decrypt(byteArrayOf(), byteArrayOf()),
            decrypt(byteArrayOf(), byteArrayOf())
        )
        listener?.onConfirm()
    }

    interface ConfirmListener {
        fun onConfirm()
    }

    companion object Factory {

        /**
         * Tag under which the dialog is registered in the FragmentManager, so openDialog can find
         * an existing copy instead of adding a second one.
         */
        private val fragmentTag = decrypt(
            byteArrayOf(),
            byteArrayOf()
        )
        private val argKey = decrypt(
            byteArrayOf(),
            byteArrayOf()
        )


        /**
         * The message goes into the arguments Bundle, so unlike the listener it survives fragment
         * recreation.
         */
        fun newInstance(message: String): ConfirmDialog3 {
            val fragment = ConfirmDialog3()
            val arguments = Bundle()
            arguments.putString(argKey, message)
            fragment.arguments = arguments
            return fragment
        }


        fun openDialog(
            activity: FragmentActivity?,
            message: String,
            listener: ConfirmListener?
        ): ConfirmDialog3? {
            if (activity == null) {
                return null
            }
            val fm = activity.supportFragmentManager
            // A fragment found under the tag is reused only if it is a ConfirmDialog3, and it
            // keeps its old message; otherwise a new instance is built with the given message.
            var fragment: BaseDialogFragment<*>? = fm.findFragmentByTag(fragmentTag) as? BaseDialogFragment<*>
            if (fragment !is ConfirmDialog3) {
                fragment = newInstance(message)
            }

            // Shows only if the activity is alive and the fragment is not yet added; otherwise
            // returns null, and an already added dialog keeps its previous listener.
            if (!activity.isDestroyed && !activity.isFinishing) {
                if (!fragment.isAdded) {
                    val dialog = fragment
                    dialog.setListener(listener)
                    dialog.show(fm, fragmentTag)
                    AppConfig.isDialogShowing  = true
                    return dialog
                }
            }
            return null
        }
    }
}
