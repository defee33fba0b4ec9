/*
 * Shows a buy panel that unlocks one chapter of an interactive video with coins, and sells a coin
 * meal through WeChat Pay or Alipay when the viewer has too few coins. showBuyLayout inflates the
 * panel once and loads the prices, and freshUi shows the meal and pay choices only when coins are
 * short. createOrder stores the new order id in AppConfig.currentOrderId before opening a payment
 * app. Alipay finishes through a main-thread Handler, and WeChat finishes through onResume, which
 * needs bindActivityLifecycle. findPayInfo then checks the order, and a paid order sets
 * buyAfterPaid so the next price load unlocks the chapter.
 */
package cc.pelrimex.tool.widget

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import app.binding.LayoutInteractionVideoBuyBinding
import app.support.EventTracker
import app.support.ImageLoader
import app.support.IntentUtils
import app.support.RequestThrottle
import app.support.RxSchedulers
import app.support.ToastUtil
import app.support.UserSession
import cc.pelrimex.tool.R
import cc.pelrimex.tool.model.bean.InteractionVideoBuyInfo
import cc.pelrimex.tool.model.bean.OrderBean
import cc.pelrimex.tool.model.bean.PayInfoBean
import cc.pelrimex.tool.model.bean.UnlockRuleBean
import cc.pelrimex.tool.model.bean.VideoPrice
import cc.pelrimex.tool.model.bean.queryBean.CreateOrderParam
import cc.pelrimex.tool.model.remote.RemoteRepository
import com.alipay.sdk.app.PayTask
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import support.AppConfig
import util.StringDecoder

/**
 * Buy panel of an interactive-video chapter: the chapter is unlocked with coins; a viewer short of
 * coins buys the coin meal first (WeChat or Alipay), and the chapter is unlocked once it is paid.
 */
class MyPayLayoutToInteractionVideo : FrameLayout, LifecycleObserver {

    // 购买框点击回调接口
    interface PayClickListener {
        fun clickBg()

        fun clickBack()

        fun clickSerise()

        /**
         * Called after a successful unlock, once the panel has already been hidden.
         */
        fun unLockSuc()

        fun close()

        fun toWebBuyPage()
    }

    /**
     * Inflated on the first showBuyLayout call; freshUi and freshPayChk are only reached after
     * that, through initView or getBuyInfo.
     */
    private lateinit var binding: LayoutInteractionVideoBuyBinding
    var payClickListener: PayClickListener? = null
    /**
     * Created lazily by addDisposable, then disposed and set to null at ON_DESTROY; a later
     * request starts a new composite.
     */
    private var mDisposable: CompositeDisposable? = null
    private var activityLifecycle: Lifecycle? = null
    private var buyInfo: InteractionVideoBuyInfo? = null
    private var videoName = ""
    private var videoId = 0
    private var chapterId = 0
    /**
     * Replaced by showBuyLayout, then sent with the tracking event and the order.
     */
    private var contentType = 4
    private var orderInfo = ""
    /**
     * Records the channel of the last order; onResume queries an order only while this is true.
     */
    private var isBuyWithWx = false
    // 套餐已支付：拿到新的金币数后解锁本章节
    private var buyAfterPaid = false

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * Shows the panel for a chapter of an interactive video and loads its price. The index, price
     * and rules are those of the other buy panels; the interactive video's own price comes from
     * its buy info.
     */
    fun showBuyLayout(
        name: String,
        videoId: Int,
        chapterId: Int,
        currentIndex: Int,
        priceBean: VideoPrice?,
        isVip: Boolean,
        vipRule: UnlockRuleBean?,
        payRule: UnlockRuleBean?,
        contentType: Int
    ) {
        // Returns at once after the first call, so showing the panel again neither inflates again
        // nor adds listeners twice.
        initView()
        visibility = View.VISIBLE
        this.videoName = name
        this.videoId = videoId
        this.chapterId = chapterId
        this.contentType = contentType
        binding.payTitle.text = name
        ImageLoader.loadImage(R.drawable.finger_icon, binding.fingerIv)
        getBuyInfo()
    }

    private fun initView() {
        if (this::binding.isInitialized) return
        binding = LayoutInteractionVideoBuyBinding.inflate(LayoutInflater.from(context), this, true)
        binding.root.setOnClickListener { payClickListener?.clickBg() }
        binding.ruleBack.setOnClickListener { payClickListener?.clickBack() }
        binding.choiceSeriseTv.setOnClickListener { payClickListener?.clickSerise() }
        binding.buyOneTv.setOnClickListener {
            // Clicks within 2000 ms of the previous one are ignored, so a double tap cannot buy or
            // order twice.
            if (RequestThrottle.isFastClickWithin(1000 * 2L)) return@setOnClickListener
            buyChapter(true)
        }
        binding.buyTwoTv.setOnClickListener {
            if (RequestThrottle.isFastClickWithin(1000 * 2L)) return@setOnClickListener
            // The meal button always orders, without checking the coin balance first.
            createOrder()
        }
        binding.chkWxpay.setOnClickListener { freshPayChk(true) }
        binding.ivWxpay.setOnClickListener { freshPayChk(true) }
        binding.chkAlipay.setOnClickListener { freshPayChk(false) }
        binding.ivAlipay.setOnClickListener { freshPayChk(false) }
        // WeChat Pay starts selected; freshPayChk keeps exactly one of the two boxes checked.
        freshPayChk(true)
    }

