/*
 * The unlock panel of a short-video episode is driven by the rule from getGroupUserBuyInfo.
 * showBuyLayout stores the episode, getUnlockRule maps rule.stage and adConfigType into
 * unLockStage and unLockType, and freshUi shows the matching controls, possibly embedding the web
 * pay page and starting an auto-unlock countdown. The ways in are a rewarded or interstitial ad
 * followed by adUnlock, sharing followed by shareUnlock, coins through buyVideoWithCoin, or an
 * order from createOrder or createRenewOrder that is handed to Alipay on a background thread or to
 * WeChat pay or signing. A direct unlock ends in onUnlocked, which notifies the host and hides the
 * panel. A paid order is settled by findPayInfo, which onResume calls when coming back from the
 * pay app and AppConfig.currentOrderId is set. bindActivityLifecycle is needed both for that check
 * and for onDestroy to stop the timer, ad scope, web view and subscriptions.
 */
package cc.pelrimex.tool.widget

import android.app.Activity
import android.content.Context
import android.os.CountDownTimer
import android.os.Message
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import app.binding.VideoBuyStageBinding
import app.dialog.BuyDialog
import app.dialog.ConfirmDialog
import app.dialog.MembershipDialogFragment
import app.dialog.NotAdvDialog
import app.dialog.RetentionDialog2
import app.dialog.TipDialog
import app.dialog.VipInfoDialog
import app.event.UnlockRuleErrorEvent
import app.support.AppState
import app.support.EventTracker
import app.support.IntentUtils
import app.support.PayTypeConfig
import app.support.ProgressDialogHelper
import app.support.RequestThrottle
import app.support.RetentionHelper
import app.support.RewardVideoLoader
import app.support.RxSchedulers
import app.support.ToastUtil
import app.support.UserSession
import app.support.UserStateCache
import app.support.ViewVisibilityObserver
import cc.pelrimex.tool.R
import cc.pelrimex.tool.model.bean.GroupUserBuyInfo
import cc.pelrimex.tool.model.bean.OrderBean
import cc.pelrimex.tool.model.bean.PayInfoBean
import cc.pelrimex.tool.model.bean.UnlockRuleBean
import cc.pelrimex.tool.model.bean.VideoInfoBean
import cc.pelrimex.tool.model.bean.queryBean.AdUnlockParam
import cc.pelrimex.tool.model.bean.queryBean.CreateOrderParam
import cc.pelrimex.tool.model.remote.RemoteRepository
import cc.pelrimex.tool.utils.adv.TTAdManagerHolder
import cc.pelrimex.tool.widget.view.MyWebView
import com.alipay.sdk.app.PayTask
import com.blankj.utilcode.util.LogUtils
import com.kys.jswebviewlib.JsCallback
import com.tencent.mm.opensdk.modelbiz.WXOpenBusinessWebview
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import core.RxBus
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import support.AppConfig
import util.PreferenceStore
import util.StringDecoder
import wechat.WeChatShareHelper

/**
 * Unlock panel of a short-video episode. The unlock rule of the episode (groupUserRule) says at
 * which stage the viewer is: stage 1 and 2 unlock by watching rewarded ads, stage 3 by coins or by
 * paying (VIP, meal, or the web pay page shown inside). Sharing to WeChat unlocks too.
 */
class MyPayLayoutByStage : FrameLayout, LifecycleObserver {

    /** The stage of the episode's unlock rule. */
    enum class UnLockStage {
        /**
         * The default, and also the stage for any rule.stage other than 2 or 3.
         */
        STAGE1,
        STAGE2,
        STAGE3
    }

    /** How the rule lets the episode be unlocked: by ads only, by ads or paying, or by paying only. */
    enum class UnLockType {
        /**
         * Chosen when showPay is false or adConfigType is 1; all pay controls are hidden.
         */
        ADV,
        /**
         * adConfigType 2: the ad button plus the pay controls.
         */
        ADV_AND_PAY,
        /**
         * Any other adConfigType: buyOneTv shows singleScore and buys with coins instead of
         * starting an ad.
         */
        PAY
    }

    // 购买框点击回调接口
    interface PayClickListener {
        fun clickBack()

        fun clickBg()

        fun onWechatShareReturnForTopWebView()

        fun toTiktok(url: String)

        fun toWebBuyPage()

        fun unLockSuc()

        fun close()
    }

