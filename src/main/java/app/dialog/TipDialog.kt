/*
 * Shows a centred, non-cancelable dialog whose message and bottom text visibility depend on a mode
 * value. The companion show() reuses a dialog found by tag or creates one, adds it only while the
 * activity is alive, and then passes in the mode and close listener. Those setters run after
 * show(), which commits asynchronously, so they normally take effect before onViewCreated calls
 * init(). Pressing close notifies the listener and then dismisses, and onDismiss clears the shared
 * AppConfig.dialogShowing flag.
 */
package app.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import app.base.BaseDialogFragment
import app.binding.PayErrorDialogBinding
import util.StringDecoder
import support.AppConfig
import cc.pelrimex.tool.R

class TipDialog : BaseDialogFragment<PayErrorDialogBinding>(), View.OnClickListener  {
    /**
     * Defaults to 1. Any other value, including null, takes the else branch in init().
     */
    private var mode: Int?=1


    private var listener: CloseListener? = null


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


        init()
    }

    private fun init() {
        // Mode 1 hides bottomTv. For example, setMode(2) or setMode(null) leaves it visible.
        if(mode==1){
            binding.dialogContent.text = StringDecoder.decode(byteArrayOf (), byteArrayOf ())
            binding.bottomTv.visibility = View.GONE
        }else{
            binding.dialogContent.text = StringDecoder.decode(byteArrayOf (), byteArrayOf ())
            binding.bottomTv.visibility = View.VISIBLE
        }
        initListener()

    }

    private fun initListener() {
        // Only closeIv gets this click listener here.
        binding.closeIv.setOnClickListener(this)
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onClick(v: View) {
        when (v.id) {

            // Both ids call the listener before dismissing, so the callback runs while the
            // fragment is still attached.
            R.id.close_iv,R.id.sure_tv -> {
                listener?.close()
                dismissAllowingStateLoss()
            }
            else -> {

            }
        }
    }


    fun setMode(mode: Int?) {
        this.mode = mode
    }

    fun setListener(listener: CloseListener?) {
        this.listener = listener
    }

    override fun createBinding(): PayErrorDialogBinding {
        return PayErrorDialogBinding.inflate(layoutInflater)
    }

    override fun applyWindowStyle() {
        super.applyWindowStyle()
        // dialog!! requires the Dialog to exist when the base class calls this method.
        dialog!!.window?.let { window ->
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
            val params = window.attributes
            params.gravity = Gravity.CENTER
            params.width = ViewGroup.LayoutParams.WRAP_CONTENT
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT // 不强制高度，让内容自适应
            // Uses the theme resource id as the window animation style.
            params.windowAnimations = themeResId


            window.attributes = params
        }
        // Back press and outside taps do not close the dialog, so the close button is the way out.
        isCancelable = false

    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        AppConfig.dialogShowing = false
    }
    companion object {
        val TAG = StringDecoder.decode(byteArrayOf (), byteArrayOf ()) // ✅ 类级常量，无需每次新建


        fun newInstance(): TipDialog {
            val args = Bundle()
            val fragment = TipDialog()
            fragment.arguments = args
            return fragment
        }

        fun show(
            activity: FragmentActivity?,
            mode:Int?,
            listener: CloseListener?
        ): TipDialog {
            val fm: FragmentManager? = activity?.supportFragmentManager

            // A fragment already registered under the tag is reused rather than creating a second
            // instance.
            var dialog = fm?.findFragmentByTag(StringDecoder.decode(byteArrayOf (), byteArrayOf ())) as? TipDialog
            if (dialog == null) {
                dialog = newInstance()
            }

            // The transaction is skipped for a destroyed or finishing activity, or when fm is
            // null. The instance is still configured and returned.
            if (activity != null && !activity.isDestroyed && !activity.isFinishing) {
                if (!dialog.isAdded && fm != null) {
                    dialog.show(fm, StringDecoder.decode(byteArrayOf (), byteArrayOf ()))
                }
            }

            // ✅ 每次显示前更新文本
            dialog.setMode(mode)
            dialog.setListener(listener)
            return dialog
        }
    }

    /**
     * As a fun interface, callers can pass a lambda.
     */
    fun interface CloseListener  {
        fun close()

    }

}
