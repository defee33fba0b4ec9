/*
 * Shows a non-cancelable, centred confirmation dialog. The companion show() reuses any
 * ConfirmDialog already registered under TAG or creates one. It shows the dialog only when the
 * activity is alive and the fragment is not yet added, then attaches a CloseListener. Clicking the
 * close icon or the confirm text notifies that listener and dismisses the dialog, and any
 * dismissal clears AppConfig.isPayTipDialogShowing.
 */
package app.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import androidx.fragment.app.FragmentActivity
import app.base.BaseDialogFragment
import app.binding.PayTipDialogBinding
import support.AppConfig
import cc.pelrimex.tool.R
import app.support.DisplayUtils
import util.StringDecoder

class ConfirmDialog : BaseDialogFragment<PayTipDialogBinding>(), View.OnClickListener {

    /**
     * Set by show() after the showing step, so even an unshown dialog carries the caller's
     * listener; null means clicks only dismiss.
     */
    private var listener: CloseListener? = null

    companion object {
        val TAG = StringDecoder.decode(
            byteArrayOf(-28, 18, -122, -108, -106, -93, -13, -60, -66, -30, 45, -94, -119, -5),
            byteArrayOf(-81, 116, -40, -64, -25, -56, -122, -78)
        )

        @JvmStatic
        fun newInstance(): ConfirmDialog {
            val args = Bundle()
            val fragment = ConfirmDialog()
            fragment.arguments = args
            return fragment
        }

        /**
         * With a null, destroyed or finishing activity the dialog is not shown but is still
         * returned with the listener attached.
         */
        fun show(activity: FragmentActivity?, listener: CloseListener?): ConfirmDialog {
            val childFragmentManager = activity?.supportFragmentManager
            var dialog = childFragmentManager?.findFragmentByTag(TAG)
            if (dialog !is ConfirmDialog) {
                dialog = newInstance()
            }
            if (activity != null && !activity.isDestroyed && !activity.isFinishing) {
                if (!dialog.isAdded && childFragmentManager != null) {
                    dialog.show(childFragmentManager, StringDecoder.decode(byteArrayOf(77, -113, -106, 16, 37, -31, -113, -2), byteArrayOf(26, -30, -22, 119, 4, -66, -6, -52)))
                }
            }
            dialog.setListener(listener)
            return dialog!!
        }
    }

    override fun createBinding(): PayTipDialogBinding {
        return PayTipDialogBinding.inflate(layoutInflater)
    }

    override fun applyWindowStyle() {
        super.applyWindowStyle()
        dialog!!.window?.let { window ->
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
            window.attributes = window.attributes.apply {
                gravity = Gravity.CENTER
                width = WindowManager.LayoutParams.WRAP_CONTENT
                height = WindowManager.LayoutParams.WRAP_CONTENT
                windowAnimations = themeResId
            }
        }
        // Not cancelable, so back presses and outside touches do not dismiss it; only the buttons
        // handled in onClick do.
        isCancelable = false
    }

    private fun bindVisibility() {
        // The image is visible only in portrait and GONE in landscape, so it takes no space there.
        binding.dialogImg.visibility = if (DisplayUtils.isPortrait()) View.VISIBLE else View.GONE
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.close_iv, R.id.sure_tv -> {
                // The listener is told before dismissal; dismissAllowingStateLoss avoids an
                // exception if instance state was already saved.
                listener?.close()
                dismissAllowingStateLoss()
            }
        }
    }

    private fun bindClickListeners() {
        binding.sureTv.setOnClickListener(this)
        binding.closeIv.setOnClickListener(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindVisibility()
        bindClickListeners()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Cleared on any dismissal path.
        AppConfig.isPayTipDialogShowing = false
    }

    fun setListener(listener: CloseListener?) {
        this.listener = listener
    }

    fun interface CloseListener {
        fun close()
    }
}
