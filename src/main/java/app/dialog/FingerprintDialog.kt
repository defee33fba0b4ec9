/*
 * Displays a centered dialog that cannot be cancelled, loads a finger icon into its image view,
 * and closes when either its close icon or its button is tapped. The companion show method looks
 * up an existing instance by tag or creates one. It attaches the instance only to a live activity
 * and only once, then sets AppConfig.dialogShowing, and onDismiss clears that flag. Neither button
 * does anything beyond dismissing, so the flag reset in onDismiss is the only lasting effect of a
 * tap.
 */
package app.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import androidx.fragment.app.FragmentActivity
import app.base.BaseDialogFragment
import app.binding.DialogRetentionTaskBinding
import support.AppConfig
import app.support.ImageLoader
import cc.pelrimex.tool.R
import util.StringDecoder

class FingerprintDialog :
    BaseDialogFragment<DialogRetentionTaskBinding>(),

    View.OnClickListener {
    companion object {
        @JvmField
        val TAG =             StringDecoder.decode(byteArrayOf(), byteArrayOf())

        fun newInstance(): FingerprintDialog =             FingerprintDialog().apply {
            arguments =  Bundle()
        }

        /**
         * The instance is returned even when the activity is null, finishing or destroyed; in that
         * case it is simply never shown.
         */
        fun show(activity: FragmentActivity?): FingerprintDialog {

            val fm =  activity?.supportFragmentManager
            val existingFragment =  fm?.findFragmentByTag(StringDecoder.decode(byteArrayOf(), byteArrayOf()))

            // A tagged fragment of a different type is ignored and replaced by a new instance.
            val dialogToShow =  existingFragment as? FingerprintDialog ?: newInstance()

            // Checking isAdded stops a reused instance from being added to the FragmentManager
            // twice.
            if (activity != null && !activity.isDestroyed && !activity.isFinishing && !dialogToShow.isAdded) {

                fm?.let {
                    dialogToShow.show(it,
                        StringDecoder.decode(byteArrayOf(), byteArrayOf())
                    )
                }
            }

            // AppConfig.dialogShowing is a global flag shared with any other code that reads or
            // writes it, not state owned by this instance.
            AppConfig.dialogShowing =  true
            return dialogToShow
        }
    }


    private var content =             ""



    override fun createBinding(): DialogRetentionTaskBinding =            DialogRetentionTaskBinding.inflate(layoutInflater)

override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // 展示手指图标并绑定点击事件。
        showFingerIcon()
        bindClickListeners()
    }

    override fun onResume()            {super.onResume();
    }

    override fun applyWindowStyle() {
        super.applyWindowStyle()
        dialog?.window?.let { incoming ->
            incoming.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)

            val params =                incoming.attributes
            params.gravity =                Gravity.CENTER
            params.width =                WindowManager.LayoutParams.WRAP_CONTENT
            params.height =                WindowManager.LayoutParams.WRAP_CONTENT
            // The fragment's theme resource id is reused as the window animation style.
            params.windowAnimations =            themeResId
            incoming.attributes =                params
        }
        // Back presses and outside touches are ignored, so the two views bound below are the only
        // ways to close.
        setCancelable(false)
    }



    /** 加载手指图标。 */
    private fun showFingerIcon() {

        // Called from onViewCreated, so binding.fingerIv already exists when ImageLoader receives
        // the drawable id and the target view.
        ImageLoader.loadImage(
                R.drawable.finger_icon,
            binding.fingerIv
        )

    }



    /** 关闭和确认按钮的点击事件。 */
    private fun bindClickListeners() {

        binding.closeIv.setOnClickListener(this)
        binding.dialogBtn.setOnClickListener(this)
    }



    override fun onClick(view: View) {
        when (view.id) {
            // Both branches end in the same dismissal, so onDismiss resets the flag whichever view
            // was tapped.
            R.id.close_iv -> dismissAllowingStateLoss()


        R.id.dialog_btn -> {
                dismissAllowingStateLoss()
            }

        }

    }



    override fun onDismiss(di: DialogInterface) {
        super.onDismiss(di)
        AppConfig.dialogShowing =            false
    }

}
