/*
 * Shows a centered, non-cancelable dialog that displays one integer and closes when its background
 * or its close icon is tapped. The companion show reuses any fragment already registered under TAG
 * and shows it only while the activity is alive. It then stores the count. Because
 * DialogFragment.show commits its transaction asynchronously, the count is in place when
 * onViewCreated later calls bindCount. Dismissal clears AppConfig.isDialogShowing, and each show
 * call reports a shown event through EventTracker.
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
import app.binding.AdvNumBinding
import util.StringDecoder
import support.AppConfig
import app.support.EventTracker
import cc.pelrimex.tool.R

/**
 * 计数弹窗
 */
class CountDialog : BaseDialogFragment<AdvNumBinding>(),
                    View.OnClickListener {

    /**
     * Rendered by bindCount; stays 0 until setCount is called.
     */
    private var count: Int = 0

    private fun bindListeners() {
        binding.dialogBg.setOnClickListener(this)
        binding.closeIv.setOnClickListener(this)
    }

    /**
     * Copies count into the text view as a decimal string, so 12 becomes "12". It reads the field
     * only at this point, so a later setCount does not refresh the text on its own.
     */
    private fun bindCount() {
        binding.advNumTv.text = count.toString()
    }

    /**
     * Centers the window at content size, keeps the soft keyboard hidden and uses themeResId as
     * the window animation style. The !! requires dialog to be non-null when this runs.
     */
    override fun applyWindowStyle() {
        super.applyWindowStyle()
        val window = dialog!!.window
        if (window != null) {
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
            window.attributes = window.attributes.apply {
                gravity = Gravity.CENTER
                width = ViewGroup.LayoutParams.WRAP_CONTENT
                height = ViewGroup.LayoutParams.WRAP_CONTENT
                windowAnimations = themeResId
            }
        }
        // Blocks back-press and outside-touch dismissal, so only the two click targets close the
        // dialog.
        isCancelable = false
    }

    override fun createBinding(): AdvNumBinding {
        return AdvNumBinding.inflate(layoutInflater)
    }

    /**
     * Both targets end in the same dismissal. dismissAllowingStateLoss lets this run even after
     * the activity has saved its state.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.dialog_bg, R.id.close_iv -> {
                dismissAllowingStateLoss()
            }
        }
    }

    /**
     * Clears the shared flag on every dismissal path, including both click targets.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        AppConfig.isDialogShowing = false
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindCount()
        bindListeners()
    }

    fun setCount(count: Int) {
        this.count = count
    }

    fun setCallback(callback: Callback?) {
    }

    interface Callback {
        // 回调接口
    }

    companion object {
        val TAG = StringDecoder.decode(byteArrayOf(), byteArrayOf())

        fun newInstance(): CountDialog {
            val args = Bundle()
            return CountDialog().apply {
                arguments = args
            }
        }

        /**
         * The TAG lookup keeps repeated calls from stacking duplicate dialogs. With a null
         * activity, a detached instance is still created, configured and returned.
         */
        fun show(
            activity: FragmentActivity?,
            count: Int,
            callback: Callback? = null
        ): CountDialog? {
            val fm = activity?.supportFragmentManager
            val tag = fm?.findFragmentByTag(TAG)
            val dialog = if (tag !is CountDialog) newInstance() else tag

            // Comparing isDestroyed with false also rules out a null activity, which lets the
            // smart cast allow activity.isFinishing.
            if (activity?.isDestroyed == false && activity.isFinishing.not()) {
                if (!dialog.isAdded && fm != null) {
                    dialog.show(fm, TAG)
                }
            }

            // These run after show but before the deferred transaction creates the view, so
            // bindCount sees the new count.
            dialog?.setCount(count)
            dialog?.setCallback(callback)

            EventTracker.reporter.reportCountShown()

            return dialog
        }
    }
}
