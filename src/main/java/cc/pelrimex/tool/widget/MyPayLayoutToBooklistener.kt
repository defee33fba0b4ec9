/*
 * A purchase panel for unlocking a book or series chapter, shown as a FrameLayout over the player,
 * where the user picks WeChat or Alipay, creates an order and then has its payment status checked.
 * showBuyLayout inflates the binding, registers listeners, stores the ids and price data, then
 * either fills the logged-out texts or fetches the unlock rule, which feeds freshUi to choose
 * productInfo. Buying goes from createOrder to toPay, toWxRenewal or toAlipay, and the result is
 * confirmed by findPayInfo using the pending order id kept in AppConfig.textH2. That check is
 * triggered by OrderPaidEvent, by the Alipay handler message and by onResume. Rx subscriptions
 * collect in mDisposable, which is disposed on ON_DESTROY once bindActivityLifecycle has
 * registered the view as an observer.
 */
package cc.pelrimex.tool.widget

import app.binding.BookListenerBuyBinding

import app.event.LoginEvent
import app.event.OrderPaidEvent
import app.event.UnlockRuleErrorEvent

import app.dialog.ConfirmDialog
import app.dialog.RetentionDialog2
import app.dialog.TipDialog

import support.AppConfig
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
import app.support.ImageLoader

import alipay.AlipayResult

import android.annotation.SuppressLint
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

import util.ColorResolver
import utils.StatusBarUtil

import cc.pelrimex.tool.R
import cc.pelrimex.tool.model.bean.BookChapterInfoBean
import cc.pelrimex.tool.model.bean.GroupUserBuyInfo
import cc.pelrimex.tool.model.bean.OrderBean
import cc.pelrimex.tool.model.bean.PayInfoBean
import cc.pelrimex.tool.model.bean.RetentionInfoBean
import cc.pelrimex.tool.model.bean.UnlockRuleBean
import cc.pelrimex.tool.model.bean.UserInfoBean
import cc.pelrimex.tool.model.bean.VideoIndexBean
import cc.pelrimex.tool.model.bean.VideoPrice
import cc.pelrimex.tool.model.bean.queryBean.CreateOrderParam
import cc.pelrimex.tool.model.remote.RemoteRepository
import cc.pelrimex.tool.ui.activity.BookListenActivityNew
import cc.pelrimex.tool.ui.activity.OneKeyLoginActivity

import com.alipay.sdk.app.PayTask
import com.blankj.utilcode.util.LogUtils
import com.tencent.mm.opensdk.modelbiz.WXOpenBusinessWebview
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.WXAPIFactory

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

import java.lang.ref.WeakReference
import java.text.DecimalFormat
import java.util.HashMap

import core.RxBus
import util.StringDecoder

/**
 * Acts as a LifecycleObserver, so its annotated onResume, onPause and onDestroy run only after
 * bindActivityLifecycle has added it to a Lifecycle.
 */
class MyPayLayoutToBooklistener : FrameLayout, LifecycleObserver {

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * Inflated once by initView; any member that touches binding before showBuyLayout or initView
     * has run throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: BookListenerBuyBinding
    /**
     * Kept so onDestroy can remove this observer from the same Lifecycle it was added to.
     */
    private var activityLifecycle: Lifecycle? = null

    /**
     * Updated by the ViewVisibilityObserver callback in initListener; onResume refreshes the texts
     * only while this is true.
     */
    var isRealVisible: Boolean = false

    fun setClickListener(clickListener: PayClickListener) {
        this.payClickListener = clickListener
    }

    /**
     * Host callbacks; every call site uses a safe call, so with no listener set those events are
     * simply dropped.
     */
    var payClickListener: PayClickListener? = null

    //书籍名称
    var name: String = ""

    var userInfo: UserInfoBean? = null

    /**
     * Filled only by a successful fetchUnlockRule; freshUi picks productInfo from it.
     */
    var unlockRule: GroupUserBuyInfo? = null
    var payRule: UnlockRuleBean? = null

    /**
     * Chosen in freshUi and read by createOrder for payChannel, type, productKey and sellingPrice;
     * stays null until freshUi has run with a non-null unlockRule.
     */
    var productInfo: GroupUserBuyInfo.ProductInfo? = null

