/*
 * Shows a centered retention offer dialog for a returning user that cannot be cancelled. The
 * dialog shows the product chosen by RetentionHelper, with its price, its image and an optional
 * countdown to a stored end time. onViewCreated fills the views and starts the countdown. A tap on
 * the close icon or on the background image is passed to a RetentionListener, and onDismiss stops
 * the timer. refresh, the timer's onFinish and the close path all share the timerDone flag, so the
 * listener learns whether the countdown has ended or was never shown. The companion show method
 * reuses an instance already attached under its tag, and it sets the listener and return info
 * after the show call.
 */
package app.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.os.CountDownTimer
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.FragmentActivity
import app.base.BaseDialogFragment
import app.binding.ReturnUserDialogBinding
import support.AppConfig
import app.support.DisplayUtils2
import app.support.EventTracker
import app.support.ImageLoader
import app.support.RequestThrottle
import app.support.RetentionHelper
import app.support.ToastUtil
import app.support.UserStateCache
import clock.ServerClock
import util.StringDecoder
import cc.pelrimex.tool.R
import cc.pelrimex.tool.model.bean.RetentionInfoBean
import cc.pelrimex.tool.model.bean.ReturnInfoBean
import com.blankj.utilcode.util.NetworkUtils

class RetentionDialog3 : BaseDialogFragment<ReturnUserDialogBinding>(), View.OnClickListener {
    private var listener: RetentionListener? = null
    private var returnInfo: ReturnInfoBean? = null
    private var product: RetentionInfoBean.ProductData? = null
    private var countDownTimer: CountDownTimer? = null
    /**
     * True when no countdown is shown or the countdown has finished, and false while one is
     * running. Its value is handed to RetentionListener.close.
     */
    private var timerDone = false
    var extraText: String = ""

