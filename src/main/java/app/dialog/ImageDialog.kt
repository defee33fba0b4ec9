/*
 * Shows a centered, non-cancelable dialog whose background view is filled with an image loaded
 * from a URL. Tapping the image confirms and tapping the close icon closes. The companion show
 * reuses an instance found under TAG and displays it while the activity is alive. It then sets the
 * listener, URL and source tag, which loadImage and onClick read once the deferred transaction
 * creates the view. Confirm taps pass through RequestThrottle before being reported with
 * sourceTag, and show reports its own event with the same tag.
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
import app.binding.AdvDialogBinding
import util.StringDecoder
import app.support.EventTracker
import app.support.ImageLoader
import app.support.RequestThrottle
import cc.pelrimex.tool.R

class ImageDialog : BaseDialogFragment<AdvDialogBinding>(), View.OnClickListener {

    /**
     * Receives onConfirm or close; when null, clicks only dismiss.
     */
    private var listener: ConfirmListener? = null
    /**
     * Handed to ImageLoader when the view is created; may be null.
     */
    private var imageUrl: String? = null
    /**
     * Label attached to both the show report and the click report; empty until setSourceTag runs.
     */
    private var sourceTag = ""

    /**
     * Loads into dialogBg, the same view that acts as the confirm target.
     */
    private fun loadImage() {
        ImageLoader.loadUrlImage(imageUrl, "", binding.dialogBg)
    }

    private fun bindListeners() {
        binding.closeIv.setOnClickListener(this)
        binding.dialogBg.setOnClickListener(this)
    }

    /**
     * Centers the window at content size with the keyboard hidden. The safe call on dialog skips
     * these attribute changes when no dialog exists.
     */
    override fun applyWindowStyle() {
        super.applyWindowStyle()
        val window = dialog?.window
        if (window != null) {
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
            window.attributes = window.attributes.apply {
                gravity = Gravity.CENTER
                width = ViewGroup.LayoutParams.WRAP_CONTENT
                height = ViewGroup.LayoutParams.WRAP_CONTENT
                windowAnimations = themeResId
            }
        }


        // With cancel disabled, the close icon and the image are the only ways to leave the
        // dialog.
        isCancelable = false
    }

    override fun createBinding(): AdvDialogBinding {
        return AdvDialogBinding.inflate(layoutInflater)
    }

    override fun onClick(v: View) {
        when (v.id) {
            // Dismisses first, then tells the listener the user closed the dialog.
            R.id.close_iv -> {
                dismissAllowingStateLoss()
                listener?.close()
            }
            R.id.dialog_bg -> {
                // 事件控制器检查
                if (RequestThrottle.config.isThrottled()) {
                    return
                }
                // The order is dismiss, report, then onConfirm, so the listener runs while the
                // dialog is already dismissing.
                dismissAllowingStateLoss()
                EventTracker.reporter.reportClick(StringDecoder.decode(byteArrayOf(), byteArrayOf()), sourceTag)
                listener?.onConfirm()
            }
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
    }

    override fun onResume() {
        super.onResume()
    }

    /**
     * The image load and the listeners wait until the view exists and read the values set after
     * show.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        loadImage()
        bindListeners()
    }

    fun setSourceTag(tag: String) {
        this.sourceTag = tag
    }

    fun setImageUrl(url: String?) {
        this.imageUrl = url
    }

    fun setListener(listener: ConfirmListener?) {
        this.listener = listener
    }

    companion object {
        val TAG = StringDecoder.decode(byteArrayOf(), byteArrayOf())

        fun newInstance() = ImageDialog().apply {
            arguments = Bundle()
        }

        /**
         * Creates or reuses the instance and shows it only when the activity is non-null, not
         * destroyed and not finishing. The instance is returned even when it was not shown.
         */
        fun show(
            activity: FragmentActivity?,
            imageUrl: String?,
            sourceTag: String,
            listener: ConfirmListener?
        ): ImageDialog? {
            val fm = activity?.supportFragmentManager
            val tag = fm?.findFragmentByTag(TAG)
            val dialog = if (tag !is ImageDialog) newInstance() else tag

            if (activity?.isDestroyed == false && activity.isFinishing.not()) {
                if (!dialog.isAdded && fm != null) {
                    dialog.show(fm, TAG)
                }
            }

            // Applied after show; the deferred transaction lets onViewCreated pick up the URL.
            dialog?.setListener(listener)
            dialog?.setImageUrl(imageUrl)
            dialog?.setSourceTag(sourceTag)

            // Reported on every call, tagged with sourceTag.
            EventTracker.reporter.reportShow(StringDecoder.decode(byteArrayOf(), byteArrayOf()), sourceTag)

            return dialog
        }
    }

    /**
     * onConfirm follows an image tap that passed the throttle; close follows a tap on the close
     * icon.
     */
    interface ConfirmListener {
        fun onConfirm()

        fun close()
    }
}
