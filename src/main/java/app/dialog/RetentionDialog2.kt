/*
 * Shows a centered, non-cancelable offer dialog for one product, picked by RetentionHelper, with
 * its price, name and image, plus an optional countdown to an expiry time read from
 * UserStateCache. The companion show() creates or reuses the fragment and sets its fields;
 * onViewCreated then runs bindViews(), which chooses the layout group, fills the views, starts the
 * timer and reports an event. Clicks route back through Callback2: close(hasExpired) after a close
 * button, or toPay(product) after a background tap once a network check passes. hasExpired is
 * shared state, set by bindViews() and by the timer's onFinish.
 */
package app.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.os.CountDownTimer
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import androidx.fragment.app.FragmentActivity
import app.base.BaseDialogFragment
import app.binding.RetentionVipDialogBinding
import app.support.AppState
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
import cc.pelrimex.tool.model.bean.RetentionInfoBean.ProductData
import com.blankj.utilcode.util.NetworkUtils

/**
 * Each view appears twice, as a plain view and a "Lan" twin, and wrapHeight decides which of the
 * two is visible.
 */
class RetentionDialog2 : BaseDialogFragment<RetentionVipDialogBinding>(),
    View.OnClickListener {
    private var retentionInfo: RetentionInfoBean? = null
    private var callback: Callback2? = null
    /**
     * Only picks which StringDecoder text becomes pageSource for the analytics events.
     */
    private var payFlag: Boolean = false
    private var product: ProductData? = null
    private var countDownTimer: CountDownTimer? = null
    /**
     * Passed to Callback2.close; true when no countdown ran or it reached zero.
     */
    private var hasExpired: Boolean = false
    private var title: String = ""
    private var pageSource: String = ""


    /**
     * True shows the vertical group with WRAP_CONTENT height; false shows the "Lan" group with
     * MATCH_PARENT height.
     */
    private var wrapHeight: Boolean = true
    /**
     * Chooses the product passed to RetentionHelper.pickProduct and which cached time and
     * UserStateCache flag are used.
     */
    private var selectVip: Boolean = true

    override fun applyWindowStyle() {
        super.applyWindowStyle()
        val window = dialog?.window
        if (window != null) {
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
            val layoutParams = window.attributes
            layoutParams.gravity = Gravity.CENTER
            layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT
            if (wrapHeight) {
                layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT
            } else{
                layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT
            }
            layoutParams.windowAnimations = themeResId
            window.setAttributes(layoutParams)
        }
        // Back press and outside taps can't dismiss, so the close buttons and the product taps are
        // the only exits that go through onClick.
        isCancelable = false
    }

    public override fun createBinding(): RetentionVipDialogBinding {
        return RetentionVipDialogBinding.inflate(
            layoutInflater
        )
    }

    fun setCallback(callback: Callback2?) {
        this.callback = callback
    }

    fun setRetentionInfo(retentionInfo: RetentionInfoBean?) {
        this.retentionInfo = retentionInfo
    }


    fun setPayFlag(payFlag: Boolean) {
        this.payFlag = payFlag
    }


    /**
     * Runs once per view creation, so setters called after show() still apply if they run before
     * the fragment's view is created.
     */
    private fun bindViews() {
        if(wrapHeight){
            binding.groupLan.visibility = View.GONE
            binding.groupVertical.visibility = View.VISIBLE
        }else{
            binding.groupLan.visibility = View.VISIBLE
            binding.groupVertical.visibility = View.GONE
        }
        product = RetentionHelper.pickProduct(selectVip)
        // With no product the dialog closes at once and reports close(true), as if the offer had
        // expired.
        if (product == null) {
            this.dismissAllowingStateLoss()
            if (callback != null) {
                callback!!.close(true)
            }
            return
        }

        // A null vipSellingPrice gives a null priceText, which the product lines below concatenate
        // as the text "null".
        val priceText = product!!.vipSellingPrice?.let { DisplayUtils2.formatNumber(it) }
        binding.priceTv.text = priceText
        binding.priceTvLan.text = priceText
        binding.productTv.text = priceText + StringDecoder.decode(byteArrayOf(), byteArrayOf()) + product!!.productUyghurName
        binding.productTvLan.text = priceText + StringDecoder.decode(byteArrayOf(), byteArrayOf()) + product!!.productUyghurName
        ImageLoader.loadUrlImage(
            product!!.retainImg,
            "",
            binding.dialogBg,
            R.drawable.poster_default_ico
        )
        ImageLoader.loadUrlImage(
            product!!.retainImg,
            "",
            binding.dialogBgLan,
            R.drawable.poster_default_ico
        )

        // The expiry is an absolute timestamp; zero or negative means no countdown is stored.
        val expireTime: Long = if(selectVip){
            UserStateCache().lastSyncTime
        } else{
            UserStateCache().getLastGiftTime()
        }
        // A missing or zero validTime, or no stored expiry, hides both timer layouts and marks the
        // offer expired without starting a timer.
        if (product!!.validTime == null || product!!.validTime == 0 || expireTime <=0) {
            binding.layoutRetentionTime.root.visibility = View.GONE
            binding.layoutRetentionTimeLan.root.visibility = View.GONE
            hasExpired = true
        } else {
            if(wrapHeight){
                binding.layoutRetentionTime.root.visibility = View.VISIBLE
                binding.layoutRetentionTimeLan.root.visibility = View.GONE
            }else{
                binding.layoutRetentionTime.root.visibility = View.GONE
                binding.layoutRetentionTimeLan.root.visibility = View.VISIBLE
            }
            hasExpired = false
            startCountDown(product!!)
        }

        // Records a UserStateCache flag each time the dialog binds, whichever timer branch ran.
        if(selectVip){
            UserStateCache().markPushEnabled()
        }else{
            UserStateCache().markFirstRunDone()
        }

        // Empty or null names become "" so the event always gets non-null strings.
        val productName = if(product?.productName.isNullOrEmpty()){
            ""
        }else{
            product?.productName
        }
        val groupName = if(retentionInfo?.groupName.isNullOrEmpty()){
            ""
        }else{
            retentionInfo?.groupName
        }
        pageSource = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        if(payFlag){
            pageSource = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        }
        // Reports the dialog being shown with the page source, product name and group name.
        EventTracker.reporter.reportQuadPlain(
            StringDecoder.decode(byteArrayOf(), byteArrayOf()),
            pageSource, productName.toString(), groupName.toString()
        )
    }

    private fun bindClickListeners() {
        binding.closeIv.setOnClickListener(this)
        binding.closeIvLan.setOnClickListener(this)
        binding.dialogBg.setOnClickListener(this)
        binding.dialogBgLan.setOnClickListener(this)
    }

    /**
     * Binding must come before the listeners, because bindViews() may dismiss the dialog when no
     * product exists.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        this.bindViews()
        this.bindClickListeners()
    }

    /**
     * Also public, so a caller can restart the timer; any running timer is cancelled first so only
     * one updates the views.
     */
    fun startCountDown(product: ProductData) {
        if (countDownTimer != null) {
            countDownTimer!!.cancel()
        }

        val expireTime: Long = if(selectVip){
            UserStateCache().lastSyncTime
        } else{
            UserStateCache().getLastGiftTime()
        }

        // Duration is the expiry minus server time plus the AppState.timestampG2 offset; if that
        // is zero or negative, CountDownTimer finishes at the first step without any tick.
        countDownTimer = object : CountDownTimer(expireTime - (ServerClock.currentTime() + AppState.timestampG2), 1000) {
                override fun onTick(l: Long) {
                    // Splits the remaining milliseconds: 7530000 gives 2 hours, 7530000 % 3600000
                    // = 330000 gives 5 minutes, and 30000 gives 30 seconds.
                    val time = l / 3600000
                    binding.layoutRetentionTime.tvHour.text = String.format(StringDecoder.decode(byteArrayOf(), byteArrayOf()), time)
                    binding.layoutRetentionTimeLan.tvHour.text = String.format(StringDecoder.decode(byteArrayOf(), byteArrayOf()), time)
                    val minute = l % 3600000 / 60000
                    binding.layoutRetentionTime.tvMinute.text = String.format(StringDecoder.decode(byteArrayOf(), byteArrayOf()), minute)
                    binding.layoutRetentionTimeLan.tvMinute.text = String.format(StringDecoder.decode(byteArrayOf(), byteArrayOf()), minute)
                    val second = l % 60000 / 1000
                    binding.layoutRetentionTime.tvSec.text = String.format(StringDecoder.decode(byteArrayOf(), byteArrayOf()), second)
                    binding.layoutRetentionTimeLan.tvSec.text = String.format(StringDecoder.decode(byteArrayOf(), byteArrayOf()), second)
                }

                // Writes the same text into all six fields, then marks the offer expired so a
                // later close reports true.
                override fun onFinish() {
                    val text = StringDecoder.decode(byteArrayOf(), byteArrayOf())
                    binding.layoutRetentionTime.tvHour.text = text
                    binding.layoutRetentionTimeLan.tvHour.text = text
                    binding.layoutRetentionTime.tvMinute.text = text
                    binding.layoutRetentionTimeLan.tvMinute.text = text
                    binding.layoutRetentionTime.tvSec.text = text
                    binding.layoutRetentionTimeLan.tvSec.text = text
                    setExpired(true)
                }
            }
        countDownTimer!!.start()
    }

    public override fun onResume() {
        super.onResume()
    }

    /**
     * Stops the timer so its ticks no longer write into the views after the dialog is gone.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        if (countDownTimer != null) {
            countDownTimer!!.cancel()
        }
    }

    /**
     * Close buttons dismiss first and then report hasExpired; both background images act as the
     * purchase entry.
     */
    override fun onClick(v: View) {
        if (v.id == R.id.close_iv || v.id == R.id.close_iv_lan) {
            this.dismissAllowingStateLoss()
            if (callback != null) {
                callback!!.close(hasExpired)
            }
        } else if (v.id == R.id.dialog_bg || v.id == R.id.dialog_bg_lan) {
            // Repeated taps within RequestThrottle's window are ignored.
            if (RequestThrottle.isThrottled()) {
                return
            }
            // The result arrives in a callback; toPay runs before the event report and dismissal.
            NetworkUtils.isAvailableAsync { flag ->
                if (flag) {
                    if (callback != null) {
                        callback!!.toPay(product)
                    }
                    val productName = if(product?.productName.isNullOrEmpty()){
                        ""
                    }else{
                        product?.productName
                    }
                    val groupName = if(retentionInfo?.groupName.isNullOrEmpty()){
                        ""
                    }else{
                        retentionInfo?.groupName
                    }
                    EventTracker.reporter.reportQuadRequired(
                        StringDecoder.decode(byteArrayOf(), byteArrayOf()), pageSource, productName.toString(), groupName.toString()
                    )
                    this.dismissAllowingStateLoss()
                } else {
                    // When offline the dialog stays open and only a toast is shown.
                    ToastUtil.show(getString(R.string.net_error))
                }
            }
        }
    }

    fun setExpired(expired: Boolean) {
        this.hasExpired = expired
    }

    /**
     * Implemented by the caller; close carries the expiry state and toPay gets the shown product,
     * which may be null.
     */
    interface Callback2 {
        fun close(hasExpired: Boolean)
        fun toPay(product: ProductData?)
    }

    companion object {
        val TAG: String = StringDecoder.decode(
            byteArrayOf(),
            byteArrayOf()
        )

        /**
         * Declared nullable but always returns a new instance with an empty argument Bundle.
         */
        fun newInstance(): RetentionDialog2? {
            val args = Bundle()
            val fragment = RetentionDialog2()
            fragment.setArguments(args)
            return fragment
        }

        /**
         * Returns null in AppState.chineseMode; otherwise returns the dialog even when the
         * activity is null, finishing or destroyed and nothing was shown.
         */
        fun show(
            activity: FragmentActivity?,
            retentionInfo: RetentionInfoBean?,
            payFlag: Boolean?,
            wrapHeight: Boolean?,
            selectVip: Boolean?,
            callback: Callback2?
        ): RetentionDialog2? {
            if (AppState.chineseMode) {
                return null
            }
            var dialog: RetentionDialog2? = null
            val fragmentManager = activity?.getSupportFragmentManager()
            // Reuses a RetentionDialog2 already registered under the tag, so repeated calls don't
            // stack dialogs.
            val fragment = fragmentManager?.findFragmentByTag(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            if (fragment is RetentionDialog2) {
                dialog = fragment
            } else {
                dialog = newInstance()
            }

            if (activity != null && !activity.isDestroyed()) {
                if (!activity.isFinishing()) {
                    // show() commits asynchronously, so the fields set below are in place before
                    // onViewCreated runs.
                    if (!dialog!!.isAdded() && fragmentManager != null) {
                        dialog.show(fragmentManager, StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                    }
                }
            }

            // Null flags count as false.
            dialog?.setPayFlag(payFlag == true)
            dialog?.setCallback(callback)
            dialog?.setRetentionInfo(retentionInfo)
            dialog?.wrapHeight = wrapHeight == true
            dialog?.selectVip = selectVip == true
            return dialog
        }
    }
}