    override fun createBinding(): ReturnUserDialogBinding = ReturnUserDialogBinding.inflate(layoutInflater)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        this.refresh()
        this.bindClicks()
    }

    /**
     * The base style is applied first and this then adjusts the window. Because isCancelable is
     * false, back presses and outside touches do nothing, so only the close icon or a successful
     * pay tap dismisses the dialog.
     */
    override fun applyWindowStyle() = super.applyWindowStyle().also {
        dialog?.apply {
            window?.also {
                it.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
                it.attributes = (it.attributes as WindowManager.LayoutParams).apply {
                    gravity = Gravity.CENTER
                    width = ViewGroup.LayoutParams.WRAP_CONTENT
                    height = ViewGroup.LayoutParams.WRAP_CONTENT
                    windowAnimations = themeResId
                }
            }
        }
        isCancelable = false
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Stops the timer so that no later tick or finish writes into the views of a dismissed
        // dialog.
        this.countDownTimer?.cancel()
    }

    override fun onResume() {
        super.onResume()
        EventTracker.reporter.reportTriplePlain(
            StringDecoder.decode(byteArrayOf(), byteArrayOf()),
            this.product?.productName ?: "",
            this.returnInfo?.groupName ?: ""
        )
    }

    private fun refresh() {
        this.product = RetentionHelper.pickReturnProduct()
        // Joins the formatted vipSellingPrice, a decoded string and productUyghurName into one
        // label.
        this.binding.productTv.text = "${this.product?.vipSellingPrice?.let { DisplayUtils2.formatNumber(it) }}${StringDecoder.decode(byteArrayOf(), byteArrayOf())}${this.product?.productUyghurName}"
        ImageLoader.loadUrlImage(this.product?.retainImg,"", this.binding.dialogBg, R.drawable.return_dialog_default_ico)
        val validTime = this.product?.validTime
        // The countdown is shown only for a non-zero valid time and a stored end time
        if (this.product == null || validTime == null || validTime == 0 || UserStateCache().getLastCheckTime() <= 0) {
            // Hides the countdown and marks it done, so closing reports the offer as having no
            // running timer.
            this.binding.layoutReturnTime.root.setVisibility(View.GONE)
            this.timerDone = true
        } else {
            this.timerDone = false
            startCountdown(this.product)
        }
        // Runs on every refresh, whether or not a countdown was started.
        UserStateCache().markSignInReward()
    }

    private fun startCountdown(productData: RetentionInfoBean.ProductData?) {
        this.countDownTimer?.cancel()
        // The duration is the stored end time minus the server time plus its offset. For example,
        // an end of 10,000,000 ms with now at 9,000,000 and an offset of 0 gives 1,000,000 ms,
        // which is 16 min 40 s, with a tick every second. A non-positive result makes
        // CountDownTimer call onFinish as soon as it starts.
        this.countDownTimer = object : CountDownTimer((UserStateCache().getLastCheckTime() - (ServerClock.now() + AppConfig.timeOffset)), 1000) {
            override fun onFinish() {
                val formatText: String = StringDecoder.decode(byteArrayOf(), byteArrayOf())
                this@RetentionDialog3.binding.layoutReturnTime.tvHour.setText(formatText)
                this@RetentionDialog3.binding.layoutReturnTime.tvMinute.setText(formatText)
                this@RetentionDialog3.binding.layoutReturnTime.tvSec.setText(formatText)
                this@RetentionDialog3.setTimerDone(true)
            }

            override fun onTick(millisUntilFinished: Long) {
                // Splits the remaining milliseconds into fields. For 3,725,000 ms, hours is
                // 3725000/3600000 = 1, minutes is 125000/60000 = 2 and seconds is 5000/1000 = 5.
                // Hours are not capped at 23.
                this@RetentionDialog3.binding.layoutReturnTime.tvHour.setText(String.format(StringDecoder.decode(byteArrayOf(), byteArrayOf()), millisUntilFinished / 3600000))
                this@RetentionDialog3.binding.layoutReturnTime.tvMinute.setText(String.format(StringDecoder.decode(byteArrayOf(), byteArrayOf()), (millisUntilFinished % 3600000) / 60000))
                this@RetentionDialog3.binding.layoutReturnTime.tvSec.setText(String.format(StringDecoder.decode(byteArrayOf(), byteArrayOf()), (millisUntilFinished % 60000) / 1000))
            }
        }
        this.countDownTimer?.start()
    }

    private fun bindClicks() {
        this.binding.closeIv.setOnClickListener(this)
        this.binding.dialogBg.setOnClickListener(this)
    }

    override fun onClick(v: View) {
        // Dismisses first and then tells the listener whether the countdown was over.
        if (v.id == R.id.close_iv) {
            this.dismissAllowingStateLoss()
            this.listener?.close(this.timerDone)
        } else if (v.id == R.id.dialog_bg) {
            // A true result from the throttle ignores this tap, which blocks rapid repeat taps.
            if (RequestThrottle.instance.apply()) {
                return
            }
            // The network check is asynchronous. When it succeeds, the dialog calls toPay, reports
            // the event and dismisses itself. When it fails, it shows a toast and stays open.
            NetworkUtils.isAvailableAsync { resultSuccess ->
                if (resultSuccess) {
                    this.listener?.toPay(this.product)
                    EventTracker.reporter.reportTripleRequired(
                        StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                        product?.productName ?: "",
                        returnInfo?.groupName ?: ""
                    )
                    dismissAllowingStateLoss()
                } else {
                    ToastUtil.show(this.getString(R.string.net_error))
                }
            }
        }
    }

    fun setReturnInfo(bean: ReturnInfoBean?) {
        this.returnInfo = bean
    }

    fun setListener(listener: RetentionListener?) {
        this.listener = listener
    }

    /**
     * Also called by the timer's onFinish to mark the countdown complete.
     */
    fun setTimerDone(timerDone: Boolean) {
        this.timerDone = timerDone
    }

    interface RetentionListener {
        fun close(timerDone: Boolean)

        fun toPay(data: RetentionInfoBean.ProductData?)
    }

    companion object {
        @JvmField
        val TAG: String = StringDecoder.decode(byteArrayOf(), byteArrayOf())

        fun show(activity: FragmentActivity?, bean: ReturnInfoBean?, listener: RetentionListener?): RetentionDialog3 {
            var dialog: RetentionDialog3
            val optional = if (activity == null) {
                null
            } else {
                activity.supportFragmentManager
            }
            // Looks for an instance already attached under the tag and reuses it, or builds a new
            // one.
            val fragment = optional?.findFragmentByTag(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            if (fragment is RetentionDialog3) {
                dialog = fragment
            } else {
                dialog = create()
            }
            // Shows the dialog only when the activity is alive, not finishing, and the dialog is
            // not yet added. Otherwise it is returned without being shown.
            if (activity != null) {
                if (!activity.isDestroyed) {
                    if (!activity.isFinishing) {
                        if (!dialog.isAdded && optional != null) {
                            dialog.show(optional, StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                        }
                    }
                }
            }
            // These are set on every call, including calls where nothing was shown.
            dialog.setListener(listener)
            dialog.setReturnInfo(bean)
            return dialog
        }

        /**
         * Builds a fresh dialog with an empty arguments bundle.
         */
        fun create(): RetentionDialog3 {
            val arg = Bundle()
            val fragment = RetentionDialog3()
            fragment.arguments = arg
            return fragment
        }
    }
}