    var priceBean: VideoPrice? = null

    //书籍ID
    var unlockId = -1

    //指定章节ID
    var unLockSonId = -1

    var currentIndex: Int = 1
    /**
     * Lets onResume skip the delayed refresh on the first resume and apply it only on later ones.
     */
    var isFirst = true

    //微信或者支付宝
    var isChoiceWxpay = true

    /**
     * Must be called before other members that use binding, since it is what calls initView; it
     * stores the inputs, picks backgrounds, then either renders logged-out texts or starts
     * fetchUnlockRule, whose success calls freshUi.
     */
    @JvmOverloads
    fun showBuyLayout(bookName: String?, bookId: Int, sonId: Int, priceBean: VideoPrice?, vipRule: UnlockRuleBean?, payRule: UnlockRuleBean?, currentIndex: Int, wxpay: Boolean, fromListen: Boolean,forceDarkBackground:Boolean?=false,videos: MutableList<VideoIndexBean>? = null,podcastS:List<BookChapterInfoBean.Record>?= null) {
        initView()
        initListener()
        this.isFromListen = fromListen
        // Maps the 1-based position to the chapter's own number when a podcast list covers it;
        // e.g. currentIndex 3 with five records gives podcastS[2].chapterNum, while currentIndex 7
        // keeps 7.
        var num = currentIndex
        if (podcastS != null && podcastS.isNotEmpty()&&currentIndex-1<podcastS.size){
            num = podcastS[currentIndex-1].chapterNum
        }
        ImageLoader.loadImage(R.drawable.finger_icon, binding.fingerIv)
        this.name = bookName ?: ""
        this.unlockId = bookId
        this.unLockSonId = sonId
        this.priceBean = priceBean
        this.payRule = payRule
        this.currentIndex = num
        this.isChoiceWxpay = wxpay
        // The listen variant gets a translucent dark background and a back control padded below
        // the status bar that asks the host to close the panel.
        if (isFromListen){
            binding.root.setBackgroundResource(R.color.color_CC000000)
            binding.ruleBack.visibility = VISIBLE
            StatusBarUtil.applyStatusBarPadding(binding.ruleBack)
            binding.ruleBack.setOnClickListener {
                payClickListener?.close()
            }
        }
        // Runs after the fromListen block, so the background chosen here is the one that remains
        // in either case.
        if (forceDarkBackground == true){
            binding.root.setBackgroundResource(R.color.black)
        }else{
            binding.root.setBackgroundResource(R.color.color_DDEFD6)
            binding.titleTv.setTextColor(ColorResolver.resolveColor(R.color.color_333333))
        }
        val localPodcastList = mutableListOf<BookChapterInfoBean.Record>()
        // Gathers videos still locked (unlockStatus 0) once the chapter number has reached
        // vipRule.firstNum, a null firstNum counting as 0; e.g. firstNum 5 and num 3 adds nothing.
        if (videos != null && videos.isNotEmpty() && vipRule!=null) {
            val firstTypeFreeIndex = vipRule.firstNum ?: 0
            if (num >= firstTypeFreeIndex) {
                videos.forEach {
                    if (it.unlockStatus != null && it.unlockStatus == 0) {
                        localPodcastList?.add(
                            BookChapterInfoBean.Record(
                                it.name ?: "",
                                it.serialNumber, it.id,
                                it.seriesId ?: 0, "",
                                it.unlockStatus
                            )
                        )
                    }
                }
            }
        }
        // Same threshold rule for podcast records, appending the locked records themselves to the
        // same list.
        if (podcastS != null && podcastS.isNotEmpty() && vipRule!=null) {
            val firstTypeFreeIndex = vipRule.firstNum ?: 0
            if (num >= firstTypeFreeIndex) {
                podcastS.forEach {
                    if (it.unlockStatus == 0) {
                        localPodcastList.add(it)
                    }
                }
            }
        }
        // Without a token there is no rule to fetch, so freshUi shows the logged-out texts
        // directly.
        if (AppConfig.token.isNullOrEmpty()) {
            freshUi()
        } else {
            fetchUnlockRule()
        }
    }

