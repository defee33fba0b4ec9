/*
 * Shows a centered dialog that cannot be cancelled and offers two play-format options. A tapped
 * option is saved under AppConfig.playFormatKey in PreferenceStore, an OnConfirmListener is
 * notified, and the dialog closes. The companion show method reuses a fragment already registered
 * under its tag or creates a new one. It attaches that fragment only while the activity is alive
 * and the fragment is not yet added, then sets the listener and raises the shared
 * AppConfig.dialogShowing flag, which onDismiss lowers again. When the view is created, the option
 * matching the saved preference is highlighted before the click handlers are attached.
 */
package app.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import androidx.fragment.app.FragmentActivity
import app.base.BaseDialogFragment
import app.binding.DialogPlayFormatBinding
import support.AppConfig
import cc.pelrimex.tool.R
import util.StringDecoder
import util.PreferenceStore

class ConfirmDialog2 :
    BaseDialogFragment<DialogPlayFormatBinding>(),
    View.OnClickListener {

    companion object {
        @JvmField
        val TAG =             StringDecoder.decode(byteArrayOf(), byteArrayOf())

        fun newInstance(): ConfirmDialog2 =             ConfirmDialog2().apply {
                arguments =                Bundle()
            }

        /**
         * The same instance is returned whether or not it was attached, so a caller with a null,
         * finishing or destroyed activity still gets an object, but no window appears.
         */
        fun show(activity: FragmentActivity?, listener: OnConfirmListener?): ConfirmDialog2 {

            val fm =                activity?.supportFragmentManager

            val existingFragment =                fm?.findFragmentByTag(StringDecoder.decode(byteArrayOf(), byteArrayOf()))

            // A fragment of some other type under the same tag fails the safe cast, so a fresh
            // instance is created instead.
            val dialogToShow =                existingFragment as? ConfirmDialog2 ?: newInstance()

            // The isAdded check stops a reused instance from being added to the FragmentManager a
            // second time.
            if (activity != null && !activity.isDestroyed && !activity.isFinishing && !dialogToShow.isAdded) {

                fm?.let {

                        dialogToShow.show(
                         it,
                        StringDecoder.decode(byteArrayOf(), byteArrayOf())
                    )
                }
            }

            // The listener is set after show, which is enough because it is read only in onClick,
            // and that cannot run before the view exists.
            dialogToShow.setListener(listener)

            AppConfig.dialogShowing =                true


            return dialogToShow
        }
    }

    fun interface OnConfirmListener {
        fun onConfirm()
    }

    /**
     * Replaces any earlier listener; with null, a choice is still saved but nobody is told.
     */
    fun setListener(listener: OnConfirmListener?) {
        this.listener =                listener
    }

    private var listener: OnConfirmListener? =            null
    private var label =             ""


    override fun createBinding(): DialogPlayFormatBinding =            DialogPlayFormatBinding.inflate(layoutInflater)
override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        highlightSelectedButton()
        bindClickListeners()
    }

    override fun onResume()            {super.onResume(); }

    override fun applyWindowStyle() {
        super.applyWindowStyle()
        dialog?.window?.let { incoming ->
            incoming.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)

            val params =                incoming.attributes
            params.gravity =                Gravity.CENTER
            params.width =                WindowManager.LayoutParams.WRAP_CONTENT
            params.height =                WindowManager.LayoutParams.WRAP_CONTENT
            params.windowAnimations =            themeResId
            incoming.attributes =                params
        }
        // With cancelling disabled, back presses and outside touches do nothing, so the close icon
        // and the two options are the only ways to leave.
        setCancelable(false)
    }


    // 高亮当前已保存的选项
    private fun highlightSelectedButton() {
        val preference =                PreferenceStore.getInstance()

        // Reads the stored mode, falling back to a decoded default when nothing has been saved
        // yet.
        val selectedMode =                preference.getString(AppConfig.playFormatKey, StringDecoder.decode(byteArrayOf(), byteArrayOf()))

        // Exactly one option is highlighted: line1 when the stored value equals the decoded
        // constant, and line2 for every other stored value.
        if (selectedMode ==             StringDecoder.decode(byteArrayOf(), byteArrayOf())) {

                binding.line1Tv.setTextColor(resources.getColor(R.color.color_51B049))
            binding.line1Tv.setBackgroundDrawable(resources.getDrawable(R.drawable.shape_51b049_50dp_frame))
        } else {

                binding.line2Tv.setTextColor(resources.getColor(R.color.color_51B049))
            binding.line2Tv.setBackgroundDrawable(resources.getDrawable(R.drawable.shape_51b049_50dp_frame))

        }
    }

    private fun bindClickListeners() {

        binding.closeIv.setOnClickListener(this)
        binding.line1Tv.setOnClickListener(this)
        binding.line2Tv.setOnClickListener(this)
    }

    override fun onClick(view: View) {
        when (view.id) {
            // Close dismisses without saving anything or calling the listener.
            R.id.close_iv -> dismissAllowingStateLoss()

            R.id.line1_tv, R.id.line2_tv -> {

                // The tapped view's id decides which of the two decoded mode strings is saved.
                val mode = if (view.id ==                    R.id.line1_tv) {
                    StringDecoder.decode(byteArrayOf(), byteArrayOf())

                }else{
                    StringDecoder.decode(byteArrayOf(), byteArrayOf())

                }

                // The value is saved before the listener runs, so onConfirm can already read the
                // new value from PreferenceStore.
                PreferenceStore.getInstance().putString(AppConfig.playFormatKey, mode)


                listener?.onConfirm()

                // dismissAllowingStateLoss avoids an exception when the click arrives after the
                // activity has saved its state.
                dismissAllowingStateLoss()
            }
        }
    }

    override fun onDismiss(di: DialogInterface) {

        super.onDismiss(di)
        // Cleared on every dismissal, whether it came from the close icon or an option, because
        // onDismiss runs for both.
        AppConfig.dialogShowing =            false
    }

}
