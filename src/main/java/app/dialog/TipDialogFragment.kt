/*
 * Shows a centered, non-cancelable tip dialog whose text is built from fixed decoded strings with
 * one red span, plus a single confirm button. The companion's show either reuses the fragment
 * already registered under TAG or creates one. It shows the fragment only when the activity is
 * alive, then stores the message and listener and tracks an event with the message. Pressing the
 * button passes a click throttle, dismisses the dialog, calls the listener and tracks a second
 * event with the same message.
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
import app.support.EventTracker
import app.support.RequestThrottle
import util.ColorResolver
import cc.pelrimex.tool.R
import com.blankj.utilcode.util.SpanUtils
import util.StringDecoder

class TipDialogFragment : BaseDialogFragment<VideoTaskYellowDialogBinding>(), View.OnClickListener {

    /**
     * Set through setListener right after show. It is invoked only from the button click, after
     * the dismiss. When it is null the click only dismisses and tracks.
     */
    private var listener: OnConfirmListener? = null

    interface OnConfirmListener {
        fun onConfirm()
    }

    /**
     * Never drawn on screen. It is only sent as the value of the two tracked events, once at show
     * time and once on confirm.
     */
    private var message: String = ""

    companion object {
        val TAG = StringDecoder.decode(byteArrayOf(), byteArrayOf())

        fun show(
            activity: FragmentActivity?,
            message: String,
            listener: OnConfirmListener?
        ): TipDialogFragment {
            val manager = activity?.supportFragmentManager
            // Looks up TAG first so a repeated call can reuse an existing fragment instead of
            // stacking a second dialog.
            val fragment =
                manager?.findFragmentByTag(TAG) as? TipDialogFragment ?: newInstance()
            // If the activity is null, destroyed or finishing, nothing is committed. The fragment
            // is still configured, tracked and returned, but it is never shown.
            if (activity != null && !activity.isDestroyed && !activity.isFinishing) {
                if (!fragment.isAdded && manager != null) {
                    fragment.show(
                        manager,
                        StringDecoder.decode(byteArrayOf(), byteArrayOf())
                    )
                }
            }

            fragment.setMessage(message)
            fragment.setListener(listener)
            EventTracker.reporter.trackEvent(StringDecoder.decode(byteArrayOf(), byteArrayOf()), message)
            return fragment
        }

        fun newInstance(): TipDialogFragment {
            val bundle = Bundle()
            val fragment = TipDialogFragment()
            fragment.arguments = bundle
            return fragment
        }
    }


    override fun applyWindowStyle() {
        super.applyWindowStyle()
        // Requires the dialog to exist at this point. The window is sized to its content and
        // centered, and it keeps the keyboard hidden. It also reuses themeResId as the window
        // animation style.
        val window = dialog!!.window
        window?.let {
            it.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
            val layoutParams = window.attributes
            layoutParams.gravity = Gravity.CENTER
            layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT
            layoutParams.windowAnimations = themeResId
            window.attributes = layoutParams
        }
        // With cancel disabled, a back press or outside touch cannot close the dialog, so the
        // button is the only way to dismiss it.
        isCancelable = false
    }

    override fun createBinding(): VideoTaskYellowDialogBinding {
        return VideoTaskYellowDialogBinding.inflate(layoutInflater)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        bindListeners()
    }

    private fun initViews() {
        // The text uses only decoded constants and a red foreground span on the second piece;
        // message plays no part here.
        SpanUtils.with(binding.contentTv)
            .append(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            .setForegroundColor(ColorResolver.getColor(R.color.color_EF454B))
            .append(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            .appendLine()
            .append(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            .appendLine()
            .append(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            .create()

        binding.dialogBtn.text = StringDecoder.decode(byteArrayOf(), byteArrayOf()
        )
    }

    private fun bindListeners() {
        binding.dialogBtn.setOnClickListener(this)
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.dialog_btn -> {
                // Ignore rapid repeated clicks
                if (RequestThrottle.LoginStateCompanion.isThrottled()) {
                    // A throttled tap returns before the dismiss, so the dialog stays open and
                    // neither the listener nor tracking runs.
                    return
                }
                // Dismisses while allowing state loss, so it works even after the activity has
                // saved its state. The listener and tracking run only after this step.
                dismissAllowingStateLoss()
                listener?.onConfirm()
                EventTracker.reporter.trackEventWithLabel(StringDecoder.decode(byteArrayOf(), byteArrayOf()), message, StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            }
        }
    }

    fun setMessage(message: String) {
        this.message = message
    }

    fun setListener(listener: OnConfirmListener?) {
        this.listener = listener
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
    }

    override fun onDestroy() {
        super.onDestroy()
    }
}