    /**
     * Guarded so repeated calls do not inflate twice; attachToRoot true adds the inflated layout
     * as a child of this FrameLayout.
     */
    fun initView() {
        if (!this::binding.isInitialized){
            binding = BookListenerBuyBinding.inflate(LayoutInflater.from(context), this,true)
        }
    }

    private var isFromListen = false
    private fun initListener() {
        //监听登录成功
        addDisposable(RxBus.getInstance().toObservable(LoginEvent::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    //判断登录是否冷却中
                    if (RequestThrottle.isRecentlyCalled()){
                        return@subscribe
                    }
                    //登录成功获取是否弹留存
                    loadVipRetentionData(false)
                    payClickListener?.unLockSuc()
                })
        addDisposable(RxBus.getInstance().toObservable(OrderPaidEvent::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    // A paid-order event re-queries the pending order with a toast and without
                    // re-fetching the unlock rule.
                    findPayInfo(true,false)
                })
        //当前页直接购买
        binding.buyOneTv.setOnClickListener {
            val controller = RequestThrottle
            // The key-based throttle is checked first, so a throttled tap does nothing even for a
            // logged-out user.
            if (controller.isThrottledByKeyWithin(StringDecoder.decode(byteArrayOf(), byteArrayOf()))){
                return@setOnClickListener
            }
            val noLogin = TextUtils.isEmpty(AppConfig.token)
            if (noLogin) {
                OneKeyLoginActivity.start(context)
            } else {
                //判断点击间隔
                if (controller.isRecentlyCalledWithin(2000L)){
                    return@setOnClickListener
                }
                //支付宝先判断app
                if (binding.chkAlipay.isChecked){
                    // Alipay availability is tested before creating an order; createOrder tests
                    // again against the pay type after PayTypeConfig filtering.
                    if (!IntentUtils.canOpenUri(context)){
                        ToastUtil.show(context.getString(R.string.install_alipay_tips))
                        return@setOnClickListener
                    }
                }
                createOrder()
            }
        }
        //跳转页面购买
        binding.buyTwoTv.setOnClickListener {
            if (RequestThrottle.isRecentlyCalled()){
                return@setOnClickListener
            }
            toWebBuyPage()
        }
        binding.root.setOnClickListener {
            payClickListener?.clickBg()
        }
        ViewVisibilityObserver.observeVisibility(this, onVisibilityChanged = { _, isVisible ->
            isRealVisible = isVisible
            if (!isVisible){
                // When the panel becomes hidden, the texts are refreshed 500 ms later through
                // VisibleRunnable, which holds this view only weakly.
                binding.buyOneTv.postDelayed(VisibleRunnable(this),500)
            }
        })
        // Checkbox and icon of each channel share one handler, so tapping either selects that
        // channel.
        binding.chkWxpay.setOnClickListener {
            freshPayChk(true)
        }
        binding.ivWxpay.setOnClickListener {
            freshPayChk(true)
        }
        binding.chkAlipay.setOnClickListener {
            freshPayChk(false)
        }
        binding.ivAlipay.setOnClickListener {
            freshPayChk(false)
        }

    }

    /**
     * Keeps exactly one of the two checkboxes checked and copies the choice into isChoiceWxpay.
     */
    private fun freshPayChk(isChoiceWxpay: Boolean){
        binding.chkWxpay.isChecked = isChoiceWxpay
        binding.chkAlipay.isChecked = !isChoiceWxpay
        this.isChoiceWxpay = isChoiceWxpay
    }

    interface PayClickListener {
        //关闭购买界面
        fun close()

        //解锁成功
        fun unLockSuc()

        //点击背景
        fun clickBg()

        //跳转网页购买
        fun toWebBuyPage()
    }

    /**
     * Set before handing off to the web purchase page; onResume uses it to query the pending order
     * without a toast and clears it at the end of each resume.
     */
    var isToWebBuy = false
    fun toWebBuyPage(){
        isToWebBuy = true
        payClickListener?.toWebBuyPage()
    }