    lateinit var binding: VideoBuyStageBinding
    var payClickListener: PayClickListener? = null
    /**
     * Null until the first successful rule response; freshUi does nothing while it is null.
     */
    var unlockRule: GroupUserBuyInfo? = null
    var unLockStage = UnLockStage.STAGE1
    var unLockType = UnLockType.ADV
    var reportStage = ""
    var reportName: String? = ""
    var contentType = 1
    var realVisible = false
    /**
     * Makes isShowAutoUnlockView true even when the auto-unlock checkbox is hidden.
     */
    var webShowAutoUnlock = false
    var weChastServiceUnlock = false
    /**
     * onUnlocked notifies the embedded page through this callback; stopAdvCallBackForWeb is sent
     * when an ad starts.
     */
    var refreshCurrentPagCallBackForWeb: JsCallback? = null
    var stopAdvCallBackForWeb: JsCallback? = null
    /**
     * The what value of the message carrying the Alipay result to mHandler.
     */
    val SDK_PAY_FLAG = 1

    private var mDisposable: CompositeDisposable? = null
    private var activityLifecycle: Lifecycle? = null
    /**
     * Created on the first ad and reused after that; dragVideoListener and onDestroy cancel it and
     * set it to null, so the next ad gets a new scope.
     */
    private var adScope: CoroutineScope? = null
    private var countDownTimer: CountDownTimer? = null
    /**
     * At most one embedded pay page; showWebPayPage does nothing while this is set.
     */
    private var webView: MyWebView? = null
    private val mHandler = PayResultHandler(this)
    private var videoId = 0
    private var episodeId = 0
    private var adRule: UnlockRuleBean? = null
    /**
     * Cleared when an ad cannot start, so freshUi does not begin another countdown.
     */
    private var autoUnlock = false
    /**
     * False forces UnLockType.ADV whatever the rule says.
     */
    private var showPay = true
    /**
     * Marks a VIP renewal order; toPay and findPayInfo read it for the retention and contract
     * handling, then reset it.
     */
    private var isRenew = false
    /**
     * Makes onResume check the order even when AppConfig.isBackFromPay was not set.
     */
    private var isBuyWithWx = false
    /**
     * Set by the share button and consumed on the next resume, which tells the host that sharing
     * has returned.
     */
    private var isShared = false
    private var orderInfo = ""

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * Shows the panel for an episode and loads its unlock rule. The free and ad numbers of the
     * rules say how many episodes one ad unlocks; autoUnlock starts the ad by itself after a
     * countdown.
     */
    fun showBuyLayout(
        title: String,
        desc: String,
        videoId: Int,
        episodeId: Int,
        freeNum: Int,
        totalEpisode: Int,
        unlockedList: List<*>?,
        autoUnlock: Boolean,
        adRule: UnlockRuleBean?,
        billingRule: UnlockRuleBean?,
        showPay: Boolean,
        isTryMovie: Boolean,
        isLongContent: Boolean,
        contentType: Int,
        videoInfo: VideoInfoBean?
    ) {
        // Inflates and wires the clicks only on the first call.
        initView()
        this.videoId = videoId
        this.episodeId = episodeId
        this.adRule = adRule
        this.autoUnlock = autoUnlock
        this.showPay = showPay
        this.contentType = contentType
        reportName = videoInfo?.name
        binding.payTitleTop.text = title
        binding.payTitle.text = desc
        // Asynchronous: the buttons keep their old state until the rule arrives and freshUi runs.
        getUnlockRule()
    }

