/*
 * Shows a centered, content-sized dialog with a buy-VIP button and a close button, and it cannot
 * be cancelled. Each tap is reported to a VipBuyListener. The companion show method reuses a
 * fragment already registered under its tag or creates a new one, and adds it only while the
 * activity is alive. show then attaches the listener and raises the shared AppConfig.dialogShowing
 * flag, which onDismiss lowers again. onClick routes the two buttons to the listener and dismisses
 * the dialog.
 */
package app.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.fragment.app.FragmentActivity
import app.base.BaseDialogFragment
import app.binding.CastingVipDialogBinding
import support.AppConfig
import util.StringDecoder
import cc.pelrimex.tool.R

class VipBuyDialog : BaseDialogFragment<CastingVipDialogBinding>(), View.OnClickListener {
    companion object {
        val TAG = StringDecoder.decode(byteArrayOf(), byteArrayOf())

        fun newInstance(): VipBuyDialog {
            // Attaches an empty arguments Bundle to each new instance.
            return VipBuyDialog().also { it.arguments = Bundle() }
        }

        fun show(activity: FragmentActivity?, listener: VipBuyDialog.VipBuyListener): VipBuyDialog {
            val fm = activity?.supportFragmentManager
            // Reusing the fragment found by tag keeps a second copy from being added. A null
            // activity or manager yields a fresh instance that is never shown here.
            val dialog = (fm?.findFragmentByTag(StringDecoder.decode(byteArrayOf(), byteArrayOf())) as? VipBuyDialog) ?: newInstance()
            activity?.let {
                // Showing is skipped while the activity is finishing or destroyed, or when the
                // fragment is already added.
                if (!it.isDestroyed &&
                    !it.isFinishing &&
                    !dialog.isAdded &&
                    fm != null) {
                    dialog.show(fm, StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                }
            }
            // The listener and flag are set on every call, even when nothing was shown, and the
            // instance is returned either way.
            dialog.setListener(listener)
            AppConfig.dialogShowing = true
            return dialog
        }
    }

    @JvmField
    var listener: VipBuyListener? = null

    override fun createBinding(): CastingVipDialogBinding {
        return CastingVipDialogBinding.inflate(layoutInflater)
    }

    override fun onResume() {
        super.onResume()
    }

    override fun applyWindowStyle() {
        super.applyWindowStyle()
        val window = dialog!!.window
        window?.let { win ->
            win.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
            val params = win.attributes
            params.gravity = 17
            // Gravity 17 centers the dialog, and -2 (WRAP_CONTENT) for both width and height sizes
            // it to its content, unlike the full-width sign dialog.
            params.width = -2
            params.height = -2
            params.windowAnimations = themeResId
            win.attributes = params
        }
        isCancelable = false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        setClickListeners()
    }

    override fun onDismiss(dialogInterface: DialogInterface) {
        super.onDismiss(dialogInterface)
        AppConfig.dialogShowing = false
    }

    private fun initViews() {
    }

    private fun setClickListeners() {
        binding.screenBuyVip.setOnClickListener(this)
        binding.closeIv.setOnClickListener(this)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.screen_buy_vip -> {
                // The listener hears the purchase before the dialog is dismissed.
                listener?.onBuyVip()
                dismissAllowingStateLoss()
            }
            R.id.close_iv -> {
                // Here dismissal is requested first and the listener is told afterwards.
                dismissAllowingStateLoss()
                listener?.onClose()
            }
        }
    }

    interface VipBuyListener {
        fun onBuyVip()
        fun onClose()
    }

    fun setListener(listener: VipBuyListener?) {
        this.listener = listener
    }
}
