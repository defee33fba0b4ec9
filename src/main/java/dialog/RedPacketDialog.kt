/*
 * Shows the amount of an unclaimed red packet in a centred dialog fragment and reports the confirm
 * tap and every dismissal through a Listener. The companion show() stores the amount and listener
 * in fields before showing it, and onViewCreated copies the amount into the view. Any tap on the
 * confirm button or close icon dismisses it, and only the confirm button also calls onConfirm().
 * One instance is shown at a time, found by its class-name tag.
 */
package dialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.FragmentActivity
import app.base.BaseDialogFragment
import app.binding.DialogHomeDailyCashBinding
import cc.pelrimex.tool.R

/**
 * Home red-packet popup: shows the amount of the red packet not yet received.
 */
class RedPacketDialog : BaseDialogFragment<DialogHomeDailyCashBinding>(), View.OnClickListener {

    interface Listener {
        /** The dialog went away, by any path. */
        fun onDismiss()

        /** The confirm button was tapped. */
        fun onConfirm()
    }

    /**
     * Shown as given, with no formatting; a dialog not shown through show() displays empty text.
     */
    private var money = ""
    private var listener: Listener? = null

    override fun createBinding(): DialogHomeDailyCashBinding {
        return DialogHomeDailyCashBinding.inflate(layoutInflater)
    }

    override fun applyWindowStyle() {
        super.applyWindowStyle()
        dialog?.window?.apply {
            attributes = attributes.apply {
                gravity = Gravity.CENTER
                width = ViewGroup.LayoutParams.MATCH_PARENT
                height = ViewGroup.LayoutParams.WRAP_CONTENT
                windowAnimations = themeResId
            }
            setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
        }
        // Back and outside taps do not close it; only the confirm button and close icon do.
        isCancelable = false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.amountTv.text = money
        binding.confirmBtn.setOnClickListener(this)
        binding.closeIv.setOnClickListener(this)
    }

    override fun onClick(v: View) {
        // Both buttons dismiss first; the close icon reports nothing here beyond the onDismiss()
        // that follows.
        dismissAllowingStateLoss()
        if (v.id == R.id.confirm_btn) {
            listener?.onConfirm()
        }
    }

    /**
     * Runs for every dismissal, so a confirm tap produces onConfirm() and then also onDismiss().
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        listener?.onDismiss()
    }

    companion object {
        private val TAG: String = RedPacketDialog::class.java.name

        /** Shows the dialog with the given amount; null when the activity can't show it. */
        fun show(activity: FragmentActivity?, money: String, listener: Listener?): RedPacketDialog? {
            if (activity == null || activity.isDestroyed || activity.isFinishing) {
                return null
            }
            val fm = activity.supportFragmentManager
            // A fragment with this tag is reused; if it is already added, null comes back and the
            // shown amount is left unchanged.
            val dialog = fm.findFragmentByTag(TAG) as? RedPacketDialog ?: RedPacketDialog()
            if (dialog.isAdded) {
                return null
            }
            dialog.money = money
            dialog.listener = listener
            dialog.show(fm, TAG)
            return dialog
        }
    }
}