    fun initView() {
        if (this::binding.isInitialized) return
        binding = VideoBuyStageBinding.inflate(LayoutInflater.from(context), this, true)
        // ViewVisibilityObserver gets this panel and a PayLayoutVisibilityListener wrapping it.
        ViewVisibilityObserver.observeVisibility(this, PayLayoutVisibilityListener(this))
        binding.root.setOnClickListener { payClickListener?.clickBg() }
        binding.ruleBack.setOnClickListener { payClickListener?.clickBack() }
        binding.buyOneTv.setOnClickListener {
            // A tap that RequestThrottle reports within 2000 ms of the last one is ignored, so one
            // ad or purchase is not started twice.
            if (RequestThrottle.isFastClickWithin(1000 * 2L)) return@setOnClickListener
            // A manual tap cancels the auto-unlock countdown, so the ad is not started again when
            // it runs out.
            countDownTimer?.cancel()
            if (unLockType == UnLockType.PAY) buyOneIndex(false) else getRewardAdv()
        }
        binding.buyTwoTv.setOnClickListener {
            if (RequestThrottle.isFastClickWithin(1000 * 2L)) return@setOnClickListener
            // Always a renewal order (isRenew true, so dataType 4), paid through whichever channel
            // is checked.
            createOrder(false, true, binding.chkWxpay.isChecked)
        }
        binding.mealTv.setOnClickListener { toWebBuyPage() }
        binding.jumpBtn.setOnClickListener {
            // Set before the share leaves the app, so the onResume on return can tell the host.
            isShared = true
            WeChatShareHelper(context).shareWithConfig(shareListener = ShareSucListener(this))
        }
        binding.inviteFriendIcon.setOnClickListener { showInviteFriendsToGetMembershipDialog() }
        // The WeChat and Alipay checkboxes and icons act as one radio pair through freshPayChk.
        binding.chkWxpay.setOnClickListener { freshPayChk(true) }
        binding.ivWxpay.setOnClickListener { freshPayChk(true) }
        binding.chkAlipay.setOnClickListener { freshPayChk(false) }
        binding.ivAlipay.setOnClickListener { freshPayChk(false) }
    }

    fun setClickListener(payClickListener: PayClickListener) {
        this.payClickListener = payClickListener
    }

    /** The viewer can choose to unlock the next episodes by themselves. */
    fun isShowAutoUnlockView(): Boolean {
        return webShowAutoUnlock || binding.chkAutoUnlock1.visibility == View.VISIBLE
    }

    // ---- Unlock rule ----

    private fun getUnlockRule() {
        // Without a valid video and episode there is nothing to ask the server about.
        if (videoId <= 0 || episodeId <= 0) return
        addDisposable(RemoteRepository.getInstance().getGroupUserBuyInfo(videoId, episodeId, 1)
            .compose { single -> RxSchedulers.applySchedulers(single) }
            .subscribe({ rule ->
                if (rule == null) {
                    // A missing rule and a failed request both post UnlockRuleErrorEvent, leaving
                    // the handling to its subscribers.
                    RxBus.getInstance().post(UnlockRuleErrorEvent())
                    return@subscribe
                }
                unlockRule = rule
                // Example: stage 3 gives STAGE3, while stage 0 or 5 falls back to STAGE1.
                unLockStage = when (rule.stage) {
                    2 -> UnLockStage.STAGE2
                    3 -> UnLockStage.STAGE3
                    else -> UnLockStage.STAGE1
                }
                // The branches are checked in order, so showPay false wins over adConfigType 2;
                // with showPay true, 2 gives ADV_AND_PAY and 3 gives PAY.
                unLockType = when {
                    !showPay || rule.adConfigType == 1 -> UnLockType.ADV
                    rule.adConfigType == 2 -> UnLockType.ADV_AND_PAY
                    else -> UnLockType.PAY
                }
                reportStage = when (rule.stage) {
                    1 -> StringDecoder.decode(byteArrayOf(), byteArrayOf())
                    2 -> StringDecoder.decode(byteArrayOf(), byteArrayOf())
                    else -> StringDecoder.decode(byteArrayOf(), byteArrayOf())
                }
                freshUi()
                reportData()
            }, {
                RxBus.getInstance().post(UnlockRuleErrorEvent())
            }))
    }

    private fun freshUi() {
        val rule = unlockRule ?: return
        val canPay = unLockType != UnLockType.ADV
        binding.coinTv.text = (UserSession.getInstance()?.getCoins() ?: 0).toString()
        binding.buyTwoTv.visibility = if (canPay) View.VISIBLE else View.GONE
        binding.mealTv.visibility = if (canPay && rule.mealInfo != null) View.VISIBLE else View.GONE
        binding.chkWxpay.visibility = if (canPay) View.VISIBLE else View.GONE
        binding.chkAlipay.visibility = if (canPay) View.VISIBLE else View.GONE
        binding.ivWxpay.visibility = if (canPay) View.VISIBLE else View.GONE
        binding.ivAlipay.visibility = if (canPay) View.VISIBLE else View.GONE
        // The share button follows a global flag, not the rule.
        binding.jumpBtn.visibility = if (AppState.shareUnlocked) View.VISIBLE else View.GONE
        // Auto unlock only applies when an ad can unlock, so it is hidden for PAY.
        binding.chkAutoUnlock1.visibility = if (unLockType != UnLockType.PAY) View.VISIBLE else View.GONE
        if (unLockType == UnLockType.PAY) {
            binding.buyOneTv.text = (rule.singleScore ?: 0).toString()
        } else {
            binding.buyOneTv.setText(R.string.unlock_str_video)
        }
        // The web pay page is embedded only when paying is allowed and the viewer is in stage 3.
        if (canPay && unLockStage == UnLockStage.STAGE3) showWebPayPage()
        // Cancels any earlier timer before starting a 3000 ms one, so reloading the rule never
        // leaves two countdowns running.
        if (autoUnlock && unLockType != UnLockType.PAY) {
            countDownTimer?.cancel()
            countDownTimer = StartCountDownTimer(this, 3000L).start()
        }
    }

