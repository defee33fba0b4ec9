/*
 * Shows a non-cancelable, centered confirmation dialog with two lines of text and one button, and
 * reports a button press to an optional listener. The companion `show` reuses a dialog already
 * registered under its tag or creates a new one. It shows the dialog only while the activity is
 * alive, then attaches the listener. On click the dialog dismisses itself first and then calls the
 * listener.
 */
package app.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import androidx.fragment.app.FragmentActivity
import app.base.BaseDialogFragment
import app.binding.VideoTaskYellowDialogBinding
import cc.pelrimex.tool.R
import com.blankj.utilcode.util.SpanUtils
import util.StringDecoder

class ConfirmDialog4 : BaseDialogFragment<VideoTaskYellowDialogBinding>(), View.OnClickListener {

    /**
     * Held only on the fragment instance, not in the arguments bundle, so an instance recreated by
     * the system starts with it null until it is set again.
     */
    @JvmField
    var callback: OnConfirmListener? = null

    companion object {
        @JvmField
        val TAG = StringDecoder.decode(byteArrayOf(), byteArrayOf())

        fun newInstance(): ConfirmDialog4 {
            val args = Bundle()
            val fragment = ConfirmDialog4()
            fragment.arguments = args
            return fragment
        }

        fun show(
            activity: FragmentActivity?,
            listener: OnConfirmListener?
        ) : ConfirmDialog4 {
            val fragmentManager = activity?.supportFragmentManager
            // The lookup uses the same decode call as the show call below, so a repeated call
            // while the dialog is attached finds that instance instead of adding a duplicate.
            val fragment = fragmentManager?.findFragmentByTag(StringDecoder.decode(byteArrayOf(), byteArrayOf()))

            // Reuse an instance that is already attached, otherwise create a new one
            val instance = if (fragment is ConfirmDialog4) fragment else newInstance()
            // A destroyed or finishing activity skips showing, but the instance is still returned
            // and still gets the listener.
            if (activity != null && !activity.isDestroyed && !activity.isFinishing) {
               if (!instance.isAdded){
                   fragmentManager?.let {
                       instance.show(it, StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                   }
               }
            }
            // The listener is set after show is requested, and the show transaction commits
            // asynchronously, so the listener is in place before the button can be clicked.
            instance.setOnConfirmListener(listener)
            return instance
        }
    }

    interface OnConfirmListener {
        fun onConfirm()
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        bindListeners()
    }

    override fun applyWindowStyle() {
        super.applyWindowStyle()
        dialog!!.window?.apply {
            // 设置软键盘不自动弹出
            this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
            this.attributes = this.attributes.apply {
                this.gravity = Gravity.CENTER
                this.width = WindowManager.LayoutParams.WRAP_CONTENT
                this.height = WindowManager.LayoutParams.WRAP_CONTENT
                this.windowAnimations = themeResId
            }
        }
        // With cancel off, back presses and outside touches don't close the dialog; only the
        // button path in onClick does.
        isCancelable = false
    }
    override fun createBinding(): VideoTaskYellowDialogBinding {
        return VideoTaskYellowDialogBinding.inflate(layoutInflater)
    }


    private fun setupViews() {
        // Builds the content as two text pieces separated by a line break, and create() applies
        // the result to contentTv.
        SpanUtils.with(binding.contentTv)
            .append(StringDecoder.decode(byteArrayOf(), byteArrayOf())).appendLine()
            .append(StringDecoder.decode(byteArrayOf(), byteArrayOf())).create()
        binding.dialogBtn.text = StringDecoder.decode(byteArrayOf(), byteArrayOf())
    }


    private fun bindListeners() {
        binding.dialogBtn.setOnClickListener(this)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.dialog_btn -> {
                // Allowing state loss avoids an exception if the click lands after the activity
                // saved its state; the callback still runs afterwards.
                dismissAllowingStateLoss()
                callback?.onConfirm()
            }
        }
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onDestroy() {
        super.onDestroy()
    }


    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
    }

    /**
     * Replaces any earlier listener, and passing null turns off the confirm callback.
     */
    fun setOnConfirmListener(listener: OnConfirmListener?) {
        this.callback = listener
    }

}
