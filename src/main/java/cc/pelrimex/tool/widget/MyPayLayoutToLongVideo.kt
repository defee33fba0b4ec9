/*
 * A FrameLayout purchase panel for a long video that loads the unlock rule for one video episode
 * and keeps a landscape layout and a portrait sub-layout in step. Payment can go through WeChat
 * Pay, WeChat renewal, Alipay, or a web purchase page that the listener opens. showBuyLayout
 * inflates the views and stores the video and episode, then either shows a login-only state or
 * fetches user info and the rule; the rule drives freshUi and setProductInfo. A buy click creates
 * a server order, stores its id in AppConfig.currentOrderId and passes it to a payment SDK.
 * findPayInfo later queries that order, called from the Alipay handler or from onResume after the
 * user returns from a payment app, and every Rx subscription goes into one CompositeDisposable
 * that onDestroy disposes.
 */
package cc.pelrimex.tool.widget

import app.support.AppState
import app.binding.LongVideoPayBinding
import app.event.LoginEvent
import app.event.UnlockRuleErrorEvent
import app.dialog.BuyDialog
import app.dialog.ConfirmDialog
import app.dialog.RetentionDialog2
import app.dialog.TipDialog
import app.dialog.UnlockDialog2
import support.AppConfig
import app.support.DisplayUtils2
import app.support.EventTracker
import app.support.ImageLoader
import app.support.IntentUtils
import app.support.PayTypeConfig
import app.support.RequestThrottle
import app.support.RetentionHelper
import app.support.RxSchedulers
import app.support.ToastUtil
import app.support.UserSession
import app.support.UserStateCache
import alipay.AlipayResult
import android.app.Activity
import android.content.Context
import android.os.Handler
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
import cc.pelrimex.tool.App
import cc.pelrimex.tool.R
import cc.pelrimex.tool.model.bean.GroupUserBuyInfo
import cc.pelrimex.tool.model.bean.OrderBean
import cc.pelrimex.tool.model.bean.PayInfoBean
import cc.pelrimex.tool.model.bean.UserInfoBean
import cc.pelrimex.tool.model.bean.VideoInfoBean
import cc.pelrimex.tool.model.bean.queryBean.CreateOrderParam
import cc.pelrimex.tool.model.remote.RemoteRepository
import cc.pelrimex.tool.ui.activity.LongVideoActivity
import cc.pelrimex.tool.ui.activity.OneKeyLoginActivity
import com.alipay.sdk.app.PayTask
import com.blankj.utilcode.util.LogUtils
import com.tencent.mm.opensdk.modelbiz.WXOpenBusinessWebview
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import core.RxBus
import util.StringDecoder
import app.support.DisplayUtils

/**
 * Hosts the purchase panel and acts as lifecycle observer and as click listener for the four
 * payment-method views in both layouts.
 */
class MyPayLayoutToLongVideo : FrameLayout, LifecycleObserver, View.OnClickListener {

    /**
     * Inflated at most once by initView, which every entry point that touches views calls first.
     */
    private lateinit var binding: LongVideoPayBinding
    var payClickListener: PayClickListener? = null
    /**
     * Created on demand by each method that subscribes, and set back to null by onDestroy so that
     * later subscriptions create a new composite.
     */
    var mDisposable: CompositeDisposable? = null
    var userInfo: UserInfoBean? = null
    var videoInfoBean: VideoInfoBean? = null
    /**
     * Episode id used when fetching the rule; getUnlockRule does nothing while it is zero or
     * negative, so the initial -1 means no request.
     */
    var unLockSonId = -1
    var score = 0

    /**
     * Stays null until a rule arrives; freshUi treats null as a failed fetch and still builds
     * product info from it, with empty fields.
     */
    var unlockRule: GroupUserBuyInfo? = null
    var currentIndex = 1
    /**
     * Set when a renewal payment is launched; findPayInfo reads it to decide whether to show the
     * contract-status dialogs, and clears it on every non-success path.
     */
    var isRenew = false
    var productInfo: GroupUserBuyInfo.ProductInfo? = null
    /**
     * findPayInfo skips any query made less than 2000 ms after this timestamp; with the initial 0
     * the check passes for any current clock value.
     */
    var openAliTime: Long = 0   // 拉起支付宝时的时间
    var isFirst = true
    private var activityLifecycle: Lifecycle? = null
    /**
     * Initial payment method, copied into both layouts' checkboxes by freshUi and updated by
     * freshPayChk.
     */
    var isChoiceWxpay = true
    /**
     * onResume calls freshUi with reporting only while this is true; returning from a payment app
     * clears it.
     */
    var isNeedReport = false
    /**
     * Filled from rule.stage 1 to 3 and sent with each tracking event; any other stage leaves the
     * previous value in place.
     */
    var reportStage = ""// 购买页上报
    var isFromBuyMeal = false
    var orderInfo = ""
    /**
     * Set when an order is created on the WeChat channel; onResume queries the order only while
     * this is true, then always resets it.
     */
    var isBuyWithWx = false            //是否是使用微信支付。
    var isRealVisible = false
    var isToWebBuy = false             //是否已前往WebBuy

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    /**
     * Entry point for showing the panel. The binding must exist before the finger images are
     * loaded, and the stored video, episode and method must be set before the rule request reads
     * them.
     */
    fun showBuyLayout(
        videoInfoBean: VideoInfoBean,
        unLockSonId: Int,
        currentIndex: Int,
        isChoiceWxpay: Boolean
    ) {
        initView()
        // initListener's addDisposable creates mDisposable, so the listener setup runs only on the
        // first call after construction or after onDestroy.
        if (null == mDisposable) {
            initListener()
        }
        ImageLoader.loadImage(
            R.drawable.finger_icon,
            binding.fingerIv
        )
        ImageLoader.loadImage(
            R.drawable.finger_icon,
            binding.layoutBuyPortrait.fingerIv
        )
        this.videoInfoBean = videoInfoBean
        this.unLockSonId = unLockSonId
        this.currentIndex = currentIndex
        this.isChoiceWxpay = isChoiceWxpay
        // Without a token, only the login-prompt state is drawn and no network request is made.
        if (AppConfig.token.isNullOrEmpty()) {
            freshUi(true)
        } else {
            fetchUserInfo()
            getUnlockRule(true)
        }
        binding.ruleBack.setOnClickListener {
            payClickListener?.clickBack()
        }
        binding.layoutBuyPortrait.ruleBack.setOnClickListener {
            payClickListener?.clickBack()
        }
    }

