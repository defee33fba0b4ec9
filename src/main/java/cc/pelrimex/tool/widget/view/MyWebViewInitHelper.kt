/*
 * Answers the calls a web page makes through the JS bridge. Each appFunc override first runs the
 * page's argument through json(), which turns null or malformed text into an empty object, so
 * optInt, optString, optBoolean and optDouble fall back to 0, an empty string, false or NaN
 * instead of throwing. Some handlers reply at once by sending text on the JsCallback. Others only
 * store the callback, either with the host's myWebView.callBack setters or in MyWebView fields,
 * for a reply sent later. Pay-page buttons go to myWebView.videoPayCallBack, and app-wide
 * refreshes are posted as events on RxBus; when the callback object is null, these calls do
 * nothing.
 */
package cc.pelrimex.tool.widget.view

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import app.event.BackToHomeEvent
import app.event.BuySuccessEvent
import app.event.RefreshEvent
import app.event.RefreshUserInfoEvent
import app.jump.JumpHandler
import app.support.AppState
import app.support.ClipboardUtils
import app.support.EventTracker
import app.support.IntentUtils
import app.support.NotificationHelper
import app.support.UserSession
import app.support.WebNavigator
import cc.pelrimex.tool.ui.activity.MainActivity
import cc.pelrimex.tool.ui.activity.TaskActivity
import cc.pelrimex.tool.utils.webview.BaseJsBridge
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.ConvertUtils
import com.google.gson.Gson
import com.kys.jswebviewlib.BridgeWebView
import com.kys.jswebviewlib.JsCallback
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import core.RxBus
import org.json.JSONException
import org.json.JSONObject
import support.AppConfig
import util.StringDecoder
import wechat.WeChatShareHelper

/**
 * The JS bridge of a MyWebView: answers the page's app functions with the web view's own work
 * (payment, WeChat, withdrawal, calendar), with its host page (MyWebView.CallBack), with the pay
 * layout that holds it (MyWebView.VideoPayCallBack), or with the app's pages and stores.
 */
