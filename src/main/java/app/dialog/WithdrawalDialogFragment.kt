/*
 * Shows a centered, non-cancelable dialog with an amount and a button that clicks itself after a
 * three-second countdown. The click is passed to a WithdrawPresenter, and several of its outcomes
 * close the dialog and report to a WithdrawalCallback. show() reuses any fragment already
 * registered under TAG, fills its fields and records a show event. onViewCreated then renders the
 * text (which starts the countdown), wires both buttons and builds the presenter. The canClick
 * flag is shared by the click handler, a five-second timer and the presenter's failure callbacks.
 */
package app.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.FragmentActivity
import app.base.BaseDialogFragment
import app.binding.VideoTaskJumpWxDialogBinding
import util.ColorResolver
import util.StringDecoder
import app.support.EventTracker
import app.support.WithdrawPresenter
import cc.pelrimex.tool.R
import cc.pelrimex.tool.model.bean.MoneyWithdrawalBean
import com.blankj.utilcode.util.SpanUtils

class WithdrawalDialogFragment : BaseDialogFragment<VideoTaskJumpWxDialogBinding>(), View.OnClickListener {
    private var presenter: WithdrawPresenter? = null
    private var step: Int = 0
    private var amount = 0f
    private var points: Int = 0
    private var mode: Int = 0
    private var handler: Handler? = null
    private var countdownTask: Runnable? = null
    /**
     * Set by onPause when it stops a running countdown; while true, startCountdown returns at
     * once.
     */
    private var paused = false
    /**
     * Held only as a field, not in the arguments Bundle, so a fragment rebuilt by the system lacks
     * it.
     */
    private lateinit var callback: WithdrawalCallback
    private var source = ""

    companion object {
        @JvmField
        val TAG = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        /**
         * Returns the fragment even when the activity is null or finishing; the fields are still
         * assigned and the show event is still reported in that case.
         */
        fun show(
            activity: FragmentActivity?,
            step: Int,
            amount: Float,
            points: Int,
            mode: Int,
            source: String,
            callback: WithdrawalCallback,
        ): WithdrawalDialogFragment {
            val mFragmentManager = activity?.supportFragmentManager;
            val oldFragment = mFragmentManager?.findFragmentByTag(TAG)
            // A dialog already present under TAG is reused instead of stacking a second copy.
            val fragment = if (oldFragment is WithdrawalDialogFragment) oldFragment else newInstance()
            if (activity != null && !activity.isDestroyed && !activity.isFinishing && !fragment.isAdded && mFragmentManager != null) {
                fragment.show(mFragmentManager, TAG)
            }
            // These assignments come after show(), but DialogFragment.show commits its transaction
            // rather than running it immediately, so they are in place before onViewCreated reads
            // them. On a fragment that is already added they only overwrite fields; the visible
            // text is not redrawn.
            fragment.step = step
            fragment.amount = amount
            fragment.callback = callback
            fragment.points = points
            fragment.mode = mode
            fragment.source = source
            EventTracker.reporter.reportShow(StringDecoder.decode(byteArrayOf(), byteArrayOf()), source)
            return fragment
        }

        fun newInstance() = WithdrawalDialogFragment().apply {
            arguments = Bundle()
        }
    }