    /**
     * Idempotent; the inflated binding is attached to this view, so repeated calls reuse the same
     * child views.
     */
    fun initView() {
        if (!this::binding.isInitialized) {
            binding = LongVideoPayBinding.inflate(LayoutInflater.from(context), this, true)
        }
    }

    /**
     * 拉取用户信息。
     */
    fun fetchUserInfo() {
        // No token means no request. Errors are swallowed, and a response with id 0 is ignored, so
        // userInfo and the saved session keep their old values.
        if (TextUtils.isEmpty(AppConfig.token)) return

        val disposable = RemoteRepository.getInstance().getUserInfo()
            .compose { single -> RxSchedulers.applySchedulers(single) }
            .subscribe({
                if (it != null && it.id != 0) {
                    userInfo = it
                    UserSession.getInstance()?.saveUserInfo(it)
                }
            }, {
            })
        if (null == mDisposable) {
            mDisposable = CompositeDisposable()
        }
        mDisposable?.add(disposable)
    }

    /**
     * 获取订单支付规则
     */
    fun getUnlockRule(isRefresh: Boolean) {
        // A missing video gives -1, so both this guard and the episode guard stop the request
        // before any network call.
        val id = videoInfoBean?.id ?: -1
        if (id <= 0) return
        if (unLockSonId <= 0) return

        val disposable = RemoteRepository.getInstance()
            .getGroupUserBuyInfo(id, unLockSonId, 1)
            .compose { single -> RxSchedulers.applySchedulers(single) }
            .subscribe({ rule ->
                if (rule == null) {
                    RxBus.getInstance().post(UnlockRuleErrorEvent())
                    return@subscribe
                }

                unlockRule = rule
                when (rule.stage) {
                    1 -> reportStage = StringDecoder.decode(byteArrayOf(), byteArrayOf())
                    2 -> reportStage = StringDecoder.decode(byteArrayOf(), byteArrayOf())
                    3 -> reportStage = StringDecoder.decode(byteArrayOf(), byteArrayOf())
                }
                // isRefresh is passed on so freshUi knows whether to send tracking events; the
                // retry calls made after an order fails pass false.
                freshUi(isRefresh)
            }, {
                RxBus.getInstance().post(UnlockRuleErrorEvent())
            })

        if (null == mDisposable) {
            mDisposable = CompositeDisposable()
        }
        mDisposable?.add(disposable)
    }

    /**
     * 更新数据
     */
    fun freshUi(isRefresh: Boolean) {
        // Chooses the layout from the current orientation; the landscape views are always updated,
        // and the portrait sub-layout is only shown or hidden.
        freshUi(DisplayUtils.isPortrait(), isRefresh)
    }

