/*
 * Shows a non-cancelable, full-width dialog with the end dates of the current user's VIP and SVIP
 * memberships, read from UserSession, and runs a caller-supplied callback when the close icon is
 * tapped. The companion show() reuses or creates the dialog under the decoded tag, raises
 * AppConfig.popupShowing while the activity is alive, and stores the callback. onDismiss lowers
 * the flag again. The membership text is filled once, in onViewCreated, before the click listener
 * is bound.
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
import app.binding.VipInfoDialogBinding
import support.AppConfig
import app.support.DateUtils
import app.support.UserSession
import util.StringDecoder
import cc.pelrimex.tool.R

class VipInfoDialog : BaseDialogFragment<VipInfoDialogBinding>(), View.OnClickListener {

    /**
     * Only show() sets this. An instance that the FragmentManager recreates by itself never has it
     * set, which is why onClick checks isInitialized before invoking it.
     */
    private lateinit var closeCallback: () -> Unit

    companion object {
        @JvmField
        val TAG = StringDecoder.decode(byteArrayOf(), byteArrayOf())

        fun newInstance(): VipInfoDialog {
            val args = Bundle()
            val dialog = VipInfoDialog()
            dialog.arguments = args
            return dialog
        }

        fun show(fragmentActivity: FragmentActivity?, closeCallback: () -> Unit): VipInfoDialog {
            val fm = fragmentActivity?.supportFragmentManager
            val f = fm?.findFragmentByTag(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            val dialog = (f as? VipInfoDialog) ?: newInstance()
            // When the activity is null, destroyed or finishing, nothing is shown and the flag is
            // left alone, but the callback is still stored.
            if (fragmentActivity != null && !fragmentActivity.isDestroyed && !fragmentActivity.isFinishing) {
                if (!dialog.isAdded && fm != null) {
                    dialog.show(fm, StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                }
                // Flag stays set until the dialog is dismissed
                AppConfig.popupShowing = true
            }
            dialog.setCloseCallback(closeCallback)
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
        setCancelable(false)
    }

    override fun createBinding(): VipInfoDialogBinding {
        return VipInfoDialogBinding.inflate(layoutInflater)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        showVipInfo()
        bindClickListeners()
    }

    private fun bindClickListeners() {
        binding.closeIv.setOnClickListener(this)
    }

    private fun setCloseCallback(closeCallback: () -> Unit) {
        this.closeCallback = closeCallback
    }

    /**
     * Each line is written only when its remaining-day count is non-null and above zero. A null
     * user, a null count or a count of 0 leaves the layout's own text in place. The text is a
     * decoded prefix followed by the end time, parsed with DateUtils.parseDate and reformatted
     * with a decoded pattern.
     */
    private fun showVipInfo() {
        val userInfo = UserSession.getInstance()?.getUserInfo()
        if (userInfo != null) {
            val vip = userInfo.vipRemainingDay
            if (vip != null && vip > 0) {
                binding.vipTv.text = StringBuilder().append(StringDecoder.decode(byteArrayOf(), byteArrayOf())).append(DateUtils.formatTime(DateUtils.parseDate(userInfo.vipEndTime), StringDecoder.decode(byteArrayOf(), byteArrayOf()))).toString()
            }
        }
        if (userInfo != null) {
            val svip = userInfo.svipRemainingDay
            if (svip != null && svip > 0) {
                binding.svipTv.text = StringBuilder().append(StringDecoder.decode(byteArrayOf(), byteArrayOf())).append(DateUtils.formatTime(DateUtils.parseDate(userInfo.svipEndTime), StringDecoder.decode(byteArrayOf(), byteArrayOf()))).toString()
            }
        }
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onClick(v: View) {
        val id = v.id
        if (id == R.id.close_iv) {
            // The dialog is dismissed before the callback runs, and the callback is skipped when
            // it was never set.
            dismissAllowingStateLoss()
            if (::closeCallback.isInitialized) closeCallback.invoke()
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Clears the flag that show() raised, whichever path caused the dismissal.
        AppConfig.popupShowing = false
    }

}
