/*
 * Shows a non-cancelable, full-width confirmation dialog with a confirm button and a close icon,
 * and passes taps on to a ConfirmListener. Callers use the companion show(). It reuses any
 * ConfirmDialog5 already registered under the decoded tag or creates a new one, attaches it only
 * while the activity is alive, and then installs the listener. dismissExisting() removes the
 * dialog by the same tag, and every dismissal clears AppConfig.popupShowing.
 */
package app.dialog

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import androidx.fragment.app.FragmentActivity
import app.base.BaseDialogFragment
import app.binding.MergeDialogBinding
import support.AppConfig
import util.StringDecoder
import cc.pelrimex.tool.R

class ConfirmDialog5 : BaseDialogFragment<MergeDialogBinding>(), View.OnClickListener {
    private var listener: ConfirmListener? = null

    interface ConfirmListener {
        fun onConfirm()
        fun close()
    }

    companion object {




        @JvmField
        val TAG =  StringDecoder.decode(byteArrayOf(), byteArrayOf())

        /**
         * Does nothing when the activity is null, when nothing is registered under the tag, or
         * when the fragment found is another type. dismissAllowingStateLoss lets this run even
         * after the activity has saved its state.
         */
        fun dismissExisting(activity: FragmentActivity?) {
            val fm = activity?.supportFragmentManager
            val existingFragment = fm?.findFragmentByTag(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            if (existingFragment is ConfirmDialog5) {
                existingFragment.dismissAllowingStateLoss()
            }
        }

        fun newInstance(): ConfirmDialog5 {
            val args = Bundle()
            val dialog = ConfirmDialog5()
            dialog.arguments = args
            return dialog
        }

        fun show(fragmentActivity: FragmentActivity?, listener: ConfirmListener?): ConfirmDialog5 {
            val fm = fragmentActivity?.supportFragmentManager
            val f = fm?.findFragmentByTag(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            // Reusing the fragment found under the tag keeps repeated calls from stacking a second
            // dialog.
            val dialog = (f as? ConfirmDialog5) ?: newInstance()
            if (fragmentActivity != null && !fragmentActivity.isDestroyed && !fragmentActivity.isFinishing) {
                // The isAdded check keeps a reused instance from being added to the
                // FragmentManager a second time.
                if (!dialog.isAdded && fm != null) {
                    dialog.show(fm, StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                }
            }
            // The listener is set even when nothing was shown, so the returned dialog always
            // carries the latest listener.
            dialog.setListener(listener)
            return dialog
        }
    }

    override fun applyWindowStyle() {
        super.applyWindowStyle()
        val dialog: Dialog = this.dialog!!
        val window = dialog.window
        if (window != null) {
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
            val params = window.attributes
            params.gravity = Gravity.CENTER
            params.width = WindowManager.LayoutParams.MATCH_PARENT
            params.height = WindowManager.LayoutParams.WRAP_CONTENT
            params.windowAnimations = themeResId
            window.attributes = params
        }
        // Back presses and outside taps cannot dismiss the dialog; only the close icon or
        // dismissExisting() can.
        setCancelable(false)
    }

    override fun createBinding(): MergeDialogBinding {
        return MergeDialogBinding.inflate(layoutInflater)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        bindClickListeners()
    }

    private fun setupViews() {
    }

    private fun bindClickListeners() {
        binding.sureTv.setOnClickListener(this)
        binding.closeIv.setOnClickListener(this)
    }

    fun setListener(listener: ConfirmListener?) {
        this.listener = listener
    }

    override fun onResume() {
        super.onResume()
    }

    /**
     * Close notifies the listener and then dismisses. Confirm only notifies the listener and
     * leaves the dialog open, so removing it is up to the caller.
     */
    override fun onClick(v: View) {
        val id = v.id
        if (id == R.id.close_iv) {
            listener?.close()
            dismissAllowingStateLoss()
        } else if (id == R.id.sure_tv) {
            listener?.onConfirm()
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        AppConfig.popupShowing = false
    }
}