    /**
     * 刷新数据
     */
    fun freshUi(isPortrait: Boolean, isRefresh: Boolean) {
        initView()
        // Both layouts get every text and state change below, so switching orientation shows
        // consistent content without a new fetch.
        binding.layoutBuyPortrait.root.visibility = if (isPortrait) View.VISIBLE else View.GONE

        // Logged-out state: both payment-method rows are hidden, and both buy buttons open the
        // login screen instead of creating an order.
        if (TextUtils.isEmpty(AppConfig.token)) {
            binding.payTitleTop.text = StringDecoder.decode(byteArrayOf(), byteArrayOf())
            binding.layoutBuyPortrait.payTitleTop.text = StringDecoder.decode(byteArrayOf(), byteArrayOf())
            binding.buyOneTv.text = StringDecoder.decode(byteArrayOf(), byteArrayOf())
            binding.layoutBuyPortrait.buyOneTv.text = StringDecoder.decode(byteArrayOf(), byteArrayOf())
            binding.payTitle.visibility = View.GONE
            binding.layoutBuyPortrait.payTitle.visibility = View.GONE
            binding.layoutPay.visibility = View.GONE
            binding.layoutBuyPortrait.layoutPay.visibility = View.GONE
            // 未登录时点击购买跳转登录页
            binding.buyOneTv.setOnClickListener {
                OneKeyLoginActivity.start(context)
            }
            binding.layoutBuyPortrait.buyOneTv.setOnClickListener {
                OneKeyLoginActivity.start(context)
            }
        } else {
            // 设置付款方式
            binding.payTitleTop.text = StringDecoder.decode(byteArrayOf(), byteArrayOf())
            binding.layoutBuyPortrait.payTitleTop.text = StringDecoder.decode(byteArrayOf(), byteArrayOf())
            binding.payTitle.text = StringDecoder.decode(byteArrayOf(), byteArrayOf())
            binding.layoutBuyPortrait.payTitle.text = StringDecoder.decode(byteArrayOf(), byteArrayOf())
            binding.payTitle.visibility = View.VISIBLE
            binding.layoutBuyPortrait.payTitle.visibility = View.VISIBLE
            binding.layoutPay.visibility = View.VISIBLE
            binding.layoutBuyPortrait.layoutPay.visibility = View.VISIBLE
            // Exactly one of the two methods is checked in each layout, and both layouts match
            // isChoiceWxpay.
            binding.chkWxpay.isChecked = isChoiceWxpay
            binding.layoutBuyPortrait.chkWxpay.isChecked =
                isChoiceWxpay
            binding.chkAlipay.isChecked = !isChoiceWxpay
            binding.layoutBuyPortrait.chkAlipay.isChecked =
                !isChoiceWxpay

            // Decides between a membership (web) purchase and a direct product purchase. For
            // example, firstButtonType 4 gives a meal, firstButtonType 3 gives a product, and
            // firstButtonType 1 with secondButtonType 4 gives a meal. A null rule fails the first
            // two comparisons, so it reaches the product branch.
            var showMeal = false    //是否是入会购买
            when {
                (unlockRule?.firstButtonType == 4) -> showMeal = true
                (unlockRule?.firstButtonType == 3) -> {
                    setProductInfo()
                }
                (unlockRule == null) -> {
                    // 获取套餐信息失败
                    setProductInfo()
                }
                (unlockRule?.secondButtonType == 4) -> {
                    showMeal = true
                }
                else -> {
                    setProductInfo()
                }
            }
            // A meal purchase runs in the web page, so the in-app method pickers are hidden and
            // the meal link is shown.
            if (showMeal) {
                hidePayModeView()
                showMealTv()
                binding.layoutBuyPortrait.buyOneTv.text = StringDecoder.decode(byteArrayOf(), byteArrayOf())
                binding.buyOneTv.text = StringDecoder.decode(byteArrayOf(), byteArrayOf())
            }

            // Chosen once per refresh, so the click handler below reports the same label as the
            // exposure event.
            val reportType = if (showMeal) {
                StringDecoder.decode(byteArrayOf(), byteArrayOf())
            } else {
                StringDecoder.decode(byteArrayOf(), byteArrayOf())
            }
            // 设置购买按钮
            binding.buyOneTv.setOnClickListener {
                if (RequestThrottle.isFastClickWithin(1000 * 2L)) {
                    return@setOnClickListener
                }
                if (showMeal) {
                    toWebBuyPage()
                } else {
                    productInfo?.let {
                        createRenewOrder(it)
                    }
                }
                // isRefresh is captured when the listener is set, so clicks after a retry refresh
                // (false) send no click event.
                if (isRefresh) {
                    val coded_label = reportType
                    EventTracker.reportTripleCoded(
                        coded_label,
                        reportStage,
                        videoInfoBean?.name,
                        videoInfoBean?.contentType ?: 5
                    )
                }
            }
            // The portrait button forwards to the landscape one, so the throttle, the order
            // creation and the reporting each run once per tap.
            binding.layoutBuyPortrait.buyOneTv.setOnClickListener {
                binding.buyOneTv.performClick()
            }
            // All eight method views route to onClick, which matches them by view id.
            binding.chkWxpay.setOnClickListener(this)
            binding.layoutBuyPortrait.chkWxpay.setOnClickListener(
                this
            )
            binding.ivWxpay.setOnClickListener(this)
            binding.layoutBuyPortrait.ivWxpay.setOnClickListener(this)
            binding.chkAlipay.setOnClickListener(this)
            binding.layoutBuyPortrait.chkAlipay.setOnClickListener(
                this
            )
            binding.ivAlipay.setOnClickListener(this)
            binding.layoutBuyPortrait.ivAlipay.setOnClickListener(this)

            // Exposure event for the panel, sent only on refreshes that allow reporting.
            if (isRefresh) {
                val coded_label = reportType
                EventTracker.reportTripleCodedAlt(
                    coded_label,
                    reportStage,
                    videoInfoBean?.name,
                    videoInfoBean?.contentType ?: 5
                )
            }
        }
    }