    fun setClickListener(payClickListener: PayClickListener) {
        this.payClickListener = payClickListener
    }

    /**
     * 获取章节价格与用户金币
     */
    private fun getBuyInfo() {
        addDisposable(RemoteRepository.getInstance().getInteractionVideoBuyInfo(videoId, chapterId)
            .compose { single -> RxSchedulers.applySchedulers(single) }
            .subscribe({ info: InteractionVideoBuyInfo? ->
                buyInfo = info
                freshUi()
                // Set by findPayInfo after a paid order: the reload brings the new coin balance,
                // and the unlock runs on it. The flag is cleared first, so it fires once.
                if (buyAfterPaid) {
                    buyAfterPaid = false
                    buyChapter(false)
                }
            }, {
                // On failure buyInfo keeps its old value and buyAfterPaid stays set, so the next
                // successful load still unlocks.
                ToastUtil.show(context.getString(R.string.get_failed))
            }))
    }

    private fun freshUi() {
        val info = buyInfo ?: return
        binding.coinTv.text = info.score.toString()
        binding.lable1Tv.text = info.chapterScore.toString()
        binding.buyOneTv.text = info.chapterScore.toString()
        binding.buyTwoTv.text = info.payMoney.toString()
        // 金币不足时才需要购买套餐
        val needMeal = info.score < info.chapterScore
        binding.buyTwoTv.visibility = if (needMeal) View.VISIBLE else View.GONE
        binding.chkWxpay.visibility = if (needMeal) View.VISIBLE else View.GONE
        binding.chkAlipay.visibility = if (needMeal) View.VISIBLE else View.GONE
        binding.ivWxpay.visibility = if (needMeal) View.VISIBLE else View.GONE
        binding.ivAlipay.visibility = if (needMeal) View.VISIBLE else View.GONE
        EventTracker.reportStageEvent(
            StringDecoder.decode(byteArrayOf(), byteArrayOf()), "", videoName, contentType
        )
    }

    private fun freshPayChk(isWxChecked: Boolean) {
        binding.chkWxpay.isChecked = isWxChecked
        binding.chkAlipay.isChecked = !isWxChecked
    }

    /**
     * 用金币解锁本章节，金币不足时（orderIfShort）购买套餐
     */
    private fun buyChapter(orderIfShort: Boolean) {
        // With no price loaded yet, a tap does nothing.
        val info = buyInfo ?: return
        if (info.score < info.chapterScore) {
            // The after-payment call passes false, so a balance that is still short after paying
            // ends here instead of opening another order.
            if (orderIfShort) createOrder()
            return
        }
        addDisposable(RemoteRepository.getInstance().buyInteractionVideo(videoId, true, chapterId)
            .compose { single -> RxSchedulers.applySchedulers(single) }
            .subscribe({ success: Boolean ->
                if (success) {
                    visibility = View.GONE
                    payClickListener?.unLockSuc()
                } else {
                    // A refused unlock reloads the balance and prices so the panel shows the
                    // server's current state.
                    getBuyInfo()
                }
            }, {
                getBuyInfo()
            }))
    }

    /**
     * 购买金币套餐
     */
    private fun createOrder() {
        // Without a meal in the buy info, no order can be made.
        val meal = buyInfo?.mealInfo ?: return
        // The channel is read from the checkbox at order time and kept for onResume and the result
        // branch.
        isBuyWithWx = binding.chkWxpay.isChecked
        // Each channel's app is checked before any order is created, so a missing app leaves no
        // open order.
        if (isBuyWithWx && !IntentUtils.isPackageInstalled()) {
            ToastUtil.show(context.getString(R.string.install_wxpay_tips))
            return
        }
        if (!isBuyWithWx && !IntentUtils.canOpenUri(context)) {
            ToastUtil.show(context.getString(R.string.install_alipay_tips))
            return
        }
        val channel = if (isBuyWithWx) {
            StringDecoder.decode(byteArrayOf(), byteArrayOf())
        } else {
            StringDecoder.decode(byteArrayOf(), byteArrayOf())
        }
        val param = CreateOrderParam(
            videoId, contentType, UserSession.getInstance()?.getCoins() ?: 0, meal.id, channel, 1, 1
        )
        addDisposable(RemoteRepository.getInstance().createOrder(param)
            .compose { single -> RxSchedulers.applySchedulers(single) }
            .subscribe({ bean: OrderBean? ->
                bean ?: return@subscribe
                // Stored globally so the query after payment, from either path, knows which order
                // to check.
                AppConfig.currentOrderId = bean.orderId
                if (isBuyWithWx) toPay(bean) else toAlipay(bean)
            }, {
                getBuyInfo()
            }))
    }