    // The pay page of the stage is a web page; its buttons come back through WebPayCallback.
    private fun showWebPayPage() {
        // Skips when a page already exists or no URL is configured, so reloading the rule does not
        // add a second page.
        if (webView != null || TextUtils.isEmpty(AppState.webBuyUrl)) return
        val page = MyWebView(context, AppState.webBuyUrl)
        page.setVideoPayCallBack(WebPayCallback(this))
        page.init()
        binding.webviewLayout.addView(page)
        binding.webviewLayout.visibility = View.VISIBLE
        webView = page
    }

    fun reportData() {
        EventTracker.reportStageEvent(
            StringDecoder.decode(byteArrayOf(), byteArrayOf()),
            reportStage,
            reportName,
            contentType
        )
    }

    /** Reports an ad event of the panel: 5 shown, 4 watched to the end. */
    fun reportAdv(type: Int) {
        EventTracker.reportCodedEvent(type, reportStage, reportName)
    }

    fun toWebBuyPage() {
        payClickListener?.toWebBuyPage()
    }

    fun showInviteFriendsToGetMembershipDialog() {
        // Assumes the panel's context is a FragmentActivity; any other context throws
        // ClassCastException here and in the other dialog calls.
        MembershipDialogFragment.show(context as FragmentActivity, InviteMembershipListener(this))
    }

    // ---- Rewarded ads ----