    //是否用微信购买
    var isBuyWithWx = false
    //获取下部分ProductInfo
    private fun getUnderProductInfo(): GroupUserBuyInfo.ProductInfo {
        val  tempProduct = GroupUserBuyInfo.ProductInfo(
            name = unlockRule?.vipName,
            sellingPrice = unlockRule?.vipSellingPrice,
            type = unlockRule?.type,
            uyghurName = unlockRule?.vipUyghurName,
            productKey = unlockRule?.productKey,
            payChannel = unlockRule?.payChannel
        )
        return tempProduct
    }

    /**
     * 刷新页面
     */

    fun freshUi() {
        if (AppConfig.token.isNullOrEmpty()){
            if (AppConfig.flagA0){
                binding.buyOneTv.text = StringDecoder.decode(byteArrayOf(), byteArrayOf())
                binding.buyTwoTv.text = StringDecoder.decode(byteArrayOf(), byteArrayOf())
                binding.titleTv.text = StringDecoder.decode(byteArrayOf(), byteArrayOf())
            } else {
                binding.buyOneTv.text = StringDecoder.decode(byteArrayOf(), byteArrayOf())
                binding.buyTwoTv.text = StringDecoder.decode(byteArrayOf(), byteArrayOf())
                binding.titleTv.text = StringDecoder.decode(byteArrayOf(), byteArrayOf())
            }
        }else{
            if (unlockRule != null) {
                // Priority example: firstButtonType 3 with firstButtonPayType 1 takes
                // firstProductInfo; firstButtonPayType 2 falls through, where secondButtonType 3
                // with payType 2, or any other combination, takes the vip product, and
                // secondButtonType 3 with another payType takes secondProductInfo.
                if (unlockRule?.firstButtonType == 3 && unlockRule?.firstButtonPayType != 2){
                    productInfo = unlockRule?.firstProductInfo
                } else if (unlockRule?.secondButtonType == 3) {
                    if (unlockRule?.secondButtonPayType == 2) {
                        productInfo = getUnderProductInfo()
                    } else {
                        productInfo = unlockRule?.secondProductInfo
                    }
                } else {
                    productInfo = getUnderProductInfo()
                }
                // A missing selling price is formatted as 0.0.
                var text0 =
                        (" " + formatFloat(productInfo?.sellingPrice ?: 0.0f) +StringDecoder.decode(byteArrayOf(), byteArrayOf())+productInfo?.uyghurName+ StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                // With flagC0 set, the leading space and the trailing decoded piece are dropped.
                if (AppConfig.flagC0) {
                    text0 = (formatFloat(productInfo?.sellingPrice ?: 0.0f) +StringDecoder.decode(byteArrayOf(), byteArrayOf())+productInfo?.uyghurName)
                }
                binding.buyOneTv.text = text0
            }
        }
        binding.chkWxpay.isChecked = isChoiceWxpay
        binding.chkAlipay.isChecked = !isChoiceWxpay
    }

    fun formatFloat(input: Float):String{
       // A new DecimalFormat is built from the decoded pattern on each call.
       val format = DecimalFormat(StringDecoder.decode(byteArrayOf(), byteArrayOf())).format(input)
        return  format
    }

    /**
     * Created lazily by whichever request subscribes first; after onDestroy disposes and nulls it,
     * a later request creates a new one.
     */
    var mDisposable: CompositeDisposable? = null

    /**
     * 获取解锁规则
     */
    fun fetchUnlockRule() {
        // Both ids must be positive; with the defaults of -1 no request is made.
        if (unlockId <= 0 || unLockSonId <= 0) {
            return
        }
        val disposable = RemoteRepository.getInstance()
            .getGroupUserBuyInfo(unlockId, unLockSonId, 2)
            .compose { RxSchedulers.applySchedulers(it) }
            .subscribe({ unlockRule: GroupUserBuyInfo? ->
                if (unlockRule == null) {
                    // Both a null result and a failure post UnlockRuleErrorEvent, so subscribers
                    // elsewhere can react; unlockRule keeps its previous value.
                    RxBus.getInstance().post(UnlockRuleErrorEvent())
                    return@subscribe
                }
                this.unlockRule = unlockRule
                freshUi()
            }, {
                RxBus.getInstance().post(UnlockRuleErrorEvent())
            })
        if (mDisposable == null) {
            mDisposable = CompositeDisposable()
        }
        mDisposable?.add(disposable)
    }

    fun fetchUserInfo() {
        // Needs a logged-in token; a response with id 0 is treated as no user and changes nothing,
        // and errors are ignored.
        if (AppConfig.token.isNullOrEmpty()) {
            return
        }
        val disposable = RemoteRepository.getInstance()
            .userInfo
            .compose { RxSchedulers.applySchedulers(it) }
            .subscribe({ userInfo: UserInfoBean? ->
                if (userInfo != null && userInfo.id != 0) {
                    this.userInfo = userInfo
                    UserSession.getInstance()?.saveUserInfo(userInfo)
                    freshUi()
                }
            }, {})
        if (mDisposable == null) {
            mDisposable = CompositeDisposable()
        }
        mDisposable?.add(disposable)
    }

    /**
     * 创建订单
     */
    fun createOrder() {
        val useAlipay = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        val chkWxpay = binding.chkWxpay.isChecked
        val payType = PayTypeConfig.applyPayFilter(chkWxpay, productInfo?.payChannel)
        isBuyWithWx = payType
        val createOrdersCode = if (isBuyWithWx) StringDecoder.decode(byteArrayOf(), byteArrayOf()) else useAlipay
        //判断微信是否有
        if (isBuyWithWx){
            // The chosen channel's app must be available; otherwise a toast is shown and no order
            // is created.
            if (!IntentUtils.isPackageInstalled()){
                ToastUtil.show(context.getString(R.string.install_wxpay_tips))
                return
            }
        } else {
            if (!IntentUtils.canOpenUri(context)){
                ToastUtil.show(context.getString(R.string.install_alipay_tips))
                return
            }
        }
        // Product type 1 gives order type 4 and any other type, null included, gives 5; type 5
        // later marks a sent WeChat payment as a renewal.
        var orderTypes = 5
        if (productInfo?.type == 1) {
            orderTypes = 4
        }
        val paramsInfo = CreateOrderParam(
            unlockId,
            3,
            UserSession.getInstance()?.getCoins() ?: 0,
            0,
            createOrdersCode,
            1,
            orderTypes,
            productInfo?.productKey,
            productInfo?.sellingPrice,
            StringDecoder.decode(byteArrayOf(), byteArrayOf())
        )
        val disposable = RemoteRepository.getInstance().createOrder(paramsInfo)
            .compose { RxSchedulers.applySchedulers(it) }
            .subscribe({ bean: OrderBean? ->
                if (bean != null) {
                    AppConfig.textH2 = bean.orderId
                    if (isBuyWithWx) {
                            // A WeChat order with dataType 2 goes to the business webview renewal
                            // flow; other WeChat orders use a normal PayReq.
                            if (bean.dataType != 2) {
                                toPay(bean, orderTypes)
                            } else {
                                toWxRenewal(bean)
                            }
                    } else {
                        toAlipay(bean)
                    }
                }
            }, {
                LogUtils.dTag(StringDecoder.decode(byteArrayOf(), byteArrayOf()), "")
            })
        if (mDisposable == null) {
            mDisposable = CompositeDisposable()
        }
        mDisposable?.add(disposable)
    }

    /**
     * Read by findPayInfo to decide whether to inspect the contract status, and reset to false
     * after every response it receives.
     */
    var isRenew = false

    /**
     * 微信支付
     */
    private fun toPay(bean: OrderBean?, orderTypes: Int) {
        isBuyWithWx = true
        val context = context
        val api =  WXAPIFactory.createWXAPI(
                context,
                AppConfig.textE0,
                false
        )
        // A missing WeChat app stops the payment with a toast before any request is sent.
        if (api != null && !api.isWXAppInstalled) {
            ToastUtil.show(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            return
        }
        val req = PayReq()
        req.appId = bean?.wechatPayOrderVO?.appId ?: AppConfig.textE0
        req.partnerId = bean?.wechatPayOrderVO?.mchId ?: AppConfig.textF0
        req.prepayId = bean?.wechatPayOrderVO?.prepayId
        req.packageValue = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        req.nonceStr = bean?.wechatPayOrderVO?.nonceStr
        req.timeStamp = bean?.wechatPayOrderVO?.timeStamp
        req.sign = bean?.wechatPayOrderVO?.sign
        val result = api.sendReq(req)
        // When sendReq reports failure, the retention offer is shown and isRenew stays false; a
        // sent type 5 order sets isRenew so findPayInfo checks the contract.
        if (!result) {
            ToastUtil.show(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            showVipRetentionDialog()
            isRenew = false
        }else{
            isRenew = orderTypes == 5
        }
    }

    /**
     * 微信购买会员
     */
    private fun toWxRenewal(bean: OrderBean) {
        // Set before sending, so the next findPayInfo response takes the contract-status branch
        // when the other conditions hold.
        isRenew = true
        val context = context
        val api = WXAPIFactory.createWXAPI(
                context,
                if (bean.wechatPayOrderVO?.appId != null)bean.wechatPayOrderVO?.appId else AppConfig.textE0,
                false
        )
        val req = WXOpenBusinessWebview.Req()
        // The prepayId is passed in queryInfo under a decoded key, with an empty string when it is
        // missing.
        req.businessType = 12
        val extInfo = HashMap<String,String>()
        extInfo[StringDecoder.decode(byteArrayOf(), byteArrayOf())] = bean.wechatPayOrderVO?.prepayId ?: ""
        req.queryInfo = extInfo
        api.sendReq(req)
    }

    /**
     * Does nothing without a pending order id in AppConfig.textH2, and also refreshes user info. A
     * paid order (orderStatus 2) clears the id, reports unLockSuc and hides the panel. Otherwise
     * isNeedUnclock clears the id, re-fetches the rule and shows retention; a renewal with
     * contractStatus 1 opens confirm or tip dialogs; and showToast clears the id, toasts and may
     * show retention. With showToast false and no branch taken, the id is kept for a later query.
     */
    fun findPayInfo(showToast: Boolean,isNeedUnclock:Boolean) {
        if (TextUtils.isEmpty(AppConfig.textH2)) {
            return
        }
        fetchUserInfo()
        val disposable = RemoteRepository.getInstance()
                .findPayInfo(AppConfig.textH2)
                .compose { RxSchedulers.applySchedulers(it) }
                .subscribe({ bean: PayInfoBean? ->
                    if (bean != null && bean.orderStatus == 2){
                        AppConfig.textH2 = ""
                        ToastUtil.show(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                        payClickListener?.unLockSuc()
                        visibility = GONE
                    } else if (isNeedUnclock){
                        AppConfig.textH2 = ""
                        fetchUnlockRule()
                        loadVipRetentionData(true)
                    } else if (isRenew && !AppConfig.flagC0 && bean != null && bean.contractStatus == 1) {
                        if (bean.errStatus == 0) {
                            // The context must be a FragmentActivity, otherwise the cast throws;
                            // closing the dialog re-queries with isNeedUnclock true.
                            fun showDialog(listener: ConfirmDialog.CloseListener) {
                                ConfirmDialog.show(context as FragmentActivity, listener)
                            }
                            showDialog(FindPayInfoConfirmListener(this, showToast))
                        } else {
                            // errStatus 1 gives tip type 1 and any other non-zero value gives type
                            // 2; e.g. errStatus 3 shows tip 2, and either tip's close shows the
                            // retention offer.
                            val tipType = if (bean.errStatus == 1) 1 else 2
                            // 清空文本字段
                            AppConfig.textH2 = ""

                            // 显示提示对话框
                            if (tipType == 1) {
                                fun showTipDialog(listener: TipDialog.CloseListener) {
                                    TipDialog.show(context as FragmentActivity, 1, listener)
                                }
                                showTipDialog(FindPayInfoTipListener(this))
                            } else {
                                fun showTipDialog(listener: TipDialog.CloseListener) {
                                    TipDialog.show(context as FragmentActivity, 2, listener)
                                }
                                showTipDialog(FindPayInfoTipListener2(this))
                            }
                        }
                    } else {
                        if (showToast) {
                            AppConfig.textH2 = ""
                            if (AppConfig.flagC0){
                                ToastUtil.show(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                            }else{
                                ToastUtil.show(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                            }
                            val orderType = bean?.orderType
                            // Only order types 4 and 5, the values createOrder sends, lead to the
                            // retention offer.
                            if (orderType == 4 || orderType == 5) {
                                showVipRetentionDialog()
                            }
                        }
                    }
                    // Runs after every successful response, whichever branch was taken.
                    isRenew = false
                }, {})
        if (mDisposable == null) {
            mDisposable = CompositeDisposable()
        }
        mDisposable?.add(disposable)
    }

    /**
     * Written on the main thread by toAlipay and read by payRunnable on its worker thread.
     */
    var orderInfo = ""

    /**
     * 支付宝支付
     */
    private fun toAlipay(bean: OrderBean) {
        // An order without an Alipay order string starts nothing; otherwise payV2 is run on a new
        // thread because it blocks until the Alipay flow ends.
        isBuyWithWx = false
        orderInfo = bean.alipayOrderVO?.orderStr ?: ""
        if (orderInfo.isEmpty()) {
            return
        }
        val paying = Thread(payRunnable)
        paying.start()
    }

    var payRunnable: Runnable = Runnable {
        // PayTask needs an Activity context, so the cast throws if the view sits in another kind
        // of context; the result map is handed to mHandler as a SDK_PAY_FLAG message.
        val alipay = PayTask(context as Activity)
        val result = alipay.payV2(orderInfo, true)
        val msg = Message()
        msg.what = SDK_PAY_FLAG
        msg.obj = result
        mHandler.sendMessage(msg)
    }

    /**
     * 留存弹窗
     */
    fun showVipRetentionDialog() {
        // A changed user state reloads the retention data with showOnSuccess true, which calls
        // back here once the data arrives instead of showing stale data.
        if (UserStateCache().checkConfigChanged()) {
            loadVipRetentionData(true)
            return
        }
        // Without a product for the offer no dialog is shown; otherwise it opens 200 ms later with
        // the cached AppConfig.retentionInfoA3.
        if (RetentionHelper.pickProduct(false) == null) return
        binding.buyOneTv.postDelayed({
            RetentionDialog2.show(
                    (context as FragmentActivity),
                    AppConfig.retentionInfoA3,
                    false
                    , wrapHeight = true,
                selectVip = false,
                    VipRetentionCallback(
                            this
                    )
            )
        }, 200)

    }

    /**
     * 请求留存弹窗数据
     * @param showOnSuccess 数据回来是否直接弹框
     */
    private fun loadVipRetentionData(showOnSuccess: Boolean) {
        // Caches the response in AppConfig.retentionInfoA3, which showVipRetentionDialog reads; a
        // null response changes nothing and errors are only logged.
        val disposable = RemoteRepository.getInstance()
            .getRetainActionData(1)
            .compose { RxSchedulers.applySchedulers(it) }
            .subscribe({ bean: RetentionInfoBean? ->
                if (bean != null) {
                    AppConfig.retentionInfoA3 = bean
                    if (showOnSuccess) {
                        showVipRetentionDialog()
                    }
                }
            }) { e: Throwable -> LogUtils.e(e) }
        addDisposable(disposable)
    }

    private val SDK_PAY_FLAG = 0x01

    @SuppressLint("HandlerLeak")
    private val mHandler: Handler = object : Handler() {
        @SuppressLint("SetTextI18n")
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                SDK_PAY_FLAG -> {
                    // payV2 returns its result as a string map, wrapped here in AlipayResult.
                    @Suppress("UNCHECKED_CAST") val map = msg.obj as Map<String, String>
                    val payResult = AlipayResult(map)
                    payResult.resultStatus
                    val resultInfo = payResult.result
                    // The server's order status decides the outcome: either branch queries
                    // findPayInfo with a toast.
                    if (TextUtils.equals(resultInfo, StringDecoder.decode(byteArrayOf(), byteArrayOf()))) {
                        findPayInfo(true,false)
                    } else {
                        findPayInfo(true,false)
                    }

                }
            }
        }
    }

    /**
     * The weak reference lets a lingering dialog callback do nothing once the view is gone; toPay
     * re-runs createOrder with the layout's current productInfo and checkbox state.
     */
    private class VipRetentionCallback(view: MyPayLayoutToBooklistener) : RetentionDialog2.Callback2 {


        private val retentionWeakReference: WeakReference<MyPayLayoutToBooklistener> = WeakReference(view)

        override fun close(hasExpired: Boolean) {}

        override fun toPay(product: RetentionInfoBean.ProductData?) {
            val view = retentionWeakReference.get() ?: return
            view.createOrder()
        }
    }

    /**
     * Closing the confirm dialog re-queries with isNeedUnclock true, so an unpaid order leads to a
     * rule refresh and the retention offer.
     */
    private class FindPayInfoConfirmListener(val target: MyPayLayoutToBooklistener, val showToast: Boolean) : ConfirmDialog.CloseListener {
        override fun close() {
            target.findPayInfo(showToast, true)
        }
    }

    /**
     * Closing tip type 1 shows the retention offer.
     */
    private class FindPayInfoTipListener(val target: MyPayLayoutToBooklistener) : TipDialog.CloseListener {
        override fun close() {
            target.showVipRetentionDialog()
        }
    }

    /**
     * Closing tip type 2 also shows the retention offer.
     */
    private class FindPayInfoTipListener2(val target: MyPayLayoutToBooklistener) : TipDialog.CloseListener {
        override fun close() {
            target.showVipRetentionDialog()
        }
    }

    /**
     * Posted from the visibility callback; it refreshes the texts only if the view still exists.
     */
    private class VisibleRunnable( view: MyPayLayoutToBooklistener) : Runnable {
        private val myPayWeakReference: WeakReference<MyPayLayoutToBooklistener> = WeakReference(view)
        override fun run() {
            val myPayView = myPayWeakReference.get() ?: return
            myPayView.freshUi()
        }
    }

    fun reportData() {
        freshUi()
    }

    //系统自带监听器 Resumed
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        LogUtils.eTag(StringDecoder.decode(byteArrayOf(), byteArrayOf()), StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        if (!isFirst){
            //非首次进入时刷新页面
            postDelayed({
                if (isRealVisible){
                    freshUi()
                }
            },100)
        }
        isFirst = false
        // Returning from a web or WeChat purchase with a pending order queries it; e.g. after the
        // web page, findPayInfo(false, false) shows no toast and keeps the id if the order is
        // unpaid.
        if ((isToWebBuy||isBuyWithWx) && !TextUtils.isEmpty(AppConfig.textH2)) {
            isBuyWithWx=false
            findPayInfo(!isToWebBuy,false)
        }
        // The context must be a BookListenActivityNew for this cast; the flag is consumed so the
        // product refresh happens once.
        if (AppConfig.boolWrapperO2 && isToWebBuy){
            AppConfig.boolWrapperO2 = false
            (context as BookListenActivityNew).clearProductAndRefresh()
        }
        isToWebBuy = false
        //进入解锁页面关闭进度条
        ProgressDialogHelper.getInstance().dismiss()
        //检测是否要刷新激励视频缓存
        RewardVideoLoader(context, AppConfig.adInfoX1).
        platformIndex = 0
        AppConfig.flagI2 = false
    }

    //系统自带监听器 destroy
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        activityLifecycle?.removeObserver(this)
        activityLifecycle = null
        mDisposable?.dispose()
        mDisposable = null
    }


    //系统自带监听器 Pause
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPause() {
    }

    /**
     * Needed for the lifecycle methods to run; the lifecycle is stored before the attempt, and any
     * exception from addObserver is ignored.
     */
    fun bindActivityLifecycle(lifecycle: Lifecycle) {
        activityLifecycle = lifecycle
        try {
            //添加监听
            lifecycle.addObserver(this)
        } catch (e: Exception) {
        }
    }

    /**
     * Creates the composite on first use and skips null disposables.
     */
    fun addDisposable(disposable: Disposable?) {
        if (mDisposable == null) {
            mDisposable = CompositeDisposable()
        }
        disposable?.let { mDisposable?.add(it) }
    }
}