    /**
     * 添加产品信息，用于可以拉取 GroupUserBuyInfo 的时候使用。
     * 判断第一个按钮不是web购买就使用第一个按钮，判断第二个按钮不是webPay就使用第二个按钮，
     * 否则使用 unlockRule 自身的商品信息。
     */
    private fun setProductInfo() {
        // First product is used when it has a key and firstButtonPayType is not 2. Otherwise the
        // second product is used when it has a key, unless secondButtonPayType is 2, in which case
        // the rule's own VIP fields are used. For example, firstButtonPayType 2 and a second
        // product with key "k" and pay type 1 selects the second product.
        if (unlockRule?.firstProductInfo != null &&
            !unlockRule?.firstProductInfo?.productKey.isNullOrEmpty() &&
            unlockRule?.firstButtonPayType != 2
        ) {
            productInfo = unlockRule?.firstProductInfo
        } else if (unlockRule?.secondProductInfo != null &&
            !unlockRule?.secondProductInfo?.productKey.isNullOrEmpty()
        ) {
            if (unlockRule?.secondButtonPayType == 2) {
                productInfo = getUnderProductInfo()
            } else {
                productInfo = unlockRule?.secondProductInfo
            }
        } else {
            productInfo = getUnderProductInfo()
        }
        // On null, posts the error event and leaves the button texts and pickers as they were.
        if (productInfo == null) {
            RxBus.getInstance().post(UnlockRuleErrorEvent())
            return
        }

        // 展示套餐文字（购买套餐按钮/套餐文字）
        showMealTv()
        // 设置支付方式是否展示（微信/支付宝）
        showPayMode()
        // Type 2 orders are created without reading the method choice in createRenewOrder's
        // type-specific checks, so the pickers are hidden for them.
        if (productInfo?.type == 2) {
            hidePayModeView()
        }

        // Button text is the selling price, or a formatted 0 when the price is missing, followed
        // by the product name between decoded text fragments; both layouts get the same string.
        val s =
            " ${productInfo?.sellingPrice ?: DisplayUtils2.formatNumber(0f)}${StringDecoder.decode(byteArrayOf(), byteArrayOf())}${productInfo?.uyghurName}${StringDecoder.decode(byteArrayOf(), byteArrayOf())}"
        binding.layoutBuyPortrait.buyOneTv.text = s
        binding.buyOneTv.text = s
    }

    // 底部购买框点击回调接口
    interface PayClickListener {
        /**
         * Called when the panel's root view is clicked.
         */
        fun clickBg()

        /**
         * Called from the back control in either layout.
         */
        fun clickBack()

        /**
         * Called after the order query reports status 2 for order type 4 or 5, just before the
         * panel hides itself.
         */
        fun unLockSuc()

        fun close()

        /**
         * Called by toWebBuyPage after it sets isToWebBuy.
         */
        fun toWebBuyPage()

    }

    fun setClickListener(payClickListener: PayClickListener) {
        this.payClickListener = payClickListener
    }

    /**
     * 生成云续费的订单
     */
    private fun createRenewOrder(buy: GroupUserBuyInfo.ProductInfo) {
        // Orders the product chosen by setProductInfo. The channel switches to WeChat only when
        // either layout's WeChat box is checked and PayTypeConfig accepts the product's
        // payChannel.
        var channel = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        isBuyWithWx = false
        val isWxSelected = binding.chkWxpay.isChecked ||
                binding.layoutBuyPortrait.chkWxpay.isChecked
        if (PayTypeConfig.applyPayFilter(isWxSelected, buy.payChannel)) {
            isBuyWithWx = true
            channel = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        }

        // Only type 1 checks that the chosen payment app is installed before the order is created;
        // other types go straight to the order request.
        if (buy.type == 1) {
            if (isBuyWithWx) {
                if (!IntentUtils.isPackageInstalled()) {
                    ToastUtil.show(context.getString(R.string.install_wxpay_tips))
                    return
                }
            } else {
                if (!IntentUtils.canOpenUri(context)) {
                    ToastUtil.show(context.getString(R.string.install_alipay_tips))
                    return
                }
            }
        }
        // Type 1 orders use dataType 4, and every other type uses 5; toPay later treats 5 as a
        // cloud renewal.
        val dataType = if (buy.type == 1) 4 else 5
        val param = CreateOrderParam(
            videoInfoBean?.id ?: 0, 1,
            UserSession.getInstance()?.getCoins() ?: 0,
            0, channel, 1, dataType, buy.productKey,
            buy.sellingPrice
        )
        val disposable = RemoteRepository.getInstance().createOrder(param)
            .compose { single -> RxSchedulers.applySchedulers(single) }
            .subscribe({ bean: OrderBean? ->
                bean?.let {
                    when (buy.type) {
                        // Type 2: an already-signed contract opens the VIP dialog instead of
                        // paying. Otherwise the order id is stored for findPayInfo, isRenew is
                        // set, and a response dataType of 2 uses WeChat renewal while any other
                        // value uses WeChat Pay.
                        2 -> { // 云续费
                            if (it.isSigned == true) {
                                showVipFullbackDialog(2)
                            } else {
                                AppConfig.currentOrderId = it.orderId
                                isRenew = true
                                if (it.dataType == 2) {// 微信内
                                    toWxRenewal(it)
                                } else {
                                    toPay(it, dataType)
                                }
                            }
                        }
                        else -> {
                            // Other types pay with the method picked above; the Alipay path clears
                            // isRenew so findPayInfo does not show renewal dialogs.
                            AppConfig.currentOrderId = it.orderId
                            if (isBuyWithWx) {//用微信支付
                                toPay(it, dataType)
                            } else {
                                isRenew = false
                                toAlipay(it)
                            }
                        }
                    }
                }
            }, {
                // A failed order request reloads the rule without reporting, unless
                // AppConfig.skipRuleRefresh suppresses it.
                if (!AppConfig.skipRuleRefresh) {
                    getUnlockRule(false)
                }
            })
        if (null == mDisposable) {
            mDisposable = CompositeDisposable()
        }
        mDisposable?.add(disposable)
    }

