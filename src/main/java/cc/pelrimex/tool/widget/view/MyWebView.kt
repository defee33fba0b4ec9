/*
 * Hosts a bridge-enabled WebView inside a LinearLayout and links page scripts to native actions:
 * Alipay and WeChat payment, WeChat renewal and mini programs, WeChat login, reward ads, account
 * deletion, launching other apps, and touch pass-through in a transparent mode. The host screen
 * calls init first, then onResume, onPause, onStop and onDestroy, and receives page requests
 * through the CallBack interface. Every network and event-bus subscription goes into one lazily
 * created CompositeDisposable that onDestroy disposes. Payment state (the order id in AppConfig,
 * isRenewPay, isCloseCurrentPage and dataType) is written when a payment starts and read again in
 * onResume, which may query the order through findPayInfo.
 */
package cc.pelrimex.tool.widget.view

import app.support.ToastUtil
import app.support.WebNavigator
import app.support.CalendarReminderHelper
import app.support.WithdrawPresenter
import app.support.ProgressDialogHelper
import app.support.AppState
import support.AppConfig
import app.support.RewardVideoLoader
import app.support.RxSchedulers
import app.event.WeChatAuthResult
import app.event.PayPendingEvent
import app.event.WithdrawSuccessEvent
import app.event.AdStateEvent
import app.event.AccountChangeEvent
import app.event.BuySuccessEvent
import task.TaskManager
import app.dialog.ConfirmDialog
import app.dialog.TipDialog
import app.dialog.ContactDialog
import app.dialog.DeleteUserDialog
import util.ColorResolver
import util.ResourceUtils
import util.SpUtil
import core.RxBus
import util.StringDecoder
import app.log.upload.LogUploader
import cc.pelrimex.tool.App
import cc.pelrimex.tool.R
import cc.pelrimex.tool.model.bean.AdInfoBean
import cc.pelrimex.tool.model.bean.MoneyWithdrawalBean
import cc.pelrimex.tool.model.bean.OrderBean
import cc.pelrimex.tool.model.bean.PayInfoBean
import cc.pelrimex.tool.model.bean.VipContractStaBean
import cc.pelrimex.tool.model.remote.RemoteRepository
import com.alipay.sdk.app.PayTask
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.NetworkUtils
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.kys.jswebviewlib.BridgeWebView
import com.kys.jswebviewlib.BridgeWebViewClient
import com.kys.jswebviewlib.JsCallback
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.modelbiz.WXOpenBusinessWebview
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Color
import android.graphics.RectF
import android.net.Uri
import android.net.http.SslError
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.webkit.SslErrorHandler
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.LinearLayout
import androidx.fragment.app.FragmentActivity
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class MyWebView : LinearLayout {
    /**
     * Host-side hooks the hosting screen implements. In this class only finish, isFinishing and
     * setTransactionId are called; the other members take a JsCallback or a value from the page
     * and are not called here.
     */
    interface CallBack {
        /**
         * 销毁Activity
         */
        fun finish()

        fun blackStatusBar()

        fun isFinishing(): Boolean

        fun setPageApperCallBack(myCallBack: JsCallback)

        fun sendPayData(myCallBack: JsCallback)

        fun setRequestPhotoPermission(myCallBack: JsCallback)

        /**
         * 从Activity获取录音权限
         *
         * @param myCallBack 调用方法
         */
        fun setRequestRecordPermission(myCallBack: JsCallback)

        fun setBackBtnCallBack(myCallBack: JsCallback)

        fun setLoginCallBackFunction(myCallBack: JsCallback)

        /**
         * 设置开始录音
         */
        fun setStartRecord(myCallBack: JsCallback)

        /**
         * 设置结束录音
         */
        fun setStopRecord(myCallBack: JsCallback)

        /**
         * 设置halfScreenGetDetailInfo Event WebView调用
         */
        fun setHalfScreenGetDetailInfoCallBack(myCallBack: JsCallback)

        /**
         * 设置录音结束后取消回调
         */
        fun setCancelRecord(cancelRecord: JsCallback)

        /**
         * 重新播放当前视频并销毁页面信息回调
         */
        fun refreshVideoPlayPage(callback: JsCallback)

        fun hideTitleLayout()


        fun setKeyboardEventCallBack(keyboardEventCall: JsCallback)

        /**
         * 设置会话视频交互页半页高度
         */
        fun setHalfPageHeight(dp: Float)


        /**
         * 设置事务id
         */
        fun setTransactionId(id: String)


        fun setStatusBarLightMode(isOverLap:Boolean)

        /**
         * 设置红包雨旋转方向
         */
        fun onRedPacketRotate(rotation: JsCallback)

        fun showRewardAdv(datastr: String, jsCallback: JsCallback )

        fun closeVideoActivity(videoCallback: JsCallback)

        fun showVideoDetailsRetentionDialog(videoRetentionCallBack: JsCallback)

        fun appPostMessageToWeb(data: String, videBackCallBack: JsCallback)

        fun toggleVideoPlay(data:String, callback: JsCallback)
    }

    /**
     * Stored by setVideoPayCallBack in the videoPayCallBack field; none of its members are called
     * from this class.
     */
    interface VideoPayCallBack {
        /**
         * 设置立即开通会员回调
         */
        fun toVipBuy(id: String, money: Double, principal: String, days: Int, isAutoPay: Boolean)

        fun toReturn()

        fun toAllUnlock(value: Boolean)

        fun toOneUnlock(value: Boolean, isAutoPay: Boolean)

        fun pushHalfPay(value: Boolean)

        fun setStopAdvCallback(value: JsCallback)

        fun showRewardAdv()

        fun setRefreshCurrentPageCallBack(value: JsCallback)

        fun toAllBuy(value: Boolean)

        fun toOneBuy(value: Boolean, isAutoPay: Boolean)

        fun tokenExpire()

    }

    /**
     * Page loaded at the end of init. initView may replace it with an intent extra before that
     * load, and an empty value means init loads nothing.
     */
    var url: String? = ""
    /**
     * Applied by applyBackgroundMode only when transparent mode is off; setIsBlackBg applies a
     * change immediately.
     */
    var isBlackBg = false
    /**
     * Read by createBridgeWebView, so it must be true before initView for the touch-through
     * subclass to be built; setTransparentMode later only toggles pass-through on a view that is
     * already that subclass.
     */
    internal var isTransparentMode = false

    /**
     * 是否来自续费支付
     */
    private var isRenewPay = false
    /**
     * Taken from the payment JSON and defaulting to true when the key is absent; it decides
     * whether a confirmed payment finishes the host through callBack.
     */
    private var isCloseCurrentPage = true
    /**
     * Set in onResume and cleared in onPause; findPayInfo drops a server result that arrives while
     * the view is paused.
     */
    private var isResume = false
    /**
     * Set by onStop and onDestroy and reset by init; canUseWebView checks it, so script
     * evaluation, loads and reloads are skipped after teardown.
     */
    private var isWebViewDestroyed = false
    /**
     * Keeps registerRewardVideoCompletedEvent to a single AdStateEvent subscription; onDestroy
     * resets it when it disposes that subscription, so a later init can register again.
     */
    private var isRewardVideoCompletedEventRegistered = false
    /**
     * The delayed hit-rect refresh currently posted on the webview, kept so it can be removed;
     * null when nothing is pending.
     */
    private var transparentHitRectRunnable: Runnable? = null
    internal var callBack: CallBack? = null
    var webview: BridgeWebView? = null

    /**
     * Created by initWithdrawalFlowManager; onDestroy cancels it and sets it to null.
     */
    internal var withdrawalFlowManager: WithdrawPresenter? = null
    /**
     * Shared container for all subscriptions. Each method that subscribes creates it when null,
     * and onDestroy disposes it and sets it to null, so a later subscription starts a fresh
     * container instead of being added to a disposed one.
     */
    var mDisposable: CompositeDisposable? = null
    internal var videoPayCallBack: VideoPayCallBack? = null
    internal val taskManager: TaskManager by lazy { TaskManager.getInstance() }
    internal var loginCallBackFunction: JsCallback? = null
    /**
     * Page callback answered by the next AdStateEvent and then cleared, so it gets at most one
     * answer.
     */
    internal var rewardVideoCompletedFunction: JsCallback? = null
    /**
     * Page callback answered by InitWithdrawalCallback on a successful transfer and on each
     * failure path.
     */
    internal var withdrawOnlyFunction: JsCallback? = null
    /**
     * The one pending WeChat auth subscription; registerWxLoginEvent adds no second one while this
     * one is still live.
     */
    private var wxLoginDisposable: Disposable? = null
    /**
     * The host activity's intent, captured in init only when mContext is an Activity; initView
     * reads the url, title and orientation extras from it.
     */
    private var intent: Intent? = null
    private var title: String? = null
    /**
     * Created lazily by getCalendarScheduleManager; onResume and handleCalendarPermissionResult
     * use it only if it already exists.
     */
    private var calendarScheduleManager: CalendarReminderHelper? = null

    /**
     * Payment type read from the payment JSON. A value of 2 sends a WeChat order to toWxRenewal
     * instead of toWxPay, and makes payRunnable open orderInfo as a URI instead of calling the
     * Alipay SDK.
     */
    private var dataType = 0
    private var llBaseLayout: LinearLayout? = null
    /**
     * Set when payRunnable opens the Alipay URI; findPayInfo skips any query made within 2000 ms
     * of this time.
     */
    var openAliTime: Long = 0

    /**
     * 阿里支付
     */
    private var orderInfo = ""

    /**
     * Main-looper handler. The pay thread sends it the Alipay SDK result so finishing the host and
     * toasts run on the main thread, and it also runs the reward-ad timeout.
     */
    private val mHandler: Handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                SDK_PAY_FLAG -> {
                    // The map is the one payV2 returned. Its status entry is compared with a
                    // single status value: a match finishes the host when isCloseCurrentPage is
                    // set, and any other status shows a toast unless AppConfig.flagC0 is set.
                    @Suppress("UNCHECKED_CAST") val payResult = msg.obj as Map<String, String>
                    val result = payResult[StringDecoder.decode(byteArrayOf(), byteArrayOf())]
                    val resultStatus = payResult[StringDecoder.decode(byteArrayOf(), byteArrayOf())]
                    if (StringDecoder.decode(byteArrayOf(), byteArrayOf()) == resultStatus) {
                        if (isCloseCurrentPage) {
                            callBack?.finish()
                        }
                    } else {
                        if (!AppConfig.flagC0) {
                            ToastUtil.show(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                        }
                    }
                }
                else -> {}
            }
        }
    }

    /**
     * Runs on a new thread started by toAlipay because payV2 blocks until the user leaves Alipay;
     * the result is posted to mHandler instead of being handled on this thread.
     */
    private val payRunnable = Runnable {
        if (dataType != 2) {
            // 构造PayTask 对象
            val alipay = PayTask(mContext as Activity)
            // 调用支付接口，获取支付结果
            val result = alipay.payV2(orderInfo, true)
            val msg = Message()
            msg.what = SDK_PAY_FLAG
            msg.obj = result
            mHandler.sendMessage(msg)
        } else {
            // 三方打开支付宝时间
            openAliTime = System.currentTimeMillis()
            val url = Uri.parse(orderInfo)
            val intent = Intent(StringDecoder.decode(byteArrayOf(), byteArrayOf()), url)
            mContext.startActivity(intent)
        }
    }

    /**
     * Posted 8000 ms after a reward ad load starts. If the progress dialog is still showing then,
     * the load counts as timed out: the dialog is dismissed, a toast is shown and a log is
     * reported. If the dialog has already closed, nothing happens.
     */
    private val rewardAdTimeoutRunnable = Runnable {
        if (ProgressDialogHelper.getInstance().isShowing()) {
            ProgressDialogHelper.getInstance().dismiss()
            ToastUtil.show(mContext.getString(R.string.task_adv_overtime))
            val objObjectHashMap :HashMap<String, String> =HashMap<String, String>()
            objObjectHashMap[StringDecoder.decode(byteArrayOf(), byteArrayOf())] = StringDecoder.decode(byteArrayOf(), byteArrayOf())
            LogUploader.getInstance().reportLog(100005, objObjectHashMap)
        }
    }

    /**
     * Assigned in every constructor. Several paths cast it to Activity or FragmentActivity, so
     * they need an activity context.
     */
    internal lateinit var mContext: Context


    /**
     * Leaves url empty, so init loads nothing unless the activity intent supplies a url extra.
     */
    constructor(context: Context) : super(context) {
        mContext = context
    }


    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        mContext = context
    }

    /**
     * Stores the url that init loads once the webview exists.
     */
    constructor(context: Context, url: String?) : super(context) {
        mContext = context
        this.url = url
    }

    /**
     * Transparent mode takes precedence over the black background: it clears the container and
     * webview backgrounds and switches the webview to a software layer. It is called from
     * initView, setIsBlackBg and setTransparentMode so the mode applies whether it was set before
     * or after the webview exists; before initView the webview calls are skipped through the
     * null-safe access.
     */
    private fun applyBackgroundMode() {
        if (isTransparentMode) {
            setBackgroundColor(Color.TRANSPARENT)
            llBaseLayout?.setBackgroundColor(Color.TRANSPARENT)
            webview?.setBackgroundColor(Color.TRANSPARENT)
            webview?.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
        } else if (isBlackBg) {
            webview?.setBackgroundColor(ColorResolver.getColor(R.color.color_1F1F1F))
        }
    }

    /**
     * True when teardown has not happened, the webview exists and, for an activity context, that
     * activity is neither finishing nor destroyed; a non-activity context only needs the first two
     * conditions.
     */
    internal fun canUseWebView(): Boolean {
        val activityContext = mContext as? Activity
        return !isWebViewDestroyed && webview != null &&
            (activityContext == null || (!activityContext.isFinishing && !activityContext.isDestroyed))
    }


    /**
     * Removes the pending refresh from the webview's queue; the field is cleared even when the
     * webview is already null.
     */
    private fun cancelTransparentHitRectTask() {
        transparentHitRectRunnable?.let { runnable ->
            webview?.removeCallbacks(runnable)
        }
        transparentHitRectRunnable = null
    }

    /**
     * The subclass is chosen once, at creation, from isTransparentMode; later mode changes cannot
     * swap the view type.
     */
    private fun createBridgeWebView(): BridgeWebView {
        return if (isTransparentMode) {
            TransparentBridgeWebView(mContext).apply {
                isTouchThroughEnabled = true
            }
        } else {
            BridgeWebView(mContext)
        }
    }

    /**
     * Runs after the server confirms deletion: pending logs are uploaded, the page callback is
     * answered, an AccountChangeEvent is posted and the stored session key is removed.
     */
    private fun deleteSuc(myCallBack: JsCallback?) {
        LogUploader.getInstance().uploadPending()
        myCallBack?.send(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        RxBus.getDefault().post(AccountChangeEvent(StringDecoder.decode(byteArrayOf(), byteArrayOf())))
        SpUtil.getInstance().remove(AppConfig.sessionKey)
    }


    /**
     * Errors are only printed, so the page callback is answered only when deletion succeeds.
     */
    private fun deleteUser(myCallBack: JsCallback?) {
        val disposable: Disposable = RemoteRepository.getInstance()
                .deleteUser()
                .compose { upstream -> RxSchedulers.applySchedulers(upstream) }
                .subscribe(
                        { deleteSuc(myCallBack) },
                        { it.printStackTrace() }
                )
        if (mDisposable == null) {
            mDisposable = CompositeDisposable()
        }
        mDisposable?.add(disposable)
    }

    /**
     * Returns without effect when canUseWebView is false and swallows any exception from
     * evaluation, so callers need no checks of their own.
     */
    private fun evaluateJavascriptSafely(script: String) {
        if (!canUseWebView()) {
            return
        }
        try {
            webview?.evaluateJavascript(script, null)
        } catch (e: Throwable) {
        }
    }

    /**
     * Unlike evaluateJavascriptSafely this ignores the activity state, so the cleanup script still
     * runs while the activity is finishing, as it is during onStop and onDestroy.
     */
    private fun evaluateTransparentHitRectCleanupSafely() {
        if (isWebViewDestroyed || webview == null) {
            return
        }
        try {
            webview?.evaluateJavascript(TRANSPARENT_HIT_RECT_CLEANUP_SCRIPT, null)
        } catch (e: Throwable) {
        }
    }

    /**
     * 查询支付信息
     */
    internal fun findPayInfo() {
        // Asks the server for the state of the current order after returning from a payment app.
        // It is skipped without an order id, or within 2000 ms of opening Alipay by URI: resuming
        // 1500 ms after openAliTime returns without a query, while 2500 ms proceeds.
        if (TextUtils.isEmpty(AppConfig.currentOrderId)) {
            return
        }
        if (System.currentTimeMillis() - openAliTime < 2000) {
            return
        }
        val subscribe: Disposable = RemoteRepository.getInstance().findPayInfo(AppConfig.currentOrderId)
                .compose { upstream: Single<PayInfoBean?> -> RxSchedulers.applySchedulers(upstream) }
                .subscribe({ res: PayInfoBean? ->
                    if (!isResume) {
                        return@subscribe
                    }
                    // An orderStatus of 2 is treated as paid: the host finishes when
                    // isCloseCurrentPage is set.
                    if (res != null && res.orderStatus == 2) {
                        if (isCloseCurrentPage) {
                            callBack?.finish()
                        }
                    } else if (res != null && res.contractStatus == 1) {
                        if (isRenewPay && !AppConfig.flagC0) {
                            when (res.errStatus) {
                                0 -> {
                                    ConfirmDialog.show(mContext as FragmentActivity, FindPayInfoCloseListener(this))
                                }
                                1 -> {
                                    AppConfig.currentOrderId = ""
                                    TipDialog.show(mContext as FragmentActivity, 1, object : TipDialog.CloseListener {
                                        override fun close() {}
                                    })
                                }
                                else -> {
                                    AppConfig.currentOrderId = ""
                                    TipDialog.show(mContext as FragmentActivity, 2, object : TipDialog.CloseListener {
                                        override fun close() {}
                                    })
                                }
                            }
                        } else {
                            AppConfig.currentOrderId = ""
                            reload()
                            RxBus.getDefault().post(BuySuccessEvent())
                        }
                    } else {
                        if (isRenewPay && !AppConfig.flagC0) {
                            ConfirmDialog.show(mContext as FragmentActivity, FindPayInfoRenewListener(this))
                        } else {
                            AppConfig.currentOrderId = ""
                            if (!AppConfig.flagC0) {
                                ToastUtil.show(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                            }
                            reload()
                        }
                    }
                    // Cleared after every handled result and on error, so the renewal check in
                    // onResume does not query the same order again.
                    isRenewPay = false
                }) { t: Throwable? ->
                    isRenewPay = false
                    if (!AppConfig.flagC0) {
                        ToastUtil.show(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                    }
                    AppConfig.currentOrderId = ""
                }
        if (mDisposable == null) {
            mDisposable = CompositeDisposable()
        }
        mDisposable?.add(subscribe)
    }

    /**
     * Returns null for a non-activity context; otherwise it builds the helper once and returns the
     * same instance on later calls.
     */
    internal fun getCalendarScheduleManager(): CalendarReminderHelper? {
        val activityContext = mContext as? Activity ?: return null
        if (calendarScheduleManager == null) {
            calendarScheduleManager = CalendarReminderHelper(activityContext)
        }
        return calendarScheduleManager
    }

    private fun getDouyinPackageNames(bundleName: String?): List<String> {
        return listOf<String>().distinct()
    }

    /**
     * An active contract (contractStatus 1) leads to the customer service dialog instead of
     * deletion; any other status, a null result or a request error shows the delete dialog.
     */
    internal fun getVipContractStatus(myCallBack: JsCallback?) {
        val disposable: Disposable = RemoteRepository.getInstance()
                .getVipContractStatus()
                .compose { upstream: Single<VipContractStaBean?> -> RxSchedulers.applySchedulers(upstream) }
                .subscribe({ res: VipContractStaBean? ->
                    if (res?.contractStatus == 1) {
                        showContactServiceDialog()
                        return@subscribe
                    }
                    showDeleteUserDialog(myCallBack)

                }) { t: Throwable? -> showDeleteUserDialog(myCallBack)}
        if (mDisposable == null) {
            mDisposable = CompositeDisposable()
        }
        mDisposable?.add(disposable)

    }

    /**
     * 跳转外部浏览器支付
     * **/
    private fun goSystemBrowser(url: String): Boolean {
        // Hands the URL to an external activity only when it carries the query parameter read
        // here, and returns true so the WebView does not load it. It returns false when the
        // parameter is absent or when parsing or the launch throws.
        try {
            val uri = Uri.parse(url)
            val qrCodeUrl = uri.getQueryParameter(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            if (qrCodeUrl != null) {
                val browser = Intent(StringDecoder.decode(byteArrayOf(), byteArrayOf()), uri)
                mContext.startActivity(browser)
                return true
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return false
    }



    /**
     * Only the transfer and failure callbacks do work. Each one answers withdrawOnlyFunction, the
     * transfer success also posts WithdrawSuccessEvent and most failures show their message; the
     * data and id callbacks do nothing.
     */
    private inner class InitWithdrawalCallback : WithdrawPresenter.WithdrawCallback {
        override fun onGetOpenIdSuccess(openId: String) = Unit
        override fun onUpdateOpenIdSuccess() = Unit
        override fun onWithdrawalData(bean: MoneyWithdrawalBean) = Unit
        override fun onWithdrawalSuccess(bean: MoneyWithdrawalBean) = Unit
        override fun onWechatAuthSuccess(openId: String) = Unit

        override fun onWechatTransferSuccess() {
            RxBus.getDefault().post(WithdrawSuccessEvent())
            withdrawOnlyFunction?.send(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        }

        override fun onWechatAuthFailed(message: String) {
            withdrawOnlyFunction?.send(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        }

        override fun onGetOpenIdFailed(message: String) {
            ToastUtil.show(message)
            withdrawOnlyFunction?.send(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        }

        override fun onUpdateOpenIdFailed(message: String) {
            ToastUtil.show(message)
            withdrawOnlyFunction?.send(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        }

        override fun onWithdrawalFailed(message: String) {
            ToastUtil.show(message)
            withdrawOnlyFunction?.send(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        }

        override fun onError(throwable: Throwable) {
            throwable.printStackTrace()
            withdrawOnlyFunction?.send(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        }
    }

    /**
     * Replaces any earlier presenter without cancelling it; onDestroy cancels only the latest one.
     */
    internal fun initWithdrawalFlowManager() {
        withdrawalFlowManager = WithdrawPresenter(mContext, InitWithdrawalCallback())
    }


    /**
     * 加载激励式广告
     */
    internal fun loadRewardAdIfNeed(scene: String) {
        // Checks run in this order: flagC0 reports failure at once, a cached ad config is shown
        // without a request, a blank scene reports failure, and otherwise the config is fetched,
        // cached and shown. Each failure is posted as AdStateEvent(false), which also answers any
        // pending rewardVideoCompletedFunction.
        if (AppConfig.flagC0) {
            RxBus.getDefault().post(AdStateEvent(false))
            return
        }
        AppConfig.adInfoX1?.let {
            toShowRewardAdv(it)
            return
        }
        if (scene.isBlank()) {
            RxBus.getDefault().post(AdStateEvent(false))
            return
        }
        if (mDisposable == null) {
            mDisposable = CompositeDisposable()
        }
        val subscribe =
                RemoteRepository.getInstance().getHomeDialogAdInfo(scene)
                        .compose { upstream -> RxSchedulers.applySchedulers(upstream) }
                        .subscribe({ res: AdInfoBean? ->
                            AppConfig.adInfoX1 = res
                            if (res != null) {
                                toShowRewardAdv(res)
                            } else {
                                RxBus.getDefault().post(AdStateEvent(false))
                            }
                        }, { throwable: Throwable ->
                            throwable.printStackTrace()
                            RxBus.getDefault().post(AdStateEvent(false))
                        })
        mDisposable?.add(subscribe)
    }

    /**
     * Tries three routes in order: the deep link pinned to each candidate package, the launcher
     * intent of each installed candidate, and then the deep link with no package. The first route
     * that starts answers the callback and returns; if none starts, the final send answers it.
     */
    internal fun openAppWithUrl(deepLink: String, bundleName: String?, packageName: String?, myCallBack: JsCallback?) {
        val douyinPackageNames = getDouyinPackageNames(bundleName)
        val hasDeepLink = !deepLink.isBlank()

        if (hasDeepLink) {
            for (pkg in douyinPackageNames) {
                try {
                    val intent = Intent(StringDecoder.decode(byteArrayOf(), byteArrayOf()), Uri.parse(deepLink))
                    intent.setPackage(pkg)
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    mContext.startActivity(intent)
                    myCallBack?.send(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                    return
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
        for (pkg in douyinPackageNames) {
            val launchIntent = mContext.packageManager.getLaunchIntentForPackage(pkg)
            if (launchIntent != null) {
                try {
                    launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    mContext.startActivity(launchIntent)
                    myCallBack?.send(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                    return
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
        if (!deepLink.isBlank()) {
            try {
                val intent = Intent(StringDecoder.decode(byteArrayOf(), byteArrayOf()), Uri.parse(deepLink))
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                mContext.startActivity(intent)
                myCallBack?.send(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                return
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        myCallBack?.send(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
    }

    /**
     * Answers the callback and returns when the app has no launcher intent. Otherwise photoId is
     * appended to the deep link prefix, and when no activity resolves that link the launcher
     * intent is started instead; in both cases the callback is answered before the launch, and any
     * exception sends a further answer.
     */
    internal fun openKuaishouByScheme(photoId: String, myCallBack: JsCallback?) {
        try {
            // 先检查快手 App 是否安装
            val packageManager = mContext.packageManager
            val kuaishouPackage = StringDecoder.decode(byteArrayOf(), byteArrayOf())
            val launchIntent = packageManager.getLaunchIntentForPackage(kuaishouPackage)
            if (launchIntent == null) {
                myCallBack?.send(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                return
            }
            val deepLink = StringDecoder.decode(byteArrayOf(), byteArrayOf()) + photoId
            val intent = Intent(StringDecoder.decode(byteArrayOf(), byteArrayOf()), Uri.parse(deepLink))
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            if (intent.resolveActivity(mContext.packageManager) != null) {
                myCallBack?.send(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                mContext.startActivity(intent)
            } else {
                myCallBack?.send(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                mContext.startActivity(launchIntent)
            }
        } catch (e: Exception) {
            myCallBack?.send(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        }
    }


    /**
     * Body of the delayed refresh. The conditions are checked again because mode, visibility or
     * teardown can change during the 100 ms delay, and the pending field is cleared whether or not
     * the script runs.
     */
    private fun refreshTransparentHitRectsTask() {
        if (isTransparentMode && canUseWebView() && visibility == View.VISIBLE) {
            evaluateJavascriptSafely(TRANSPARENT_HIT_RECT_SCRIPT)
        }
        transparentHitRectRunnable = null
    }

    /**
     * 刷新用户信息
     */
    internal fun refreshUserInfo() {
        // This subscription discards both the result and any error.
        if (mDisposable == null) {
            mDisposable = CompositeDisposable()
        }
        val subscribe: Disposable = RemoteRepository.getInstance().getUserInfo()
                .compose { upstream -> RxSchedulers.applySchedulers(upstream) }
                .subscribe({ _ -> }) { }
        mDisposable?.add(subscribe)
    }

    /**
     * Each AdStateEvent sends its isCompleted value as text to the current callback and then
     * clears it, so an event that arrives with no callback set is dropped.
     */
    internal fun registerRewardVideoCompletedEvent() {
        if (isRewardVideoCompletedEventRegistered) {
            return
        }
        if (mDisposable == null) {
            mDisposable = CompositeDisposable()
        }
        val subscribe =
                RxBus.getDefault().toObservable(AdStateEvent::class.java)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe { evt ->
                            rewardVideoCompletedFunction?.send(evt.isCompleted.toString())
                            rewardVideoCompletedFunction = null
                        }
        mDisposable?.add(subscribe)
        isRewardVideoCompletedEventRegistered = true
    }

    /**
     * The page reports its clickable rectangles through this bridge handler; each report replaces
     * the view's current rectangles and is acknowledged.
     */
    private fun registerTransparentHitRectHandler() {
        webview?.registerHandler(StringDecoder.decode(byteArrayOf(), byteArrayOf())) { data, function ->
            updateTransparentHitRects(data)
            function?.send(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        }
    }

    /**
     * Waits for one WeChatAuthResult through take(1) and fills the caller's JSON with a success
     * flag and code, or a failure flag, before answering. While an earlier wait is still live it
     * returns without subscribing, so the second caller's callback gets no answer from here.
     */
    private fun registerWxLoginEvent(result: JSONObject, myCallBack: JsCallback?) {
        if (wxLoginDisposable != null && wxLoginDisposable?.isDisposed == false) {
            return
        }
        if (mDisposable == null) {
            mDisposable = CompositeDisposable()
        }
        val disposable = RxBus.getDefault().toObservable(WeChatAuthResult::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .take(1)
                .subscribe { event: WeChatAuthResult ->
                    if (event.isSuccess) {
                        result.put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                        result.put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), event.code)
                    } else {
                        result.put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                    }
                    myCallBack?.send(result.toString())
                    wxLoginDisposable?.let { disposable ->
                        if (!disposable.isDisposed) {
                            disposable.dispose()
                        }
                    }
                    wxLoginDisposable = null
                }
        // Stored after subscribe returns; the event is delivered later on the main thread, where
        // the handler disposes this subscription and clears the field.
        wxLoginDisposable = disposable
        if (wxLoginDisposable != null && wxLoginDisposable?.isDisposed == false) {
            mDisposable?.add(disposable)
        }
    }

    /**
     * Opening customer service also uploads pending logs; without a network connection only a
     * toast is shown.
     */
    private fun showContactServiceDialog() {
        ContactDialog.show(mContext as FragmentActivity?, object : ContactDialog.ContactServiceListener {
            override fun toContactService() {
                if (NetworkUtils.isConnected()) {
                    WebNavigator.startWebViewWithTitle(
                        context,
                        AppConfig.customerServiceUrl,
                        ResourceUtils.getString(R.string.customer_service)
                    )
                    // 上传日志
                    LogUploader.getInstance().uploadPending()
                } else {
                    ToastUtil.show(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                }
            }
        })
    }

    /**
     * The network check runs when the user confirms, not when the dialog opens.
     */
    private fun showDeleteUserDialog(myCallBack: JsCallback?) {
        DeleteUserDialog.show(mContext as FragmentActivity?, object : DeleteUserDialog.DeleteUserListener {
            override fun toDeleteUser() {
                if (NetworkUtils.isConnected()) {
                    deleteUser(myCallBack)
                } else {
                    ToastUtil.show(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                }
            }
        })
    }

    /**
     * Removes any earlier timeout before posting, so repeated loads keep one timer measured from
     * the latest load.
     */
    private fun startRewardAdCloseTask() {
        mHandler.removeCallbacks(rewardAdTimeoutRunnable)
        mHandler.postDelayed(rewardAdTimeoutRunnable, 8000L)
    }

    /**
     * Each call starts a new thread that reads orderInfo as it is at that moment.
     */
    private fun toAlipay() {
        val payThread = Thread(payRunnable)
        payThread.start()
    }

    /**
     * Parses the page's payment JSON and stores the state used after returning: renewal flag,
     * close flag (default true), order id (also passed to the host), back-from-pay flag and
     * dataType. A WeChat order object takes priority and goes to toWxRenewal when dataType is 2,
     * otherwise to toWxPay; the Alipay field is used only without it. Empty input returns at once,
     * and malformed JSON is printed with no payment started.
     */
    internal fun toAppPay(result: String?) {
        if (TextUtils.isEmpty(result)) {
            return
        }
        try {
            val json = JSONObject(result)
            isRenewPay = json.optBoolean(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            isCloseCurrentPage = json.optBoolean(StringDecoder.decode(byteArrayOf(), byteArrayOf()), true)
            AppConfig.currentOrderId = json.optString(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            callBack?.setTransactionId(AppConfig.currentOrderId)
            AppConfig.isBackFromPay = json.optBoolean(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            dataType = json.optInt(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            if (!TextUtils.isEmpty(json.optString(StringDecoder.decode(byteArrayOf(), byteArrayOf())))) {
                val inJson = json.optString(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                val bean = Gson().fromJson(inJson, OrderBean.WechatPayOrderVO::class.java)
                if (dataType == 2) {
                    toWxRenewal(bean)
                } else {
                    toWxPay(bean)
                }
            } else if (!TextUtils.isEmpty(json.optString(StringDecoder.decode(byteArrayOf(), byteArrayOf())))) {
                orderInfo = json.optString(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                toAlipay()
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * The timeout is started before the loader runs, so a progress dialog left open is closed by
     * rewardAdTimeoutRunnable after 8000 ms.
     */
    private fun toShowRewardAdv(adInfoBean: AdInfoBean) {
        val rewardAdInfo = AppConfig.adInfoX1
        if (ProgressDialogHelper.getInstance().isShowing() || rewardAdInfo == null || rewardAdInfo.platformList?.isEmpty() == true) {
            ProgressDialogHelper.getInstance().show(mContext, true)
        }

        startRewardAdCloseTask()
        RewardVideoLoader(mContext, AppConfig.adInfoX1).load(MyWebViewRewardVideoListener())
    }


    /**
     * Launches a WeChat mini program like toWxMiniprogram but records payment state first:
     * isRenewPay is forced true so onResume queries the order on return, and the order id is
     * stored and passed to the host. Empty or unparsable input is answered without touching that
     * state.
     */
    internal fun toWxMiniProgramPay(result: String?, myCallBack: JsCallback?) {
        if (result.isNullOrEmpty()) {
            myCallBack?.send(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            return
        }
        val json = try {
            JSONObject(result)
        } catch (e: Exception) {
            myCallBack?.send(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            return
        }
        isRenewPay = true
        isCloseCurrentPage = json.optBoolean(StringDecoder.decode(byteArrayOf(), byteArrayOf()), true)
        AppConfig.currentOrderId = json.optString(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        callBack?.setTransactionId(AppConfig.currentOrderId)

        val appId = json.optString(StringDecoder.decode(byteArrayOf(), byteArrayOf())).orEmpty()
        val userName = json.optString(StringDecoder.decode(byteArrayOf(), byteArrayOf())).orEmpty()
        val path = json.optString(StringDecoder.decode(byteArrayOf(), byteArrayOf())).orEmpty()
        val miniProgramType = json.optInt(StringDecoder.decode(byteArrayOf(), byteArrayOf()), 0)

        // All three of appId, userName and path must be non-empty; otherwise the page is answered
        // without a launch, with the payment state already recorded.
        if (appId.isNotEmpty() && userName.isNotEmpty() && path.isNotEmpty()) {
            val api = WXAPIFactory.createWXAPI(context, appId)
            val req = WXLaunchMiniProgram.Req()
            req.userName = userName
            req.path = path
            req.miniprogramType = miniProgramType
            // The boolean from sendReq decides which of the two answers the page receives.
            if (api.sendReq(req)) {
                myCallBack?.send(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            } else {
                myCallBack?.send(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            }
        } else {
            myCallBack?.send(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        }
    }

    /**
     * 微信支付
     *
     * @param vo 微信支付数据
     */
    private fun toWxPay(vo: OrderBean.WechatPayOrderVO?) {
        // Fields missing from the order fall back to the configured app id and merchant id, or to
        // empty strings; prepayId has no fallback.
        val api = WXAPIFactory.createWXAPI(context, vo?.appId ?: AppConfig.wxAppId, false)
        val wxPayReq = PayReq()
        wxPayReq.appId = vo?.appId ?: AppConfig.wxAppId
        wxPayReq.partnerId = vo?.mchId ?: AppConfig.wxMchId
        wxPayReq.prepayId = vo?.prepayId
        wxPayReq.packageValue = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        wxPayReq.nonceStr = vo?.nonceStr ?: ""
        wxPayReq.timeStamp = vo?.timeStamp ?: ""
        wxPayReq.sign = vo?.sign ?: ""
        if (api.sendReq(wxPayReq).not()) {
            // 如果所选取的微信版本不支持接口，返回false
            ToastUtil.show(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            // Cleared so onResume does not query an order whose payment never started.
            isRenewPay = false
        }
    }

    /**
     * Sends the prepay id as the only query parameter of the business web view request; an absent
     * order gives an empty id.
     */
    private fun toWxRenewal(vo: OrderBean.WechatPayOrderVO?) {
        val api = WXAPIFactory.createWXAPI(context, vo?.appId ?: AppConfig.wxAppId, false)

        val req = WXOpenBusinessWebview.Req()
        req.businessType = 12
        val params = HashMap<String, String>()
        params[StringDecoder.decode(byteArrayOf(), byteArrayOf())] = vo?.prepayId ?: ""
        req.queryInfo = params
        api.sendReq(req)
    }

    /**
     * Does nothing unless the webview is the transparent subclass. A null or empty payload clears
     * all rects; otherwise each object in the array becomes a rect when it has positive width and
     * height, so left 10 with right 10 is dropped, and a missing edge reads as NaN, which fails
     * both comparisons. Any JSON error clears the rects rather than keeping the old ones.
     */
    private fun updateTransparentHitRects(payload: String?) {
        val transparentWebView = webview as? TransparentBridgeWebView ?: return
        if (payload.isNullOrEmpty()) {
            transparentWebView.clearHitRects()
            return
        }
        try {
            val jsonArray = JSONArray(payload)
            val hitRects = ArrayList<RectF>()
            for (index in 0 until jsonArray.length()) {
                val item = jsonArray.optJSONObject(index) ?: continue
                val left = item.optDouble(StringDecoder.decode(byteArrayOf(), byteArrayOf())).toFloat()
                val top = item.optDouble(StringDecoder.decode(byteArrayOf(), byteArrayOf())).toFloat()
                val right = item.optDouble(StringDecoder.decode(byteArrayOf(), byteArrayOf())).toFloat()
                val bottom = item.optDouble(StringDecoder.decode(byteArrayOf(), byteArrayOf())).toFloat()
                if (right > left && bottom > top) {
                    hitRects.add(RectF(left, top, right, bottom))
                }
            }
            transparentWebView.updateHitRects(hitRects)
        } catch (e: JSONException) {
            e.printStackTrace()
            transparentWebView.clearHitRects()
        }
    }

    /**
     * 初始化
     */
    fun init() {
        // Must run before the webview is used: it inflates the layout, captures the activity
        // intent, builds the webview, and only then loads url, because initView may replace url
        // from the intent. The order id is cleared last so a new page does not resume an earlier
        // payment check.
        isWebViewDestroyed = false
        LayoutInflater.from(mContext).inflate(R.layout.layout_base_web_view, this)
        llBaseLayout = findViewById(R.id.ll_base_web_layout)

        if (mContext is Activity) {
            intent = (mContext as Activity).intent
        }
        initView()
        if (!TextUtils.isEmpty(url)) {
            loadUrlSafely(url ?: "")
        }
        AppConfig.currentOrderId = ""
    }

    fun initView() {
        // Creation is tried twice; if both attempts fail the method returns with webview null, and
        // later calls skip through their null checks and canUseWebView.
        try {
            webview = createBridgeWebView()
        } catch (e: Exception) {
            try {
                if (webview == null) {
                    webview = createBridgeWebView()
                }
            } catch (retryError: Exception) {
            }
        }
        if (webview == null) {
            return
        }
        intent?.let {
            if (it.hasExtra(StringDecoder.decode(byteArrayOf(), byteArrayOf()))) {
                // The intent's url overrides the constructor value only when that extra exists,
                // while title is read whenever an intent was captured.
                url = intent?.getStringExtra(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            }
            title = intent?.getStringExtra(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            if (intent?.hasExtra(StringDecoder.decode(byteArrayOf(), byteArrayOf())) == true) {
                (mContext as Activity).requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            }
        }

        val mSettings = webview?.settings
        // A textZoom of 100 keeps page text at its designed size regardless of the system font
        // scale.
        mSettings?.textZoom = 100
        webview?.webChromeClient = object : WebChromeClient() {}
        // -1 is MATCH_PARENT for both width and height.
        webview?.layoutParams = LinearLayout.LayoutParams(-1, -1)
        webview?.isVerticalScrollBarEnabled = false
        applyBackgroundMode()
        llBaseLayout?.addView(webview)
        registerTransparentHitRectHandler()
        MyWebViewInitHelper(this, mContext, webview)

        val bridgeWebView = webview
        if (bridgeWebView != null) {
            bridgeWebView.webViewClient = object : BridgeWebViewClient(bridgeWebView) {
                override fun shouldOverrideUrlLoading(mwebview: WebView, myfunction: String): Boolean {
                    // URLs containing none of the three markers are handed to an external
                    // activity, with a fixed package for two of the markers; true is returned so
                    // the WebView never loads them, even if the launch throws. URLs that contain a
                    // marker go to goSystemBrowser and then to the bridge client.
                    if (!myfunction.contains(StringDecoder.decode(byteArrayOf(), byteArrayOf())) &&
                        !myfunction.contains(StringDecoder.decode(byteArrayOf(), byteArrayOf())) &&
                        !myfunction.contains(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                    ) {
                        try {
                            val intent = Intent(StringDecoder.decode(byteArrayOf(), byteArrayOf()), Uri.parse(myfunction))
                            if (myfunction.contains(StringDecoder.decode(byteArrayOf(), byteArrayOf())) ||
                                myfunction.contains(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                            ) {
                                intent.setPackage(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                            }
                            ActivityUtils.startActivity(intent)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        return true
                    }
                    return if (goSystemBrowser(myfunction)) {
                        true
                    } else super.shouldOverrideUrlLoading(
                            mwebview,
                            myfunction
                    )
                }

                // Each finished page schedules a hit-rect refresh so the transparent view learns
                // the new layout.
                override fun onPageFinished(view: WebView, url: String) {
                    super.onPageFinished(view, url)
                    refreshTransparentHitRects()
                }

                override fun onReceivedError(view: WebView, errorCode: Int, description: String, failingUrl: String) {
                    super.onReceivedError(view, errorCode, description, failingUrl)
                }

                // Any SSL error cancels the load; the page is never allowed to proceed.
                override fun onReceivedSslError(view: WebView, handler: SslErrorHandler, error: SslError) {
                    handler.cancel()
                }

            }
        }

    }

    fun loadUrlSafely(url: String) {
        // An empty url or an unusable webview makes this a no-op.
        if (url.isEmpty() || !canUseWebView()) {
            return
        }
        webview?.loadUrl(url)
    }

    fun onBackPressed(): Boolean {
        // True means the page history consumed the back press; false leaves it to the host.
        if (webview?.canGoBack() == true) {
            webview?.goBack()
            return true
        }
        return false
    }

    /**
     * 销毁
     */
    fun onDestroy() {
        // Order matters: the hit-rect cleanup runs before isWebViewDestroyed is set, because the
        // cleanup script is skipped once the flag is true. Subscriptions are disposed and the
        // reward flag reset so a later init can register again, and only then is the webview
        // stopped, scripts disabled and the view destroyed.
        cancelTransparentHitRectTask()
        stopTransparentHitRectCollect()
        isWebViewDestroyed = true
        mHandler.removeCallbacks(rewardAdTimeoutRunnable)
        llBaseLayout?.removeView(webview)
        withdrawalFlowManager?.let {
            it.cancel()
            withdrawalFlowManager = null
        }

        mDisposable?.dispose()
        mDisposable = null
        rewardVideoCompletedFunction = null
        isRewardVideoCompletedEventRegistered = false
        webview?.stopLoading()
        webview?.settings?.javaScriptEnabled = false
        webview?.clearHistory()
        webview?.removeAllViews()
        webview?.destroy()
        webview = null
    }

    /**
     * 暂停
     */
    fun onPause() {
        // pauseTimers pauses JavaScript timers for every WebView in the process, and onResume
        // resumes them the same way.
        isResume = false
        cancelTransparentHitRectTask()
        webview?.onPause()
        webview?.pauseTimers()
    }

    /**
     * 开始
     */
    fun onResume() {
        // On return from a payment app, a pending order id posts PayPendingEvent, and a renewal
        // also queries the order through findPayInfo.
        isResume = true
        webview?.resumeTimers()
        webview?.onResume()
        calendarScheduleManager?.resumePending()

        if (AppConfig.currentOrderId.isNotEmpty()) {
            RxBus.getDefault().post(PayPendingEvent())
        }
        if (isRenewPay && AppConfig.currentOrderId.isNotEmpty()) {
            findPayInfo()
        }
        //分享后返回，回调成功
        if (AppState.shared && !AppState.shareToastSuppressed) {
            ToastUtil.show(mContext.getString(R.string.share_thank))
            AppState.shared = false
        }
    }

    fun onStop() {
        // Tears down only when the host is finishing, so an ordinary stop keeps the page;
        // subscriptions and the ad timeout are left for onDestroy.
        val currentCallBack = callBack ?: return
        if (!currentCallBack.isFinishing()) {
            return
        }
        try {
            llBaseLayout?.removeView(webview)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        stopTransparentHitRectCollect()
        isWebViewDestroyed = true
        webview?.destroy()
        webview = null
    }

    fun refreshTransparentHitRects() {
        // Debounces refreshes: each call cancels the pending one and posts a new one 100 ms later,
        // so three calls 30 ms apart run the script once, 100 ms after the last call.
        if (isTransparentMode && canUseWebView() && visibility == View.VISIBLE) {
            cancelTransparentHitRectTask()
            val task = Runnable { refreshTransparentHitRectsTask() }
            transparentHitRectRunnable = task
            webview?.postDelayed(task, 100L)
        }
    }

    fun handleCalendarPermissionResult(requestCode: Int, grantResults: IntArray): Boolean {
        // False when no calendar helper exists yet, so the host can handle the result itself.
        return calendarScheduleManager?.onRequestPermissionsResult(requestCode, grantResults) == true
    }

    fun reload() {
        // Skipped once the webview is torn down or the activity is finishing.
        if (canUseWebView()) {
            webview?.reload()
        }
    }

    fun setCallBack(callBack: CallBack?) {
        this.callBack = callBack
    }

    fun setVideoPayCallBack(videoPayCallBack: VideoPayCallBack?) {
        this.videoPayCallBack = videoPayCallBack
    }

    fun setIsBlackBg(isBlackBg: Boolean) {
        this.isBlackBg = isBlackBg
        applyBackgroundMode()
    }

    fun setTransparentMode(transparentMode: Boolean) {
        // Pass-through and rect clearing only affect an existing transparent subclass; on a plain
        // BridgeWebView only the flag and background change, since the view type is fixed at
        // creation.
        isTransparentMode = transparentMode
        (webview as? TransparentBridgeWebView)?.isTouchThroughEnabled = transparentMode
        if (!transparentMode) {
            (webview as? TransparentBridgeWebView)?.clearHitRects()
        }
        applyBackgroundMode()
    }

    fun stopTransparentHitRectCollect() {
        // The pending refresh is always cancelled; rect clearing and the cleanup script run only
        // in transparent mode.
        cancelTransparentHitRectTask()
        if (!isTransparentMode) {
            return
        }
        (webview as? TransparentBridgeWebView)?.clearHitRects()
        evaluateTransparentHitRectCleanupSafely()
    }

    /**
     * 微信授权登录
     */
    fun toWxAuthorizationOnly(myCallBack: JsCallback?) {
        // The same JSONObject is either filled and sent by the early answers here or handed to
        // registerWxLoginEvent, which completes it when WeChat replies. The wait is registered
        // only after sendReq succeeds; an app that is not installed, a refused request or an
        // exception is answered at once.
        val json = JSONObject()
        try {
            val api = WXAPIFactory.createWXAPI(App.getStaticContext(), AppConfig.wxAppId, true)
            api.registerApp(AppConfig.wxAppId)

            if (!api.isWXAppInstalled) {
                json.put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                myCallBack?.send(json.toString())
                return
            }

            val req = SendAuth.Req()
            req.scope = StringDecoder.decode(byteArrayOf(), byteArrayOf())
            req.state = StringDecoder.decode(byteArrayOf(), byteArrayOf())
            if (api.sendReq(req)) {
                registerWxLoginEvent(json, myCallBack)
            } else {
                json.put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                myCallBack?.send(json.toString())
            }
        } catch (e: Exception) {
            json.put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            myCallBack?.send(json.toString())
        }
    }

    /**
     * 打开小程序
     *
     * @param result 小程序参数
     */
    fun toWxMiniprogram(result: String?, myCallBack: JsCallback?) {
        // Needs appId, userName and path all non-empty, with miniProgramType defaulting to 0;
        // unlike toWxMiniProgramPay it leaves payment state untouched.
        if (result.isNullOrEmpty()) {
            myCallBack?.send(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            return
        }
        val json = try {
            JSONObject(result)
        } catch (e: Exception) {
            myCallBack?.send(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            return
        }
        val appId = json.optString(StringDecoder.decode(byteArrayOf(), byteArrayOf())).orEmpty()
        val userName = json.optString(StringDecoder.decode(byteArrayOf(), byteArrayOf())).orEmpty()
        val path = json.optString(StringDecoder.decode(byteArrayOf(), byteArrayOf())).orEmpty()
        val miniProgramType = json.optInt(StringDecoder.decode(byteArrayOf(), byteArrayOf()), 0)

        if (appId.isNotEmpty() && userName.isNotEmpty() && path.isNotEmpty()) {
            val api = WXAPIFactory.createWXAPI(context, appId)
            val req = WXLaunchMiniProgram.Req()
            req.userName = userName
            req.path = path
            req.miniprogramType = miniProgramType
            if (api.sendReq(req)) {
                myCallBack?.send(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            } else {
                myCallBack?.send(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            }
        } else {
            myCallBack?.send(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        }
    }

    /**
     * Shown by findPayInfo when a renewal contract reports errStatus 0; closing it finishes the
     * host when isCloseCurrentPage is set.
     */
    internal inner class FindPayInfoCloseListener(val outInstance: MyWebView) : ConfirmDialog.CloseListener {
        fun addCallBack() {
            RxBus.getDefault().post(AccountChangeEvent(StringDecoder.decode(byteArrayOf(), byteArrayOf())))
            reload()
        }

        override fun close() {
            if (isCloseCurrentPage) {
                outInstance.callBack?.finish()
            }
        }
    }


    /**
     * Shown when a renewal is neither paid nor contracted; closing it reloads the page.
     */
    internal inner class FindPayInfoRenewListener(val outInstance: MyWebView) : ConfirmDialog.CloseListener {
        fun addCallBack() {
            RxBus.getDefault().post(AccountChangeEvent(StringDecoder.decode(byteArrayOf(), byteArrayOf())))
            reload()
        }

        override fun close() {
            reload()
        }
    }

    companion object {
        private const val SDK_PAY_FLAG = 1
        /**
         * Both scripts are decoded once, when the companion is initialized, and reused for every
         * evaluation.
         */
        private val TRANSPARENT_HIT_RECT_SCRIPT = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        private val TRANSPARENT_HIT_RECT_CLEANUP_SCRIPT = StringDecoder.decode(byteArrayOf(), byteArrayOf())

        @JvmStatic
        fun parseHalfWebUrl(result: String?): String {
            var webType = ""
            if (result != null && !result.isBlank()) {
                try {
                    val json = Gson().fromJson(result, JsonObject::class.java)
                    val element: JsonElement? = json?.get(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                            ?.takeIf { it.isJsonPrimitive }
                    val value = element?.asString?.trim()
                    if (value != null) {
                        webType = value
                    }
                } catch (e: Exception) {
                }
            }
            return webType
        }
    }
}