    private fun toPay(bean: OrderBean) {
        // The app id and merchant id come from the order, or from AppConfig when the order leaves
        // them out.
        val api = WXAPIFactory.createWXAPI(context, bean.wechatPayOrderVO?.appId ?: AppConfig.wxAppId, false)
        val req = PayReq()
        req.appId = bean.wechatPayOrderVO?.appId ?: AppConfig.wxAppId
        req.partnerId = bean.wechatPayOrderVO?.mchId ?: AppConfig.wxMchId
        req.prepayId = bean.wechatPayOrderVO?.prepayId
        req.packageValue = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        req.nonceStr = bean.wechatPayOrderVO?.nonceStr
        req.timeStamp = bean.wechatPayOrderVO?.timeStamp
        req.sign = bean.wechatPayOrderVO?.sign
        // If the request cannot be sent, the order id is cleared so onResume will not query an
        // order that was never paid.
        if (!api.sendReq(req)) {
            ToastUtil.show(context.getString(R.string.no_wx))
            AppConfig.currentOrderId = ""
        }
    }

    private fun toAlipay(bean: OrderBean) {
        orderInfo = bean.alipayOrderVO?.orderStr ?: ""
        // An order with no Alipay string stops here, and its id stays in AppConfig.currentOrderId.
        if (orderInfo.isEmpty()) return
        // payV2 blocks until the Alipay flow ends, so it runs off the main thread; the cast
        // requires the panel's context to be an Activity.
        Thread {
            val result = PayTask(context as Activity).payV2(orderInfo, true)
            val msg = Message()
            msg.what = SDK_PAY_FLAG
            msg.obj = result
            // The SDK result goes with the message, but the handler decides nothing from it and
            // queries the order instead.
            mHandler.sendMessage(msg)
        }.start()
    }

    /**
     * Runs on the main looper so findPayInfo and the UI work after it stay on the main thread;
     * every message is marked handled.
     */
    private val mHandler = Handler(Looper.getMainLooper()) { msg ->
        if (msg.what == SDK_PAY_FLAG) {
            findPayInfo()
        }
        true
    }

    /**
     * 查询套餐订单：支付成功后用买到的金币解锁本章节
     */
    private fun findPayInfo() {
        val orderId = AppConfig.currentOrderId
        // An empty id means there is no pending order, or it was already queried.
        if (TextUtils.isEmpty(orderId)) return
        addDisposable(RemoteRepository.getInstance().findPayInfo(orderId)
            .compose { single -> RxSchedulers.applySchedulers(single) }
            .subscribe({ payInfo: PayInfoBean? ->
                AppConfig.currentOrderId = ""
                // The pending order is cleared before its result is looked at, so each order is
                // queried at most once.
                AppConfig.isBackFromPay = false
                // Only status 2 counts as paid; a null body or any other status shows a message
                // and unlocks nothing.
                if (payInfo != null && payInfo.orderStatus == 2) {
                    buyAfterPaid = true
                } else {
                    ToastUtil.show(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                }
                // Always reloads prices and the balance; after a paid order this reload is what
                // unlocks the chapter.
                getBuyInfo()
            }, {
                AppConfig.currentOrderId = ""
                AppConfig.isBackFromPay = false
                getBuyInfo()
            }))
    }

    /**
     * Without this, onResume and onDestroy never run, so WeChat payments are not checked and
     * requests are not disposed.
     */
    fun bindActivityLifecycle(activityLifecycle: Lifecycle) {
        this.activityLifecycle = activityLifecycle
        activityLifecycle.addObserver(this)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        // 从微信支付返回后查询订单
        if (isBuyWithWx && !TextUtils.isEmpty(AppConfig.currentOrderId)) {
            // Cleared before the query, so a later resume does not query the same order again.
            isBuyWithWx = false
            findPayInfo()
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        // Stops observing and drops the reference, then disposes every request still in flight.
        activityLifecycle?.removeObserver(this)
        activityLifecycle = null
        mDisposable?.dispose()
        mDisposable = null
    }

    private fun addDisposable(disposable: Disposable) {
        if (mDisposable == null) {
            mDisposable = CompositeDisposable()
        }
        mDisposable?.add(disposable)
    }

    companion object {
        /**
         * The only message type the handler acts on: the end of an Alipay payment.
         */
        private const val SDK_PAY_FLAG = 1
    }
}