    /**
     * 用 unlockRule 自身的 VIP 信息构造商品信息
     */
    private fun getUnderProductInfo(): GroupUserBuyInfo.ProductInfo {
        // Never returns null, though any field may be null when the rule or its VIP fields are
        // missing.
        return GroupUserBuyInfo.ProductInfo(
            name = unlockRule?.vipName,
            productKey = unlockRule?.productKey,
            sellingPrice = unlockRule?.vipSellingPrice,
            uyghurName = unlockRule?.vipUyghurName,
            type = unlockRule?.type,
            payChannel = unlockRule?.payChannel

        )
    }

    /**
     * 云续费展示
     */
    private fun showVipFullbackDialog(type: Int) {
        // The context must be a FragmentActivity. The dialog shows the rule's VIP price and name,
        // falling back to 0 and empty text.
        BuyDialog.FACTORY.show(context as FragmentActivity,type,unlockRule?.vipSellingPrice?:0f
            ,unlockRule?.vipUyghurName?:"",videoInfoBean?.name?:"",reportStage,videoInfoBean?.contentType
            ?:5,object : BuyDialog.BuyListener {
                override fun toBuy() {
                    // Buying from this dialog always uses WeChat, so it checks the WeChat app
                    // first and then orders a renewal through createOrder (dataType 4).
                    if (!IntentUtils.isPackageInstalled()) {
                        ToastUtil.show(context.getString(R.string.install_wxpay_tips))
                    } else {
                        createOrder(false, true, true)
                    }
                }

                override fun close() {

                }
            })
    }

    /**
     * @param isWx    是否使用微信支付
     */
    private fun createOrder(fromBuyMeal: Boolean, isRenew: Boolean, isWx: Boolean? = false) {
        // Refuses to create an order when WeChat is requested or checked in the landscape layout
        // but not installed, or when Alipay is the explicit choice and cannot be opened.
        if ((binding.chkWxpay.isChecked || isWx == true) && !IntentUtils.isPackageInstalled()) {
            ToastUtil.show(context.getString(R.string.install_wxpay_tips))
            return
        }

        if (isWx == false && binding.chkAlipay.isChecked && !IntentUtils.canOpenUri(context)) {
            ToastUtil.show(context.getString(R.string.install_alipay_tips))
            return
        }

        isFromBuyMeal = fromBuyMeal

        // Only a meal purchase sends the meal id; other purchases send 0.
        val mealId = if (fromBuyMeal) {
            unlockRule?.mealInfo?.id ?: 0
        } else {
            0
        }
        // A meal purchase gives 1, a renewal gives 4, and anything else gives 2. For example, the
        // dialog call (false, true, true) yields 4, with rmb set to vipSellingPrice and productKey
        // set to the rule's key.
        val dataType = when {
            fromBuyMeal -> {
                1
            }
            isRenew -> {
                4
            }
            else -> {
                2
            }
        }

        val rmb = if (isRenew) unlockRule?.vipSellingPrice ?: 0f else 0f
        isBuyWithWx = false
        // dataType 2 orders send an empty product key; the others send the rule's key, or empty
        // when it is missing.
        val productKey = if (dataType != 2) unlockRule?.productKey ?: "" else ""
        // Passes isRenew false, so toCreateOrder routes the payment only by the WeChat flag and
        // the landscape checkbox.
        toCreateOrder(
            mealId, dataType, rmb, productKey,
            isWx == true || binding.chkWxpay.isChecked, false,
            StringDecoder.decode(byteArrayOf(), byteArrayOf())
        )
    }

    /**
     * Shared order call for createOrder. Inside, plain isRenew is the parameter and this.isRenew
     * is the field that findPayInfo reads.
     */
    internal fun toCreateOrder(
        mealId: Int, dataType: Int, rmb: Float, productKey: String?,
        isWx: Boolean?, isRenew: Boolean, orderFrom: String
    ) {
        var channel = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        isBuyWithWx = false
        if (isWx == true) {
            isBuyWithWx = true
            channel = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        }
        // Same parameter layout as createRenewOrder, plus orderFrom.
        val param = CreateOrderParam(
            videoInfoBean?.id ?: 0,
            1, UserSession.getInstance()?.getCoins() ?: 0, mealId, channel, 1, dataType,
            productKey,
            rmb,
            orderFrom
        )
        val disposable = RemoteRepository.getInstance().createOrder(param)
            .compose { single -> RxSchedulers.applySchedulers(single) }
            .subscribe({ bean: OrderBean? ->
                bean?.let {
                    AppConfig.currentOrderId = it.orderId
                    // WeChat path: a response dataType of 2 opens WeChat renewal, and any other
                    // value opens WeChat Pay. Otherwise the order goes to Alipay with the renewal
                    // flag cleared.
                    if (isRenew || binding.chkWxpay.isChecked || isWx == true) {//用微信支付
                        if (it.dataType == 2) {//微信内续费
                            toWxRenewal(it)
                        } else {
                            toPay(it, dataType)
                        }
                    } else {//用支付宝支付
                        this.isRenew = false
                        toAlipay(it)
                    }
                }
            }, {
                if (!AppConfig.skipRuleRefresh) {
                    getUnlockRule(false)
                }
            })
        if (null == mDisposable) {
            mDisposable = CompositeDisposable()
        }
        mDisposable?.add(disposable)
    }