    /** Shows a rewarded video, or an interstitial where the ad config says so. */
    fun getRewardAdv() {
        // Only one ad at a time: while the flag is set, further taps and countdowns do nothing.
        if (AppConfig.isShowingAd) return
        val adInfo = AppConfig.adInfo
        // With no ad platform configured, the viewer gets the no-ad dialog instead.
        if (adInfo == null || adInfo.platformList.isEmpty()) {
            showNotAdvDialog()
            return
        }
        AppConfig.isShowingAd = true
        // Tells the embedded page through its JS callback that an ad is starting.
        stopAdvCallBackForWeb?.send(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        ProgressDialogHelper.getInstance().show(context, true)
        (adScope ?: MainScope().also { adScope = it }).launch { rewardAdvTimeout() }
        if (isNeedShowRewardAd()) {
            RewardVideoLoader(context, adInfo).load(RewardVideoCallback(this))
        } else {
            // Interstitials use only the first platform's Android ad id.
            TTAdManagerHolder.getInterstitialFullAd(
                context as Activity, adInfo.platformList[0].androidAdId, false,
                TTAdManagerHolder.AdvType.ADV_TYPE_PAY, false, GromoreAdvCallback(this)
            )
        }
    }

    /**
     * Unlock type 1 shows rewarded videos, 2 interstitials, 3 both in turn (the preference keeps
     * whose turn it is).
     */
    fun isNeedShowRewardAd(): Boolean {
        // Example: with unlockType 3 and the preference false, a rewarded video is chosen; once
        // the preference reads true, an interstitial is shown instead.
        return when (AppConfig.adInfo?.unlockType) {
            2 -> false
            3 -> !PreferenceStore.getInstance().getBoolean(AppConfig.rewardAdPrefKey)
            else -> true
        }
    }

    /** Ads are the only way in, so a failed ad has nothing else to offer. */
    fun isAdvNotLimits(): Boolean {
        return unLockType == UnLockType.ADV
    }

    /** The ad was watched to the end: the episode is unlocked. */
    fun finishAd(isInterstitial: Boolean) {
        ProgressDialogHelper.getInstance().dismiss()
        // Reaching the end of an ad is never treated as a connection error, so the unlock request
        // is always sent.
        adUnlock(isInterstitial, false)
    }

    /** The ad was closed; a watched one unlocks the episode when the server answers (onUnlocked). */
    fun closeAd() {
        ProgressDialogHelper.getInstance().dismiss()
    }

    /** The ad could not start: the panel goes back to waiting for the viewer. */
    fun dragVideoListener() {
        // Resets the panel after a failed ad: no auto unlock, no countdown, no timeout, then the
        // controls are redrawn.
        autoUnlock = false
        countDownTimer?.cancel()
        countDownTimer = null
        adScope?.cancel()
        adScope = null
        freshUi()
    }

    fun showNotAdvDialog() {
        NotAdvDialog.show(
            context as FragmentActivity, 1, AppConfig.adInfo?.platformList?.firstOrNull()?.androidAdId,
            episodeId, reportStage, NotAdvDialogListener(this)
        )
    }

    /** Unlocks the episode (and the next ones one ad is worth) for the watched ad. */
    fun adUnlock(isInterstitial: Boolean, connectionError: Boolean) {
        // A connection error only shows a toast; the episode stays locked.
        if (connectionError) {
            ToastUtil.show(context.getString(R.string.adv_error))
            return
        }
        addDisposable(RemoteRepository.getInstance().adUnlock(adUnlockParam())
            .compose { single -> RxSchedulers.applySchedulers(single) }
            .subscribe({ success -> if (success) onUnlocked() else getUnlockRule() }, { getUnlockRule() }))
    }

    /** Unlocks the episode for an ad the video page showed itself, without the daily limit. */
    fun adUnlockNotLimit() {
        addDisposable(RemoteRepository.getInstance().adUnlockNotLimit(adUnlockParam())
            .compose { single -> RxSchedulers.applySchedulers(single) }
            .subscribe({ success -> if (success) onUnlocked() }, { LogUtils.e(it) }))
    }

    /** Unlocks the episode for sharing the app to WeChat. */
    fun shareUnlock() {
        addDisposable(RemoteRepository.getInstance().shareUnlock(adUnlockParam())
            .compose { single -> RxSchedulers.applySchedulers(single) }
            .subscribe({ success -> if (success) onUnlocked() }, { LogUtils.e(it) }))
    }

    private fun adUnlockParam(): AdUnlockParam {
        // Without an ad rule, one ad counts for one episode.
        return AdUnlockParam(
            adRule?.oneAdUnlockNum ?: 1, 1, videoId, episodeId,
            StringDecoder.decode(byteArrayOf(), byteArrayOf())
        )
    }

    private fun onUnlocked() {
        // Notifies the embedded page, then the host, then hides the panel.
        refreshCurrentPagCallBackForWeb?.send(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        payClickListener?.unLockSuc()
        visibility = View.GONE
    }

    // ---- Coins ----

    /** Unlocks this episode with coins. */
    fun buyOneIndex(fromDialog: Boolean) {
        // Example: score 20 and singleScore 30 go to the web buy page without a request; when the
        // rule is missing both sides are 0, so the request is sent.
        if ((unlockRule?.score ?: 0) < (unlockRule?.singleScore ?: 0)) {
            toWebBuyPage()
            return
        }
        // true asks for this episode only; the rule type defaults to 1.
        addDisposable(RemoteRepository.getInstance().buyVideoWithCoin(videoId, true, fromDialog, unlockRule?.type ?: 1)
            .compose { single -> RxSchedulers.applySchedulers(single) }
            .subscribe({ success -> if (success) onUnlocked() else toWebBuyPage() }, { LogUtils.e(it) }))
    }

    /** Unlocks all episodes of the video with coins. */
    fun buyAllIndex() {
        // false asks for the whole video.
        addDisposable(RemoteRepository.getInstance().buyVideoWithCoin(videoId, false, false, unlockRule?.type ?: 1)
            .compose { single -> RxSchedulers.applySchedulers(single) }
            .subscribe({ success -> if (success) onUnlocked() else toWebBuyPage() }, { LogUtils.e(it) }))
    }

    // ---- Paying ----

    private fun freshPayChk(isWxChecked: Boolean) {
        binding.chkWxpay.isChecked = isWxChecked
        binding.chkAlipay.isChecked = !isWxChecked
    }

    /**
     * @param fromBuyMeal 购买套餐
     * @param isRenew     购买会员（续费）
     * @param isWx        是否使用微信支付
     */
    fun createOrder(fromBuyMeal: Boolean, isRenew: Boolean, isWx: Boolean) {
        // Each channel checks first that its app can be reached, and only then is an order
        // created.
        if (isWx && !IntentUtils.isPackageInstalled()) {
            ToastUtil.show(context.getString(R.string.install_wxpay_tips))
            return
        }
        if (!isWx && !IntentUtils.canOpenUri(context)) {
            ToastUtil.show(context.getString(R.string.install_alipay_tips))
            return
        }
        // A meal id is sent only for meal purchases; otherwise 0.
        val mealId = if (fromBuyMeal) unlockRule?.mealInfo?.id ?: 0 else 0
        // A meal wins over a renewal: createOrder(true, true, …) gives dataType 1,
        // createOrder(false, true, …) gives 4, and neither gives 2.
        val dataType = when {
            fromBuyMeal -> 1
            isRenew -> 4
            else -> 2
        }
        // Only renewals carry the VIP selling price; others send 0.
        val rmb = if (isRenew) unlockRule?.vipSellingPrice ?: 0f else 0f
        // Every dataType except 2 sends the rule's product key.
        val productKey = if (dataType != 2) unlockRule?.productKey ?: "" else ""
        toCreateOrder(mealId, dataType, rmb, productKey, isWx, isRenew, StringDecoder.decode(byteArrayOf(), byteArrayOf()))
    }

    fun toCreateOrder(
        mealId: Int, dataType: Int, rmb: Float, productKey: String?,
        isWx: Boolean?, isRenew: Boolean, orderFrom: String
    ) {
        // Set before the order exists, so the next onResume checks for an order even if creation
        // fails.
        isBuyWithWx = isWx == true
        val channel = if (isBuyWithWx) {
            StringDecoder.decode(byteArrayOf(), byteArrayOf())
        } else {
            StringDecoder.decode(byteArrayOf(), byteArrayOf())
        }
        val param = CreateOrderParam(
            videoId, 1, UserSession.getInstance()?.getCoins() ?: 0, mealId, channel, 1, dataType,
            productKey, rmb, orderFrom
        )
        addDisposable(RemoteRepository.getInstance().createOrder(param)
            .compose { single -> RxSchedulers.applySchedulers(single) }
            .subscribe({ bean: OrderBean? ->
                bean ?: return@subscribe
                // Stored globally so findPayInfo can ask about the order after the pay app
                // returns.
                AppConfig.currentOrderId = bean.orderId
                this.isRenew = isRenew
                if (isBuyWithWx) {
                    // A server dataType of 2 goes to WeChat signing; anything else goes to a
                    // normal WeChat payment.
                    if (bean.dataType == 2) toWxRenewal(bean) else toPay(bean)
                } else {
                    toAlipay(bean)
                }
            }, {
                // A failed order reloads the rule unless the global skip flag is set.
                if (!AppConfig.skipRuleRefresh) getUnlockRule()
            }))
    }

    /** Buys the product the web pay page or the rule offers (type 2 renews the VIP monthly). */
    fun createRenewOrder(buy: GroupUserBuyInfo.ProductInfo) {
        // PayTypeConfig combines the checked box with the channel the product allows.
        val isWx = PayTypeConfig.applyPayFilter(binding.chkWxpay.isChecked, buy.payChannel)
        addDisposable(RemoteRepository.getInstance().createOrder(
            CreateOrderParam(
                videoId, 1, UserSession.getInstance()?.getCoins() ?: 0, 0,
                if (isWx) StringDecoder.decode(byteArrayOf(), byteArrayOf()) else StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                1, if (buy.type == 1) 4 else 5, buy.productKey, buy.sellingPrice
            ))
            .compose { single -> RxSchedulers.applySchedulers(single) }
            .subscribe({ bean: OrderBean? ->
                bean ?: return@subscribe
                // A monthly product the user has already signed for is not paid again; the
                // full-refund offer dialog is shown instead.
                if (buy.type == 2 && bean.isSigned == true) {
                    showVipFullbackDialog()
                    return@subscribe
                }
                AppConfig.currentOrderId = bean.orderId
                // Only type 2 products count as renewals for the later order check.
                isRenew = buy.type == 2
                isBuyWithWx = isWx
                if (!isWx) toAlipay(bean) else if (bean.dataType == 2) toWxRenewal(bean) else toPay(bean)
            }, {
                if (!AppConfig.skipRuleRefresh) getUnlockRule()
            }))
    }

    // 云续费已签约：全额返现购买
    private fun showVipFullbackDialog() {
        BuyDialog.FACTORY.show(
            context as FragmentActivity, 2, unlockRule?.vipSellingPrice ?: 0f, unlockRule?.vipUyghurName ?: "",
            reportName ?: "", reportStage, contentType, VipFullbackBuyListener(this)
        )
    }

    private fun toAlipay(bean: OrderBean) {
        // An order without an Alipay order string is dropped without any message.
        orderInfo = bean.alipayOrderVO?.orderStr ?: ""
        if (orderInfo.isEmpty()) return
        // payV2 waits for the Alipay result, so it runs on its own thread, and the result is
        // posted as a message to mHandler.
        Thread {
            val result = PayTask(context as Activity).payV2(orderInfo, true)
            val msg = Message()
            msg.what = SDK_PAY_FLAG
            msg.obj = result
            mHandler.sendMessage(msg)
        }.start()
    }

    private fun toPay(bean: OrderBean) {
        // The app id from the order is used when present, otherwise the configured one; the
        // partner id falls back the same way.
        val api = WXAPIFactory.createWXAPI(context, bean.wechatPayOrderVO?.appId ?: AppConfig.wxAppId, false)
        val req = PayReq()
        req.appId = bean.wechatPayOrderVO?.appId ?: AppConfig.wxAppId
        req.partnerId = bean.wechatPayOrderVO?.mchId ?: AppConfig.wxMchId
        req.prepayId = bean.wechatPayOrderVO?.prepayId
        req.packageValue = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        req.nonceStr = bean.wechatPayOrderVO?.nonceStr
        req.timeStamp = bean.wechatPayOrderVO?.timeStamp
        req.sign = bean.wechatPayOrderVO?.sign
        // When WeChat cannot be reached, a renewal attempt shows the retention offer and the
        // renewal mark is cleared.
        if (!api.sendReq(req)) {
            ToastUtil.show(context.getString(R.string.no_wx))
            if (isRenew) showVipRetentionDialog()
            isRenew = false
        }
    }

    // 微信内续费（签约）
    private fun toWxRenewal(bean: OrderBean) {
        // Marked as a renewal, so findPayInfo applies the contract checks when the user returns.
        isRenew = true
        val api = WXAPIFactory.createWXAPI(context, bean.wechatPayOrderVO?.appId ?: AppConfig.wxAppId, false)
        val req = WXOpenBusinessWebview.Req()
        req.businessType = 12
        val query = HashMap<String, String>()
        query[StringDecoder.decode(byteArrayOf(), byteArrayOf())] = bean.wechatPayOrderVO?.prepayId ?: ""
        req.queryInfo = query
        api.sendReq(req)
    }

    /**
     * 查询订单支付结果
     *
     * @param fromDialog asked again from the "have you paid?" dialog
     */
    fun findPayInfo(isNeedReport: Boolean, isFromAliPay: Boolean? = false, fromDialog: Boolean = false) {
        val orderId = AppConfig.currentOrderId
        // With no pending order there is nothing to check.
        if (TextUtils.isEmpty(orderId)) return
        addDisposable(RemoteRepository.getInstance().findPayInfo(orderId)
            .compose { single -> RxSchedulers.applySchedulers(single) }
            .subscribe({ payInfo: PayInfoBean? ->
                AppConfig.isBackFromPay = false
                // Status 2 counts as paid: the pending order is cleared, VIP orders (types 4 and
                // 5) show the VIP dialog, others call unLockSuc, and the panel hides.
                if (payInfo != null && payInfo.orderStatus == 2) {
                    AppConfig.currentOrderId = ""
                    isRenew = false
                    if (payInfo.orderType == 4 || payInfo.orderType == 5) {
                        VipInfoDialog.show(context as FragmentActivity, BuySucCallback(this))
                    } else {
                        payClickListener?.unLockSuc()
                    }
                    visibility = View.GONE
                    return@subscribe
                }
                // An unpaid renewal with contractStatus 1 is settled by errStatus: 0 shows a
                // confirm dialog, whose listener depends on whether the check came from a dialog;
                // 1 and any other value clear the order and show tip 1 or tip 2.
                if (isRenew && payInfo?.contractStatus == 1) {
                    when (payInfo.errStatus) {
                        0 -> ConfirmDialog.show(
                            context as FragmentActivity,
                            if (fromDialog) FindPayInfoCloseListener2(this, isNeedReport, isFromAliPay)
                            else FindPayInfoCloseListener(this, isNeedReport, isFromAliPay)
                        )
                        1 -> {
                            AppConfig.currentOrderId = ""
                            TipDialog.show(context as FragmentActivity, 1, VipRetentionCloseListener(this))
                        }
                        else -> {
                            AppConfig.currentOrderId = ""
                            TipDialog.show(context as FragmentActivity, 2, VipRetentionCloseListener2(this))
                        }
                    }
                    isRenew = false
                    return@subscribe
                }
                // Every other outcome counts as unpaid: the order is cleared, a toast is shown
                // when asked for or when paying by Alipay, VIP orders get the retention offer, and
                // the rule is reloaded.
                AppConfig.currentOrderId = ""
                isRenew = false
                if (isNeedReport || isFromAliPay == true) {
                    ToastUtil.show(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                }
                if (payInfo?.orderType == 4 || payInfo?.orderType == 5) showVipRetentionDialog()
                getUnlockRule()
            }, {
                // A failed check also clears the pending order, so it is not asked about again on
                // the next resume.
                AppConfig.currentOrderId = ""
                AppConfig.isBackFromPay = false
                isRenew = false
                getUnlockRule()
            }))
    }

    /** The VIP offer shown to a viewer who did not finish paying. */
    fun showVipRetentionDialog() {
        // When UserStateCache reports changed config, retention data is fetched before the dialog;
        // otherwise the cached AppState.retentionInfo is used.
        if (UserStateCache().checkConfigChanged()) {
            addDisposable(RemoteRepository.getInstance().getRetainActionData(1)
                .compose { single -> RxSchedulers.applySchedulers(single) }
                .subscribe({
                    AppState.retentionInfo = it
                    showRetentionDialog()
                }, { LogUtils.e(it) }))
            return
        }
        showRetentionDialog()
    }

    private fun showRetentionDialog() {
        // Without a product to offer, no dialog is shown.
        if (RetentionHelper.pickProduct(false) == null) return
        RetentionDialog2.show(
            context as FragmentActivity, AppState.retentionInfo, false, false, false, RetentionPayCallback(this)
        )
    }

    // ---- Lifecycle ----

    fun bindActivityLifecycle(activityLifecycle: Lifecycle) {
        this.activityLifecycle = activityLifecycle
        activityLifecycle.addObserver(this)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        // Tells the host once that the user has come back from sharing.
        if (isShared) {
            isShared = false
            payClickListener?.onWechatShareReturnForTopWebView()
        }
        webView?.onResume()
        // Returning from a pay app checks the pending order; isBackFromWx false is passed on as an
        // Alipay return, which shows the unpaid toast.
        if (AppConfig.isBackFromPay || isBuyWithWx) {
            isBuyWithWx = false
            if (!TextUtils.isEmpty(AppConfig.currentOrderId)) {
                findPayInfo(false, !AppConfig.isBackFromWx)
            } else {
                // Without an order there is nothing to check, so only the rule is reloaded.
                AppConfig.isBackFromPay = false
                getUnlockRule()
            }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPause() {
        webView?.onPause()
        // Pausing stops the auto-unlock countdown.
        countDownTimer?.cancel()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        activityLifecycle?.removeObserver(this)
        activityLifecycle = null
        countDownTimer?.cancel()
        countDownTimer = null
        adScope?.cancel()
        adScope = null
        webView?.onDestroy()
        // Checked because the activity can be destroyed before showBuyLayout ever inflated the
        // layout.
        if (this::binding.isInitialized) binding.webviewLayout.removeAllViews()
        webView = null
        mDisposable?.dispose()
        mDisposable = null
    }

    /**
     * Creates the set lazily, so requests made after onDestroy go into a new set.
     */
    private fun addDisposable(disposable: Disposable) {
        if (mDisposable == null) {
            mDisposable = CompositeDisposable()
        }
        mDisposable?.add(disposable)
    }
}
