/*
 * Shows a non-cancelable, content-sized, centered dialog with a fixed title text, and notifies an
 * optional close listener when one of its own views closes it. show reuses any instance registered
 * under TAG and shows it only for a live activity when it is not already added. It then stores the
 * listener, which is set before any click can arrive. Each recognized click calls the listener
 * first and then dismisses, and onDismiss clears the shared AppConfig.dialogShowing flag.
 */
package app.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import androidx.fragment.app.FragmentActivity
import app.base.BaseDialogFragment
import app.binding.DialogTaskCenterChangeBinding
import support.AppConfig
import cc.pelrimex.tool.R
import util.StringDecoder

class PromptDialog : BaseDialogFragment<DialogTaskCenterChangeBinding>(), View.OnClickListener {

    companion object {
        val TAG = StringDecoder.decode(byteArrayOf(), byteArrayOf())

        fun newInstance() = PromptDialog().apply { arguments = Bundle() }

        /**
         * Returns the instance even for a null, destroyed or finishing activity, without showing
         * it in that case.
         */
        fun show(activity: FragmentActivity?, onCloseListener: OnCloseListener?): PromptDialog {
            val fragmentManager = activity?.supportFragmentManager
            // Reuse the instance already registered under the tag, if any
            val promptDialog = (fragmentManager?.findFragmentByTag(TAG) as? PromptDialog) ?: newInstance()
            if (activity != null && !activity.isDestroyed && !activity.isFinishing) {
                if (!promptDialog.isAdded) {
                    fragmentManager?.let { promptDialog.show(it, TAG) }
                }
            }
            promptDialog.onCloseListener = onCloseListener
            return promptDialog
        }
    }

    private var onCloseListener: OnCloseListener? = null

    fun setOnCloseListener(onCloseListener: OnCloseListener?) {
        this.onCloseListener = onCloseListener
    }

    override fun applyWindowStyle() {
        super.applyWindowStyle()
        val dialog = this.dialog!!
        dialog.window?.apply {
            setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
            val attributes = attributes
            attributes.gravity = Gravity.CENTER
            // Width wraps content here, unlike the other two dialogs, so the window is only as
            // wide as its layout.
            attributes.width = WindowManager.LayoutParams.WRAP_CONTENT
            attributes.height = WindowManager.LayoutParams.WRAP_CONTENT
            attributes.windowAnimations = themeResId
            setAttributes(attributes)
        }
        // Back presses and outside touches do not close it; only onClick does.
        setCancelable(false)
    }

    override fun createBinding(): DialogTaskCenterChangeBinding {
        return DialogTaskCenterChangeBinding.inflate(layoutInflater)
    }

    override fun onClick(v: View) {
        when (v.id) {
            // These three ids share one path, in which the listener runs before the dismiss is
            // requested; clicks from views with any other id do nothing.
            R.id.close_iv, R.id.dialog_btn, R.id.dialog_bg -> {
                onCloseListener?.close()
                dismissAllowingStateLoss()
            }
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        AppConfig.dialogShowing = false
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindText()
        bindClickListeners()
    }

    private fun bindClickListeners() {
        // Three views register this listener, and onClick decides what happens purely by the
        // clicked view's id.
        binding.dialogBg.root.setOnClickListener(this)
        binding.dialogBg.dialogBtn.setOnClickListener(this)
        binding.dialogBg.dialogTitle.setOnClickListener(this)
    }

    private fun bindText() {
        binding.dialogBg.dialogTitle.text = StringDecoder.decode(byteArrayOf(), byteArrayOf())
    }

    interface OnCloseListener {
        fun close()
    }
}