    /**
     * Needs a non-empty Alipay order string from the server; an empty one stops here without
     * feedback.
     */
    private fun toAlipay(bean: OrderBean) {
        val alipayV2 = bean.alipayOrderVO
        orderInfo = alipayV2?.orderStr ?: ""
        if (orderInfo.isEmpty()) return

        // PayTask.payV2 blocks until the Alipay flow ends, so it runs on a new thread and the
        // result comes back through mHandler.
        val payThread = Thread(payRunnable)
        payThread.start()
    }

    private fun toPay(bean: OrderBean, dataType: Int) {
        // dataType 5 marks a cloud renewal; after a successful send only this case leaves isRenew
        // true for the later order query.
        val isCloudRenew = dataType == 5
        val api =
            WXAPIFactory.createWXAPI(context, bean.wechatPayOrderVO?.appId ?: AppConfig.wxAppId, false)
        // Uses the order's app id when present and the configured id otherwise; without the WeChat
        // app installed it shows a toast and no request is sent.
        if (api != null && !api.isWXAppInstalled) {
            ToastUtil.show(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            return
        }
        val req = PayReq()
        req.appId = bean.wechatPayOrderVO?.appId ?: AppConfig.wxAppId
        req.partnerId = bean.wechatPayOrderVO?.mchId ?: AppConfig.wxMchId
        req.prepayId = bean.wechatPayOrderVO?.prepayId
        // Signature fields come from the server order, and each configured fallback applies only
        // to app id and merchant id.
        req.packageValue = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        req.nonceStr = bean.wechatPayOrderVO?.nonceStr
        req.timeStamp = bean.wechatPayOrderVO?.timeStamp
        req.sign = bean.wechatPayOrderVO?.sign
        // A failed send offers the retention dialog for dataType 4 or 5 orders and clears the
        // renewal flag.
        if (!api.sendReq(req)) {
            ToastUtil.show(StringDecoder.decode(byteArrayOf(), byteArrayOf()))

            if (isCloudRenew || dataType == 4) {
                showVipRetentionDialog()
            }
            this.isRenew = false
        } else {
            this.isRenew = isCloudRenew
        }
    }

    //region 套餐购买。

    private fun showMealTv() {
        // Taps inside the default fast-click window are ignored; otherwise the meal link opens the
        // web purchase page.
        binding.mealTv.visibility = View.VISIBLE
        binding.mealTv.setOnClickListener {
            if (RequestThrottle.isFastClick()) {
                return@setOnClickListener
            }
            toWebBuyPage()
        }
    }

    /**
     * Sets isToWebBuy and leaves opening the page to the listener.
     */
    fun toWebBuyPage() {
        isToWebBuy = true
        payClickListener?.toWebBuyPage()
    }

    fun hideMealView() {
        binding.mealTv.visibility = View.GONE
        binding.mealTv.visibility = View.GONE
    }

    /** 套餐购买 end  */

    /** 隐藏支付方式  */
    fun hidePayModeView() {
        // Hides the landscape and portrait WeChat and Alipay checkboxes and icons.
        binding.chkWxpay.visibility = View.GONE
        binding.layoutBuyPortrait.chkWxpay.visibility =
            View.GONE
        binding.ivWxpay.visibility = View.GONE
        binding.layoutBuyPortrait.ivWxpay.visibility =
            View.GONE
        binding.chkAlipay.visibility = View.GONE
        binding.layoutBuyPortrait.chkAlipay.visibility =
            View.GONE
        binding.ivAlipay.visibility = View.GONE
        binding.layoutBuyPortrait.ivAlipay.visibility = View.GONE
    }

    /**
     * 展示支付方式（微信/支付宝）
     */
    private fun showPayMode() {
        // Shows the same eight views again; setProductInfo calls this before hiding them for type
        // 2 products.
        binding.chkWxpay.visibility = View.VISIBLE
        binding.layoutBuyPortrait.chkWxpay.visibility =
            View.VISIBLE
        binding.ivWxpay.visibility = View.VISIBLE
        binding.layoutBuyPortrait.ivWxpay.visibility =
            View.VISIBLE
        binding.chkAlipay.visibility = View.VISIBLE
        binding.layoutBuyPortrait.chkAlipay.visibility =
            View.VISIBLE
        binding.ivAlipay.visibility = View.VISIBLE
        binding.layoutBuyPortrait.ivAlipay.visibility = View.VISIBLE
    }

    /**
     * Portrait views come from an included layout with the same ids, so one id check covers both
     * layouts.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.chk_wxpay, R.id.iv_wxpay -> {//微信
                freshPayChk(true)
            }
            R.id.chk_alipay, R.id.iv_alipay -> {//支付宝
                freshPayChk(false)
            }
        }
    }

    /**
     * Keeps both layouts and isChoiceWxpay in agreement. The context must be a LongVideoActivity,
     * which is told whether WeChat is chosen.
     */
    private fun freshPayChk(isWxChecked: Boolean) {
        binding.chkWxpay.isChecked = isWxChecked
        binding.layoutBuyPortrait.chkWxpay.isChecked = isWxChecked
        binding.chkAlipay.isChecked = !isWxChecked
        binding.layoutBuyPortrait.chkAlipay.isChecked = !isWxChecked
        isChoiceWxpay = isWxChecked
        (context as LongVideoActivity).setSharingEnabled(isWxChecked)
    }

    /**
     * Runs on the thread made by toAlipay. The context must be an Activity, and the raw result map
     * is posted to the main-thread handler under SDK_PAY_FLAG.
     */
    var payRunnable: Runnable = Runnable {
        val alipay = PayTask(context as Activity)
        val result = alipay.payV2(orderInfo, true)

        val msg = Message()
        msg.what = SDK_PAY_FLAG
        msg.obj = result
        mHandler.sendMessage(msg)
    }

    private val SDK_PAY_FLAG = 1
    /**
     * Created with the thread that builds the view, so the result is handled on the UI thread.
     */
    private val mHandler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            val obj = msg.obj
            when (msg.what) {
                SDK_PAY_FLAG -> {
                    // The SDK returns a string map, wrapped by AlipayResult. Either status leads
                    // to the same server query, so the order status shown to the user comes from
                    // findPayInfo.
                    val result = obj as Map<String, String>
                    val payResult = AlipayResult(result)
                    val resultInfo: String = payResult.result
                    val resultStatus: String = payResult.resultStatus
                    if (TextUtils.equals(resultStatus, StringDecoder.decode(byteArrayOf(), byteArrayOf()))) {
                        findPayInfo(false, true)
                    } else {
                        findPayInfo(false, true)
                    }
                }
            }
        }
    }

    /**
     * 查询订单支付结果
     */
    internal fun findPayInfo(isAli: Boolean = false, isClick: Boolean? = false, isWx: Boolean? = false) {
        // Queries the order stored in AppConfig.currentOrderId, so the query does nothing when no
        // order is pending or when called within 2 s of openAliTime. isClick is only passed on by
        // the retry dialog.
        if (TextUtils.isEmpty(AppConfig.currentOrderId)) return

        val now = System.currentTimeMillis()
        if (now - openAliTime < 2000) {
            // 首次跳支付宝后 2s 后再去查询支付结果
            return
        }
        val orderId = AppConfig.currentOrderId

        val disposable = RemoteRepository.getInstance()
            .findPayInfo(orderId)
            .compose { single -> RxSchedulers.applySchedulers(single) }
            .subscribe({ payInfoBean: PayInfoBean? ->
                if (!(context as LongVideoActivity).isResumed) return@subscribe
                // Status 2 with order type 4 or 5 counts as an unlock: the unlock dialog closes,
                // user info reloads, the listener is told, and the panel hides. Status 2 for other
                // types only clears the order id.
                if (payInfoBean != null && payInfoBean.orderStatus == 2) {//支付成功
                    if (payInfoBean.orderType == 4 || payInfoBean.orderType == 5) {
                        if (context is FragmentActivity) {
                            UnlockDialog2.dismiss(context as FragmentActivity)
                        }
                        ToastUtil.show(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                        fetchUserInfo()
                        payClickListener?.unLockSuc()
                        this.visibility = View.GONE
                        AppConfig.currentOrderId = ""
                        return@subscribe
                    } else {
                        AppConfig.currentOrderId = ""
                    }
                } else {
                    // After a WeChat return without success, the order is abandoned, the rule is
                    // reloaded, and retention data is loaded and shown.
                    if (isWx == true) {
                        isRenew = false
                        AppConfig.currentOrderId = ""
                        getUnlockRule(true)
                        loadVipRetentionData()
                        return@subscribe
                    }

                    // Renewal with contractStatus 1: errStatus 0 opens a confirm dialog that
                    // queries again, while errStatus 1 or any other value clears the order and
                    // shows tip dialog 1 or 2, each of which reloads the rule.
                    if (isRenew && payInfoBean?.contractStatus == 1) {//续费，弹窗
                        isRenew = false
                        if (payInfoBean.errStatus == 0) {
                            ConfirmDialog.show(context as FragmentActivity) {
                                findPayInfo(isAli, isClick)
                            }
                        } else if (payInfoBean.errStatus == 1) {
                            AppConfig.currentOrderId = ""
                            TipDialog.show(context as FragmentActivity, 1) {
                                getUnlockRule(true)
                            }
                        } else {
                            AppConfig.currentOrderId = ""
                            TipDialog.show(context as FragmentActivity, 2) {
                                getUnlockRule(true)
                            }
                        }
                        return@subscribe
                    } else {
                        // Any other failure, including a null response, clears the order and
                        // refreshes the panel. The toast and the retention dialog for order type 4
                        // or 5 appear only when the user did not come back from a payment app.
                        isRenew = false
                        AppConfig.currentOrderId = ""
                        if (!AppConfig.isBackFromPay) {
                            ToastUtil.show(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                            if (payInfoBean?.orderType == 4 || payInfoBean?.orderType == 5) {//支付失败
                                showVipRetentionDialog()
                            }
                        }
                        freshUi(true)
                    }
                }
                // Only reached by paths that do not return early; the success, WeChat and
                // renewal-dialog paths leave AppConfig.isBackFromPay unchanged.
                AppConfig.isBackFromPay = false
            }, {
                // A failed query gives up on the order: the renewal flag and order id are cleared,
                // a toast is shown, and the panel is rebuilt with reporting.
                isRenew = false
                AppConfig.currentOrderId = ""
                ToastUtil.show(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                freshUi(true)
                AppConfig.isBackFromPay = false
            })
        if (null == mDisposable) {
            mDisposable = CompositeDisposable()
        }
        mDisposable?.add(disposable)
    }

    /**
     * 去微信续费
     */
    private fun toWxRenewal(orderBean: OrderBean) {
        // Sets the renewal flag before the request so the query after returning follows the
        // renewal branch.
        isRenew = true
        val api =
            WXAPIFactory.createWXAPI(context, orderBean.wechatPayOrderVO?.appId ?: AppConfig.wxAppId, false)
        val req = WXOpenBusinessWebview.Req()
        req.businessType = 12
        val booksInfo = HashMap<String, String>()
        // The only query entry is the order's prepay id, or empty text when it is missing.
        booksInfo[StringDecoder.decode(byteArrayOf(), byteArrayOf())] = orderBean.wechatPayOrderVO?.prepayId ?: ""
        req.queryInfo = booksInfo
        api.sendReq(req)
    }

    //endregion


    /**
     * 加载挽留数据并展示挽留弹窗
     */
    private fun loadVipRetentionData() {
        // Stores the fetched data in AppState.retentionInfo, which the dialog reads.
        // showVipRetentionDialog calls back here when the cached config has changed, so fresh data
        // is loaded before the dialog appears.
        addDisposable(RemoteRepository.getInstance().getRetainActionData(1)
            .compose { single -> RxSchedulers.applySchedulers(single) }
            .subscribe({
                it?.let {
                    AppState.retentionInfo = it
                    showVipRetentionDialog()
                }
            }, {
                LogUtils.e(it)
            }))
    }

    /**
     * 展示挽留弹窗
     */
    internal fun showVipRetentionDialog() {
        // A changed config means the stored retention data is stale, so it reloads and returns;
        // the dialog then appears from the load callback.
        val isConfigChanged = UserStateCache().checkConfigChanged()
        if (isConfigChanged) {
            loadVipRetentionData()
            return
        }
        // No dialog is shown when the helper finds no product to offer.
        if (RetentionHelper.pickProduct(false) == null) {
            return
        }
        // Shown after 500 ms through the buy button's queue. The context must be both a
        // FragmentActivity and a LongVideoActivity, and its controller readiness is passed to the
        // dialog.
        binding.buyOneTv.postDelayed({
            RetentionDialog2.show(context as FragmentActivity, AppState.retentionInfo, false,
                    (context as LongVideoActivity).isControllerReady, false,
                    LongVideoVipRetentionCallback(this))
        }, 500)
    }


    /**
     * 订阅绑定
     */
    private fun initListener() {
        // The subscription is added to mDisposable so onDestroy disposes it together with the
        // network calls.
        addDisposable(RxBus.getInstance().toObservable(LoginEvent::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
            }
        )
        // A tap on the panel root goes to the listener's clickBg.
        binding.root.setOnClickListener {
            payClickListener?.clickBg()
        }
    }

    /**
     * Null disposables are skipped; the composite is created on demand like in the other subscribe
     * sites.
     */
    fun addDisposable(disposable: Disposable?) {
        if (null == mDisposable) {
            mDisposable = CompositeDisposable()
        }
        disposable?.let { mDisposable?.add(it) }
    }

    /**
     * Required for onResume and onDestroy to run at all; without it subscriptions are never
     * disposed. Exceptions from addObserver are ignored.
     */
    fun bindActivityLifecycle(activityLifecycle: Lifecycle) {
        this.activityLifecycle = activityLifecycle
        try {
            activityLifecycle.addObserver(this)
        } catch (e: Exception) {
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        // Does nothing while the awake ad is showing, so no order query or refresh competes with
        // it.
        if (App.awakeAdvShowing) {
            return
        }
        // Returning from a payment app: a pending order is queried, passing whether the return was
        // not from WeChat. With no pending order, the rule is reloaded, the flag is cleared, and
        // the product type is reset once on the activity if AppConfig asks for it.
        if (AppConfig.isBackFromPay) {
            isNeedReport = false
            if (!TextUtils.isEmpty(AppConfig.currentOrderId)) {//返回到页面。去询问订单信息。
                findPayInfo(!AppConfig.isBackFromWx)
            } else {
                getUnlockRule(true)
                AppConfig.isBackFromPay = false
                if (AppConfig.needResetProductType) {
                    AppConfig.needResetProductType = false
                    (context as LongVideoActivity).resetProductType()
                }
            }
            isBuyWithWx = false
            return
        }
        // Normal resume: with no pending order, the panel is refreshed only when reporting is
        // needed. A pending order is queried only when it was paid through WeChat.
        if (TextUtils.isEmpty(AppConfig.currentOrderId)) {
            if (isNeedReport) {
                freshUi(isNeedReport)
            }
        } else if (isBuyWithWx) {
            findPayInfo()
        }
        // Reset on every resume past the ad check, so a WeChat order is queried at most once this
        // way.
        isBuyWithWx = false
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        // Removes the observer and drops the lifecycle so a later bindActivityLifecycle can attach
        // again.
        activityLifecycle?.let {
            it.removeObserver(this)
            activityLifecycle = null
        }
        // Cancels all pending requests and subscriptions; nulling the field lets the next
        // showBuyLayout run initListener again.
        mDisposable?.dispose()
        mDisposable = null
    }
}
