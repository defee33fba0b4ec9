/*
 * Shows a full-width, non-cancelable prompt whose title joins a red price text with a video or
 * book unlock string, chosen by isVideo. The companion show reuses an instance found under TAG and
 * shows it while the activity is alive. It then copies all arguments onto that instance and sets
 * AppConfig.isDialogShowing, which onDismiss clears again. The action button and the close icon
 * both dismiss the dialog and then call the same DismissListener.dismiss, so the listener cannot
 * tell which one was tapped.
 */
package app.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.FragmentActivity
import app.base.BaseDialogFragment
import app.binding.UnlockSuccessDialogBinding
import util.StringDecoder
import util.ColorResolver
import support.AppConfig
import cc.pelrimex.tool.R
import com.blankj.utilcode.util.SpanUtils

/**
 * 解锁广告弹窗
 */
class UnlockDialog : BaseDialogFragment<UnlockSuccessDialogBinding>(),
                     View.OnClickListener {

    private var isFreeUnlock: Boolean = false
    /**
     * Selects the video or book strings in bindPrompt; the default false picks the book ones.
     */
    private var isVideo: Boolean = false
    private var dismissListener: DismissListener? = null
    /**
     * Prefix of the title, drawn in color_EF454B; empty by default.
     */
    private var priceText: String = ""
    private var unlockCount: Int = 1
    private var contentId: String = ""
    private var extraText: String = ""

    private fun setClickListeners() {
        binding.toAdvTv.setOnClickListener(this)
        binding.closeIv.setOnClickListener(this)
    }

    /**
     * Picks the unlock string by isVideo. If context is null it falls back to an empty string,
     * leaving only the price in the title.
     */
    private fun bindPrompt() {
        val unlockString = if (isVideo) {
            context?.getString(R.string.unlock_str_video) ?: ""
        } else {
            context?.getString(R.string.unlock_str_book) ?: ""
        }

        // The action button label also switches on isVideo.
        binding.toAdvTv.text = if (isVideo) {
            StringDecoder.decode(byteArrayOf(), byteArrayOf())
        } else {
            StringDecoder.decode(byteArrayOf(), byteArrayOf())
        }

        // Builds a two-part span. For example, a priceText of "30" is drawn in red, followed by
        // the unlock string in the view's own color.
        SpanUtils.with(binding.dialogTitle)
            .append(priceText)
            .setForegroundColor(ColorResolver.resolve(R.color.color_EF454B))
            .append(unlockString)
            .create()
    }

    fun setExtraText(text: String) {
        this.extraText = text
    }

    fun setContentId(id: String) {
        this.contentId = id
    }

    fun setUnlockCount(count: Int) {
        this.unlockCount = count
    }

    override fun createBinding(): UnlockSuccessDialogBinding {
        return UnlockSuccessDialogBinding.inflate(layoutInflater)
    }

    /**
     * Stretches the window to full width while its height wraps content, with the keyboard kept
     * hidden. The !! requires a non-null dialog here.
     */
    override fun applyWindowStyle() {
        super.applyWindowStyle()
        val window = dialog!!.window
        if (window != null) {
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)

            window.attributes = window.attributes.apply {
                gravity = Gravity.CENTER
                width = ViewGroup.LayoutParams.MATCH_PARENT
                height = ViewGroup.LayoutParams.WRAP_CONTENT
                windowAnimations = themeResId
            }
        }
        // Cancel is disabled, so only the action button and the close icon close the dialog.
        isCancelable = false
    }

    /**
     * Both branches dismiss and then notify the listener identically.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.to_adv_tv -> {
                dismissAllowingStateLoss()
                dismissListener?.dismiss()
            }
            R.id.close_iv -> {
                dismissAllowingStateLoss()
                dismissListener?.dismiss()
            }
        }
    }

    /**
     * Lowers the flag that show raised, on every dismissal path.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        AppConfig.isDialogShowing = false
    }

    override fun onResume() {
        super.onResume()
    }

    /**
     * bindPrompt reads isVideo and priceText. show assigns them before the deferred transaction
     * creates this view.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindPrompt()
        setClickListeners()
    }

    fun setDismissListener(listener: DismissListener?) {
        this.dismissListener = listener
    }

    companion object {
        val TAG = StringDecoder.decode(byteArrayOf(), byteArrayOf())

        fun newInstance() = UnlockDialog().apply {
            arguments = Bundle()
        }

        fun show(
            activity: FragmentActivity?,
            isVideo: Boolean,
            isFreeUnlock: Boolean,
            extraText: String?,
            unlockCount: Int,
            contentId: String,
            priceText: String,
            dismissListener: DismissListener?
        ): UnlockDialog? {
            // A TAG lookup reuses an existing instance instead of adding a second one.
            val fm = activity?.supportFragmentManager
            val tag = fm?.findFragmentByTag(TAG)

            val dialog = if (tag !is UnlockDialog) {
                newInstance()
            } else {
                tag
            }

            // Shows only when the activity is non-null, not destroyed and not finishing, and only
            // if the instance is not already added.
            if (activity?.isDestroyed == false && activity.isFinishing.not()) {
                if (!dialog.isAdded && fm != null) {
                    dialog.show(fm, TAG)
                }
            }

            // The companion can assign the private fields directly. A null extraText is stored as
            // an empty string.
            dialog.isFreeUnlock = isFreeUnlock
            dialog.isVideo = isVideo
            dialog.setExtraText(extraText ?: "")
            dialog.setUnlockCount(unlockCount)
            dialog.setContentId(contentId)
            dialog.priceText = priceText
            dialog.setDismissListener(dismissListener)

            // Raised on each call after the guards; onDismiss lowers it.
            AppConfig.isDialogShowing = true

            return dialog
        }
    }

    /**
     * Called after either click target has dismissed the dialog.
     */
    interface DismissListener {
        fun dismiss()
    }
}