class MyWebViewInitHelper(
    private val myWebView: MyWebView,
    private val context: Context,
    webview: BridgeWebView?
) : BaseJsBridge(context as Activity, webview) {

    /**
     * Keeps the platform user agent as the prefix and appends the suffix that StringDecoder
     * returns.
     */
    override fun getNewUa(ua: String): String {
        return ua + StringDecoder.decode(byteArrayOf(), byteArrayOf())
    }

    // ---- Session ----

    override fun appFuncUserInfo(data: String?, jsCallback: JsCallback?) {
        // Reuses Gson's output as a JSONObject so one more field, the token, can be added. With no
        // session, Gson writes the text null, which json() turns into an empty object, so only the
        // token field is sent, as an empty string.
        val session = UserSession.getInstance()
        val info = json(Gson().toJson(session?.getUserInfo()))
        info.put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), session?.getToken() ?: "")
        jsCallback?.send(info.toString())
    }

    override fun appFuncLoginStatus(data: String?, jsCallback: JsCallback?) {
        // Sends the text true only when a session exists and its token is non-empty; a missing
        // session, a null token or an empty token all read as false.
        jsCallback?.send((!TextUtils.isEmpty(UserSession.getInstance()?.getToken())).toString())
    }

    override fun appFuncNeedLogin(data: String?, jsCallback: JsCallback?) {
        // The elvis return leaves before the host is touched when the page sent no callback;
        // otherwise the host keeps the callback through setLoginCallBackFunction.
        myWebView.callBack?.setLoginCallBackFunction(jsCallback ?: return)
    }

    override fun appFuncRefreshUserInfo(data: String?, jsCallback: JsCallback?) {
        // Refreshes this web view's copy of the user, then posts RefreshUserInfoEvent so any RxBus
        // subscriber can refresh its own copy. The coin-balance and membership handlers below do
        // exactly the same.
        myWebView.refreshUserInfo()
        RxBus.getDefault().post(RefreshUserInfoEvent())
    }

    override fun appFuncUpdateCoinBalance(data: String?, jsCallback: JsCallback?) {
        myWebView.refreshUserInfo()
        RxBus.getDefault().post(RefreshUserInfoEvent())
    }

    override fun appFuncMembershipAlreadyClaimed(data: String?, jsCallback: JsCallback?) {
        myWebView.refreshUserInfo()
        RxBus.getDefault().post(RefreshUserInfoEvent())
    }

    override fun appFuncDeleteUser(data: String?, jsCallback: JsCallback?) {
        myWebView.getVipContractStatus(jsCallback)
    }

    // ---- Pages ----

    override fun appFuncPushShortPlayVc(data: String?, jsCallback: JsCallback?) {
        // The jump type is fixed per handler (1 here, 2 for novels, 4 for interactive drama) and
        // only the id comes from the page. A missing or non-numeric id reaches JumpHandler as 0.
        JumpHandler.openByType(context, 1, json(data).optInt(StringDecoder.decode(byteArrayOf(), byteArrayOf())))
    }

    override fun appFuncPushNovelVc(data: String?, jsCallback: JsCallback?) {
        JumpHandler.openByType(context, 2, json(data).optInt(StringDecoder.decode(byteArrayOf(), byteArrayOf())))
    }

    override fun appFuncPushInteractDrama(data: String?, jsCallback: JsCallback?) {
        JumpHandler.openByType(context, 4, json(data).optInt(StringDecoder.decode(byteArrayOf(), byteArrayOf())))
    }

    override fun appFuncPlayTaskAccount(data: String?, jsCallback: JsCallback?) {
        // Unlike the fixed-type handlers, both the jump type and the id come from the page, read
        // as two ints from the same object. Either value is 0 when absent.
        val params = json(data)
        JumpHandler.openByType(
            context,
            params.optInt(StringDecoder.decode(byteArrayOf(), byteArrayOf())),
            params.optInt(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        )
    }

    override fun appFuncPushOneWebview(data: String?, jsCallback: JsCallback?) {
        // When the key is absent, optString returns an empty string, and that string is passed on
        // as the URL.
        WebNavigator.startWebView(context, json(data).optString(StringDecoder.decode(byteArrayOf(), byteArrayOf())))
    }

    override fun appFuncPullHalfWeb(data: String?, jsCallback: JsCallback?) {
        // The raw argument skips json() and goes to MyWebView.parseHalfWebUrl, so that parser
        // decides what bad input yields.
        WebNavigator.startHalfWeb(context, MyWebView.parseHalfWebUrl(data))
    }

    override fun appFuncJumpToTaskCenter(data: String?, jsCallback: JsCallback?) {
        TaskActivity.start(context)
    }

    override fun appFuncJumpToWithdrawalRecord(data: String?, jsCallback: JsCallback?) {
        WebNavigator.startWebView(context, json(data).optString(StringDecoder.decode(byteArrayOf(), byteArrayOf())))
    }

    override fun appFuncJumpToHomePage(data: String?, jsCallback: JsCallback?) {
        // The event is posted first, and then every activity above MainActivity is finished.
        // Passing false keeps MainActivity itself open.
        RxBus.getDefault().post(BackToHomeEvent())
        ActivityUtils.finishToActivity(MainActivity::class.java, false)
    }

    override fun appFuncCloseCurrentPage(data: String?, jsCallback: JsCallback?) {
        // With no callBack attached, nothing is finished and the page stays open.
        myWebView.callBack?.finish()
    }

    override fun appFuncBackEvent(data: String?, jsCallback: JsCallback?) {
        myWebView.callBack?.setBackBtnCallBack(jsCallback ?: return)
    }

    override fun appFuncRefreshVideoPlayPageForAllPages(data: String?, jsCallback: JsCallback?) {
        // This only broadcasts RefreshEvent; what reloads depends on its RxBus subscribers.
        RxBus.getDefault().post(RefreshEvent())
    }

    // ---- Page look ----

    override fun appFuncHideTitleLayout(data: String?, jsCallback: JsCallback?) {
        myWebView.callBack?.hideTitleLayout()
    }

    override fun appFuncBlackStatusBar(data: String?, jsCallback: JsCallback?) {
        myWebView.callBack?.blackStatusBar()
    }

    override fun appFuncSetStatusBarLightMode(data: String?, jsCallback: JsCallback?) {
        // optBoolean defaults to false, so a missing or malformed flag turns light mode off.
        myWebView.callBack?.setStatusBarLightMode(json(data).optBoolean(StringDecoder.decode(byteArrayOf(), byteArrayOf())))
    }

    override fun appFuncSetPageHeight(data: String?, jsCallback: JsCallback?) {
        // The height arrives as a double and is narrowed to Float. A missing value is NaN from
        // optDouble and is passed on as NaN.
        myWebView.callBack?.setHalfPageHeight(
            json(data).optDouble(StringDecoder.decode(byteArrayOf(), byteArrayOf())).toFloat()
        )
    }

    override fun appFuncWindowSafeArea(data: String?, jsCallback: JsCallback?) {
        val area = JSONObject()
        // Both bar heights are converted from pixels to dp. For example, a 72 px bar on a screen
        // of density 3.0 is sent as 24.
        area.put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), ConvertUtils.px2dp(BarUtils.getStatusBarHeight().toFloat()))
        area.put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), ConvertUtils.px2dp(BarUtils.getNavBarHeight().toFloat()))
        jsCallback?.send(area.toString())
    }

    override fun appFuncSetTransparentWebView(data: String?, jsCallback: JsCallback?) {
        // A missing flag reads false, so a malformed argument turns transparent mode off.
        myWebView.setTransparentMode(json(data).optBoolean(StringDecoder.decode(byteArrayOf(), byteArrayOf())))
    }

    override fun appFuncRequestTransparentHitRectSample(data: String?, jsCallback: JsCallback?) {
        // Takes no argument from the page and sends no reply; MyWebView recomputes the hit rects
        // itself.
        myWebView.refreshTransparentHitRects()
    }

    override fun appFuncKeyboardEvent(data: String?, jsCallback: JsCallback?) {
        myWebView.callBack?.setKeyboardEventCallBack(jsCallback ?: return)
    }

    override fun appFuncHomePageIsVisible(data: String?, jsCallback: JsCallback?) {
        // Like the other setter handlers, this only registers the callback with the host and sends
        // nothing now.
        myWebView.callBack?.setPageApperCallBack(jsCallback ?: return)
    }

    // ---- App and device ----

    override fun appFuncAppInfo(data: String?, jsCallback: JsCallback?) {
        val info = JSONObject()
        // Version name, version code and device id go into one object. A null device id is sent as
        // an empty string, so the field is present even without an id.
        info.put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), AppUtils.getAppVersionName())
        info.put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), AppUtils.getAppVersionCode())
        info.put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), AppState.deviceId ?: "")
        jsCallback?.send(info.toString())
    }

    override fun appFuncInstallWechatOrAlipay(data: String?, jsCallback: JsCallback?) {
        val installed = JSONObject()
        // Two independent checks: the package check is called without a context, while the URI
        // check uses this one. Each result is a boolean in the reply.
        installed.put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), IntentUtils.isPackageInstalled())
        installed.put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), IntentUtils.canOpenUri(context))
        jsCallback?.send(installed.toString())
    }

    override fun appFuncReportToUmeng(data: String?, jsCallback: JsCallback?) {
        // Copies every key of the nested object into a flat map, and a null from opt becomes an
        // empty string because the map holds non-null values. If the nested object is absent, the
        // map stays empty and the event is still reported under its name.
        val params = json(data)
        val payload = HashMap<String, Any>()
        val extra = params.optJSONObject(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        extra?.keys()?.forEach { key -> payload[key] = extra.opt(key) ?: "" }
        EventTracker.reportWithMap(params.optString(StringDecoder.decode(byteArrayOf(), byteArrayOf())), payload)
    }

    override fun appFuncReadClipboardText(data: String?, jsCallback: JsCallback?) {
        // prepareClipboard runs before clipText is read, and a null clipText is sent as an empty
        // string.
        ClipboardUtils.prepareClipboard()
        jsCallback?.send(ClipboardUtils.clipText ?: "")
    }

    override fun appFuncIsNotificationEnabled(data: String?, jsCallback: JsCallback?) {
        // The boolean is sent as the text true or false; the settings handler below replies the
        // same way with the result of opening the settings.
        jsCallback?.send(NotificationHelper.isNotificationEnabled(context).toString())
    }

    override fun appFuncOpenNotificationSettings(data: String?, jsCallback: JsCallback?) {
        jsCallback?.send(NotificationHelper.openNotificationSettings(context).toString())
    }

    override fun appFuncGetClockTaskWatchTime(data: String?, jsCallback: JsCallback?) {
        // No clock-task watch time is kept on the device; the page reads it from the server.
        jsCallback?.send("")
    }

    // ---- Recording and photos (the host page owns the recorder and the picker) ----

    override fun appFuncRequestRecordPermission(data: String?, jsCallback: JsCallback?) {
        // The five recording and photo handlers only hand the callback to the host. A missing
        // callback stops the call before the host sees it.
        myWebView.callBack?.setRequestRecordPermission(jsCallback ?: return)
    }

    override fun appFuncStartRecord(data: String?, jsCallback: JsCallback?) {
        myWebView.callBack?.setStartRecord(jsCallback ?: return)
    }

    override fun appFuncStopRecord(data: String?, jsCallback: JsCallback?) {
        myWebView.callBack?.setStopRecord(jsCallback ?: return)
    }

    override fun appFuncCancelRecord(data: String?, jsCallback: JsCallback?) {
        myWebView.callBack?.setCancelRecord(jsCallback ?: return)
    }

    override fun appFuncRequestPhotoPermission(data: String?, jsCallback: JsCallback?) {
        myWebView.callBack?.setRequestPhotoPermission(jsCallback ?: return)
    }

    // ---- Payment ----

    override fun appFuncVFive(data: String?, jsCallback: JsCallback?) {
        // The payment argument goes to toAppPay unparsed, and no reply is sent from here.
        myWebView.toAppPay(data)
    }

    override fun appFuncPaySuccess(data: String?, jsCallback: JsCallback?) {
        // BuySuccessEvent is posted before findPayInfo runs, so subscribers hear of the purchase
        // whatever findPayInfo then does.
        RxBus.getDefault().post(BuySuccessEvent())
        myWebView.findPayInfo()
    }

    override fun appFuncToWxMiniProgramPay(data: String?, jsCallback: JsCallback?) {
        myWebView.toWxMiniProgramPay(data, jsCallback)
    }

    override fun appFuncShowUnlockInfo(data: String?, jsCallback: JsCallback?) {
        myWebView.callBack?.sendPayData(jsCallback ?: return)
    }

    override fun appFuncRetentionProductShowInfo(data: String?, jsCallback: JsCallback?) {
        // Sends AppState.retentionInfo serialised by Gson; when it is null, the page receives the
        // text null.
        jsCallback?.send(Gson().toJson(AppState.retentionInfo))
    }

    // The pay page inside a pay layout hands its buttons to the layout.

    override fun appFuncPayPageToPushHalfPay(data: String?, jsCallback: JsCallback?) {
        // This and the pay-page handlers below only forward to the pay layout. With no
        // videoPayCallBack, nothing happens.
        myWebView.videoPayCallBack?.pushHalfPay(json(data).optBoolean(StringDecoder.decode(byteArrayOf(), byteArrayOf())))
    }

    override fun appFuncPayPageToAllBuy(data: String?, jsCallback: JsCallback?) {
        myWebView.videoPayCallBack?.toAllBuy(json(data).optBoolean(StringDecoder.decode(byteArrayOf(), byteArrayOf())))
    }

    override fun appFuncPayPageToAllUnlock(data: String?, jsCallback: JsCallback?) {
        myWebView.videoPayCallBack?.toAllUnlock(json(data).optBoolean(StringDecoder.decode(byteArrayOf(), byteArrayOf())))
    }

    override fun appFuncPayPageToOneBuy(data: String?, jsCallback: JsCallback?) {
        // Two flags are read from one object and passed in the order they are read; each is false
        // when absent.
        val params = json(data)
        myWebView.videoPayCallBack?.toOneBuy(
            params.optBoolean(StringDecoder.decode(byteArrayOf(), byteArrayOf())),
            params.optBoolean(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        )
    }

    override fun appFuncPayPageToOneUnlock(data: String?, jsCallback: JsCallback?) {
        val params = json(data)
        myWebView.videoPayCallBack?.toOneUnlock(
            params.optBoolean(StringDecoder.decode(byteArrayOf(), byteArrayOf())),
            params.optBoolean(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        )
    }

    override fun appFuncPayPageToVipBuy(data: String?, jsCallback: JsCallback?) {
        // Five values are passed in order: a string, a double that is NaN when absent, another
        // string, an int that is 0 when absent, and a flag that is false when absent.
        val params = json(data)
        myWebView.videoPayCallBack?.toVipBuy(
            params.optString(StringDecoder.decode(byteArrayOf(), byteArrayOf())),
            params.optDouble(StringDecoder.decode(byteArrayOf(), byteArrayOf())),
            params.optString(StringDecoder.decode(byteArrayOf(), byteArrayOf())),
            params.optInt(StringDecoder.decode(byteArrayOf(), byteArrayOf())),
            params.optBoolean(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        )
    }

    override fun appFuncPayPageToReturn(data: String?, jsCallback: JsCallback?) {
        myWebView.videoPayCallBack?.toReturn()
    }

    override fun appFuncPayPageToShowRewardAdv(data: String?, jsCallback: JsCallback?) {
        myWebView.videoPayCallBack?.showRewardAdv()
    }

    override fun appFuncPayPageStopAdvCountdown(data: String?, jsCallback: JsCallback?) {
        // Only stores the callback on the pay layout; the page gets no reply now.
        myWebView.videoPayCallBack?.setStopAdvCallback(jsCallback ?: return)
    }

    override fun appFuncPayPageRefreshPage(data: String?, jsCallback: JsCallback?) {
        myWebView.videoPayCallBack?.setRefreshCurrentPageCallBack(jsCallback ?: return)
    }

    override fun appFuncPayPageTokenExpire(data: String?, jsCallback: JsCallback?) {
        myWebView.videoPayCallBack?.tokenExpire()
    }

    // ---- Rewarded ads ----

    override fun appFuncShowRewardAdv(data: String?, jsCallback: JsCallback?) {
        // A missing argument is passed as an empty string, but a missing callback ends the call
        // before the host is asked.
        myWebView.callBack?.showRewardAdv(data ?: "", jsCallback ?: return)
    }

    override fun appFuncOnRewardVideoCompleted(data: String?, jsCallback: JsCallback?) {
        // The callback is stored before the completion event is registered and before any ad load
        // starts. That way the field is already set by the time anything could report completion.
        myWebView.rewardVideoCompletedFunction = jsCallback
        myWebView.registerRewardVideoCompletedEvent()
        myWebView.loadRewardAdIfNeed(json(data).optString(StringDecoder.decode(byteArrayOf(), byteArrayOf())))
    }

    // ---- Withdrawal ----

    override fun appFuncWithdrawalToWechat(data: String?, jsCallback: JsCallback?) {
        // Both withdrawal entry points share withdraw(), so they behave the same.
        withdraw(data, jsCallback)
    }

    override fun appFuncWithdrawOnly(data: String?, jsCallback: JsCallback?) {
        withdraw(data, jsCallback)
    }

    // ---- Video page ----

    override fun appFuncHalfScreenGetDetailInfo(data: String?, jsCallback: JsCallback?) {
        myWebView.callBack?.setHalfScreenGetDetailInfoCallBack(jsCallback ?: return)
    }

    override fun appFuncOnRedPacketRotate(data: String?, jsCallback: JsCallback?) {
        myWebView.callBack?.onRedPacketRotate(jsCallback ?: return)
    }

    override fun appFuncRefreshVideoPlayPage(data: String?, jsCallback: JsCallback?) {
        myWebView.callBack?.refreshVideoPlayPage(jsCallback ?: return)
    }

    override fun appFuncToggleVideoPlay(data: String?, jsCallback: JsCallback?) {
        // As with the ad handler, an absent argument becomes an empty string, while an absent
        // callback stops the call.
        myWebView.callBack?.toggleVideoPlay(data ?: "", jsCallback ?: return)
    }

    override fun appFuncAppPostMessageToWeb(data: String?, jsCallback: JsCallback?) {
        // Forwards the raw message text and the callback to the host unchanged.
        myWebView.callBack?.appPostMessageToWeb(data ?: "", jsCallback ?: return)
    }

    override fun appFuncCloseVideoActivity(data: String?, jsCallback: JsCallback?) {
        myWebView.callBack?.closeVideoActivity(jsCallback ?: return)
    }

    override fun appFuncShowVideoDetailsRetentionDialog(data: String?, jsCallback: JsCallback?) {
        myWebView.callBack?.showVideoDetailsRetentionDialog(jsCallback ?: return)
    }

    // ---- Calendar ----

    override fun appFuncCreateCalendarSchedule(data: String?, jsCallback: JsCallback?) {
        // Without a calendar manager, the page gets false at once. Otherwise the manager parses
        // the raw argument itself, and its result is sent as true or false when its lambda runs.
        val manager = myWebView.getCalendarScheduleManager()
        if (manager == null) {
            jsCallback?.send(false.toString())
            return
        }
        manager.addEventFromJson(data) { added -> jsCallback?.send(added.toString()) }
    }

    override fun appFuncHasSameCalendarSchedule(data: String?, jsCallback: JsCallback?) {
        // Comparing with true turns a null manager into false, so the page gets true or false
        // either way.
        jsCallback?.send((myWebView.getCalendarScheduleManager()?.hasEvent(data) == true).toString())
    }

    override fun appFuncDeleteCalendarSchedules(data: String?, jsCallback: JsCallback?) {
        val manager = myWebView.getCalendarScheduleManager()
        if (manager == null) {
            jsCallback?.send(false.toString())
            return
        }
        // Uses the same guard as creating an event: no manager means false; otherwise the removal
        // result is sent when the manager calls back.
        manager.removeEventFromJson(data) { removed -> jsCallback?.send(removed.toString()) }
    }

    // ---- WeChat and other apps ----

    override fun appFuncPullWxAuth(data: String?, jsCallback: JsCallback?) {
        myWebView.toWxAuthorizationOnly(jsCallback)
    }

    override fun appFuncPullWxMiniprogram(data: String?, jsCallback: JsCallback?) {
        myWebView.toWxMiniprogram(data, jsCallback)
    }

    override fun appFuncWechatShareMiniProgram(data: String?, jsCallback: JsCallback?) {
        // The raw argument becomes the share config; the page gets no reply from this handler.
        WeChatShareHelper(context).shareWithConfig(params = data)
    }

    override fun appFuncWechatShareMoments(data: String?, jsCallback: JsCallback?) {
        val params = json(data)
        val page = WXWebpageObject()
        // Builds a WeChat web-page message from three strings in the argument: the URL, the title
        // and the description, each empty when absent.
        page.webpageUrl = params.optString(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        val message = WXMediaMessage(page)
        message.title = params.optString(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        message.description = params.optString(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        val req = SendMessageToWX.Req()
        // The current time in milliseconds serves as the request's transaction string.
        req.transaction = System.currentTimeMillis().toString()
        req.message = message
        // WXSceneTimeline sends to Moments rather than to a chat.
        req.scene = SendMessageToWX.Req.WXSceneTimeline
        // Creates the WeChat API with the configured app id and sends the request. The page
        // receives sendReq's boolean as true or false.
        jsCallback?.send(WXAPIFactory.createWXAPI(context, AppConfig.wxAppId).sendReq(req).toString())
    }

    override fun appFuncCallWeChatCustomer(data: String?, jsCallback: JsCallback?) {
        // Ignores the argument and always opens the configured customer-service URL in a web page.
        WebNavigator.startWebView(context, AppConfig.customerServiceUrl)
    }

    override fun appFuncOpenKuaishou(data: String?, jsCallback: JsCallback?) {
        // One string is read from the argument and passed, with the callback, to
        // openKuaishouByScheme, which is left to answer the page.
        myWebView.openKuaishouByScheme(json(data).optString(StringDecoder.decode(byteArrayOf(), byteArrayOf())), jsCallback)
    }

    override fun appFuncOpenDouyin(data: String?, jsCallback: JsCallback?) {
        val params = json(data)
        // Three strings are passed in the order they are read, each empty when absent, plus the
        // callback.
        myWebView.openAppWithUrl(
            params.optString(StringDecoder.decode(byteArrayOf(), byteArrayOf())),
            params.optString(StringDecoder.decode(byteArrayOf(), byteArrayOf())),
            params.optString(StringDecoder.decode(byteArrayOf(), byteArrayOf())),
            jsCallback
        )
    }

    // ---- Helpers ----

    // Withdraws the amount the page asks for to the viewer's WeChat; the answer goes back through
    // withdrawOnlyFunction when the transfer ends.
    private fun withdraw(data: String?, jsCallback: JsCallback?) {
        val params = json(data)
        // The callback is stored before the flow starts, so whatever ends the flow can find it.
        myWebView.withdrawOnlyFunction = jsCallback
        // Runs before the manager is used; the safe calls below skip when withdrawalFlowManager is
        // still null.
        myWebView.initWithdrawalFlowManager()
        // The two ints, each 0 when absent, are set before launchWechatAuth so the flow starts
        // with them.
        myWebView.withdrawalFlowManager?.setWithdrawParams(
            params.optInt(StringDecoder.decode(byteArrayOf(), byteArrayOf())),
            params.optInt(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        )
        myWebView.withdrawalFlowManager?.launchWechatAuth()
    }

    /**
     * Null is read as empty text, which JSONObject rejects like any malformed text. Either failure
     * yields an empty object, so callers never see a JSONException.
     */
    private fun json(data: String?): JSONObject {
        return try {
            JSONObject(data ?: "")
        } catch (e: JSONException) {
            JSONObject()
        }
    }
}
