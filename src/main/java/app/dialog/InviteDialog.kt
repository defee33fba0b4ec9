/*
 * Shows a non-cancelable, content-sized invite dialog that displays a reward amount, and reports a
 * tracking event both when it is shown and when its invite button is tapped. The companion show()
 * reuses a dialog already under the decoded tag or creates one, and shows it only while the
 * activity is alive. After that it stores the amount, source and listener. DialogFragment.show()
 * commits its transaction asynchronously, so these values are in place by the time onViewCreated
 * renders the amount. The same source string is passed to both tracking calls.
 */
package app.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import androidx.fragment.app.FragmentActivity
import app.base.BaseDialogFragment
import app.binding.VideoTaskInviteDialogBinding
import app.support.EventTracker
import app.support.RequestThrottle
import util.StringDecoder
import cc.pelrimex.tool.R

class InviteDialog : BaseDialogFragment<VideoTaskInviteDialogBinding>(), View.OnClickListener {

    /**
     * Empty until show() sets it; it is sent with both the show event and the click event.
     */
    private var source = ""
    private var amount = 0f
    private var listener: InviteListener? = null

    interface InviteListener {
        fun onInvite()
        fun onClose()
    }


    companion object {
        @JvmField
        val TAG = StringDecoder.decode(byteArrayOf(), byteArrayOf())

        fun newInstance(): InviteDialog {
            val args = Bundle()
            val dialog = InviteDialog()
            dialog.arguments = args
            return dialog
        }

        fun show(fragmentActivity: FragmentActivity?, amount: Float, source: String, listener: InviteListener): InviteDialog {
            val fm = fragmentActivity?.supportFragmentManager
            val f = fm?.findFragmentByTag(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            // Reuse a dialog that is already attached, otherwise create a new one
            val dialog = (f as? InviteDialog) ?: newInstance()
            if (fragmentActivity != null && !fragmentActivity.isDestroyed && !fragmentActivity.isFinishing) {
                if (!dialog.isAdded && fm != null) {
                    dialog.show(fm, StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                }
            }
            // If a reused dialog already has its view, the new amount is stored but not redrawn,
            // because showAmount runs only from onViewCreated.
            dialog.setAmount(amount)
            dialog.setSource(source)
            dialog.setListener(listener)
            // The show event is reported on every call, even when the activity is finishing and no
            // dialog was shown.
            EventTracker.reporter.reportPair(StringDecoder.decode(byteArrayOf(), byteArrayOf()), source)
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
            // The width wraps the content instead of filling the screen.
            params.width = WindowManager.LayoutParams.WRAP_CONTENT
            params.height = WindowManager.LayoutParams.WRAP_CONTENT
            params.windowAnimations = themeResId
            window.attributes = params
        }
        setCancelable(false)
    }

    override fun createBinding(): VideoTaskInviteDialogBinding {
        return VideoTaskInviteDialogBinding.inflate(layoutInflater)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        showAmount()
        bindClickListeners()
    }

    private fun bindClickListeners() {
        binding.closeIv.setOnClickListener(this)
        binding.dialogBtnInvite.setOnClickListener(this)
    }

    private fun setAmount(amount: Float) {
        this.amount = amount
    }

    private fun showAmount() {
        // Float.toString renders the stored value directly, for example 5f as "5.0" and 1.25f as
        // "1.25".
        binding.moreGiftAmount.text = amount.toString()
    }

    private fun setSource(source: String) {
        this.source = source
    }

    private fun setListener(listener: InviteListener?) {
        this.listener = listener
    }

    override fun onClick(v: View) {
        val id = v.id
        if (id == R.id.close_iv) {
            listener?.onClose()
            dismissAllowingStateLoss()
        } else if (id == R.id.dialog_btn_invite) {
            // When the throttle reports true, the tap is ignored entirely: there is no dismissal,
            // no callback and no click event.
            if (RequestThrottle.config.isThrottled()) {
                return
            }
            // The dialog is dismissed before onInvite runs, and the click is logged with the
            // source afterwards.
            dismissAllowingStateLoss()
            listener?.onInvite()
            EventTracker.reporter.trackClick(StringDecoder.decode(byteArrayOf(), byteArrayOf()), source, StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        }
    }
}