    override fun createBinding() = VideoTaskJumpWxDialogBinding.inflate(layoutInflater)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // 重建后恢复的弹窗没有回调与金额，直接关闭
        if (!::callback.isInitialized) {
            dismissAllowingStateLoss()
            return
        }
        showAmountText()
        bindClickListeners()
        initPresenter()
    }

    private fun initPresenter() {
        val context = requireContext()
        presenter = WithdrawPresenter(context, object: WithdrawPresenter.WithdrawCallback {
            override fun onGetOpenIdSuccess(openId: String) {

            }

            override fun onGetOpenIdFailed(msg: String) {
                // Failure callbacks reopen the button at once instead of waiting out the
                // five-second lock set in onClick.
                canClick = true
            }

            override fun onUpdateOpenIdFailed(msg: String) {
                canClick = true
            }

            override fun onWechatAuthSuccess(code: String) {

            }

            // Closes the dialog, then reports false only when the message contains the decoded
            // marker, and true otherwise.
            override fun onWechatAuthFailed(msg: String) {
                canClick = true
                dismissAllowingStateLoss()
                if (msg.contains(StringDecoder.decode(byteArrayOf(), byteArrayOf()))) {
                    callback.onResult(false)
                } else {
                    callback.onResult(true)
                }
            }

            override fun onUpdateOpenIdSuccess() {

            }

            override fun onWithdrawalFailed(msg: String) {
                dismissAllowingStateLoss()
                callback.onResult(true)
            }

            override fun onWithdrawalSuccess(data: MoneyWithdrawalBean) {

            }

            override fun onWithdrawalData(data: MoneyWithdrawalBean) {
            }

            // Unlike the failure paths, this reports through onTransferSuccess and does not call
            // onResult.
            override fun onWechatTransferSuccess() {
                callback.onTransferSuccess()
                dismissAllowingStateLoss()
            }

            override fun onError(t: Throwable) {
                dismissAllowingStateLoss()
                t.printStackTrace()
                callback.onResult(true)
            }
        })
    }

    private fun bindClickListeners() {
        binding.dialogBtn.setOnClickListener(this)
        binding.closeIv.setOnClickListener(this)
    }

    private fun showAmountText() {
        SpanUtils.with(binding.contentTv)
            .append(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            .append(" $amount ")
            .setForegroundColor(ColorResolver.getColor(R.color.color_EF454B))
            .append(StringDecoder.decode(byteArrayOf(), byteArrayOf())).appendLine()
            .append(StringDecoder.decode(byteArrayOf(), byteArrayOf())).appendLine()
            .append(StringDecoder.decode(byteArrayOf(), byteArrayOf())).create()
        // Rendering the amount is what starts the countdown, so the order in onViewCreated decides
        // when it begins.
        startCountdown()
    }

    private var countdownSeconds = 3

    private fun startCountdown() {
        if (paused) {
            return
        }
        handler = Handler(Looper.getMainLooper())
        // 倒计时逻辑
        countdownSeconds = 3
        // Trace: the immediate run shows 3 and drops to 2; one second later it shows 2, then 1; at
        // two seconds it shows 1 and reaches 0; at three seconds the else branch sets the final
        // label and clicks the button.
        countdownTask = object: Runnable {
            override fun run() {
                // Stops ticking once the fragment is no longer attached or its activity is ending,
                // so binding is not touched after teardown.
                if (!isAdded || isDetached || activity == null || activity?.isFinishing == true || activity?.isDestroyed == true) {
                    stopCountdown()
                    return
                }
                if (countdownSeconds > 0) {
                    binding.dialogBtn.text = "(${countdownSeconds}${StringDecoder.decode(byteArrayOf(), byteArrayOf())}"
                    countdownSeconds--
                    handler?.postDelayed(this, 1000)
                } else {
                    binding.dialogBtn.text = StringDecoder.decode(byteArrayOf(), byteArrayOf())
                    if (isAdded && !isDetached && activity != null && !activity!!.isFinishing && !activity!!.isDestroyed) {
                        binding.dialogBtn.performClick()
                    }
                }
            }
        }
        // Runs the first tick synchronously so the first label appears without a one-second delay.
        countdownTask!!.run()
    }

    private fun stopCountdown() {
        // A new Handler is created for each countdown, so clearing all of its messages removes
        // only countdown ticks. The canClick reset posted on the button view is not affected.
        handler?.removeCallbacksAndMessages(null)
        handler = null
        countdownTask = null
    }

    override fun applyWindowStyle() {
        super.applyWindowStyle()

        dialog!!.window?.also {
            it.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
            it.attributes = it.attributes.also {
                it.gravity = Gravity.CENTER
                it.width = ViewGroup.LayoutParams.WRAP_CONTENT
                it.height = ViewGroup.LayoutParams.WRAP_CONTENT
                it.windowAnimations = themeResId
            }

        }

        // Back presses and outside taps do not dismiss the dialog; it closes only through closeIv
        // or a presenter callback.
        isCancelable = false
    }

    interface WithdrawalCallback {
        fun onTransferSuccess()
        fun onResult(result: Boolean)
    }

    /**
     * Guards against repeat withdrawal requests, including the automatic click followed by a
     * manual one.
     */
    private var canClick = true

    override fun onClick(v: View) {
        when (v.id) {
            R.id.close_iv -> {
                callback.onResult(true)
                dismissAllowingStateLoss()
            }
            R.id.dialog_btn -> {
                if (!canClick) {
                    return
                }
                canClick = false
                // Unlocks the button after five seconds even if the presenter never reports back.
                binding.dialogBtn.postDelayed({ canClick = true }, 5000)
                presenter?.setWithdrawParams(points)
                EventTracker.reporter.trackClick(
                    StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                    source,
                    StringDecoder.decode(byteArrayOf(), byteArrayOf())
                )
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter?.cancel()
        presenter = null;
        stopCountdown()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Cancelling here covers dismissals that happen before onDestroy.
        presenter?.cancel()
    }

    override fun onPause() {
        super.onPause()
        // Acts only while a tick is still pending with seconds left. Once countdownSeconds is 0,
        // the final run may still be queued; that run's own checks then guard the auto-click.
        if (handler != null && countdownSeconds > 0) {
            stopCountdown();
            paused = true;
            if (isAdded && !isDetached) {
                binding.dialogBtn.text = StringDecoder.decode(byteArrayOf(), byteArrayOf())
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Only the button text is reset here; countdownTask is not reposted, so the button then
        // waits for a manual tap.
        if (paused) {
            if (isAdded && !isDetached) {
                binding.dialogBtn.text = StringDecoder.decode(byteArrayOf(), byteArrayOf())
            }
        }
    }
}
