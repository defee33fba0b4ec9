/*
 * Wraps the WeChat open SDK to launch mini programs and to share a mini-program card into a chat
 * or the timeline. The constructor registers an IWXAPI handle; the share path and the pay launch
 * use it to check that WeChat is installed, while the launch methods create their own handles. A
 * share flows from shareWithConfig or shareToWechatWithDefaults into shareWithDefaults, which
 * builds a WXMediaMessage and loads the cover image asynchronously. ShareBitmapCallback then
 * attaches a compressed thumbnail and sends the request. Outcomes are written to shared AppConfig
 * flags such as shareSuccess, shareNeedToast and otherPayStarted rather than returned.
 */
package wechat

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.text.TextUtils
import anet.channel.util.Utils
import support.AppConfig
import app.support.EventTracker
import app.support.ImageLoader
import app.support.ImageLoader2
import app.support.ToastUtil
import app.support.UserSession
import cc.pelrimex.tool.R
import cc.pelrimex.tool.model.bean.ConfigBean
import cc.pelrimex.tool.model.bean.ShareBean
import com.blankj.utilcode.util.ActivityUtils
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import org.json.JSONException
import org.json.JSONObject
import util.StringDecoder

class WeChatShareHelper(
    private val context: Context
){

    private val label = StringDecoder.decodeString(byteArrayOf(), byteArrayOf())
    /**
     * Handle created by registerApp; the share callbacks read it through shareHelper.api, and a
     * null value makes their send count as a failure.
     */
    private var api: IWXAPI? = null
    /**
     * Registering on construction gives every instance a handle before any share call, including
     * those made by shareToWechatWithDefaults and getInstance.
     */
    init {
        registerApp(context)
    }
    /**
     * Invoked only from shareWithDefaults when WeChat is missing and no toast is wanted; that
     * branch reports success instead of failure.
     */
    interface ShareListener {
        fun shareSuc()
    }
    /**
     * Appends the current epoch milliseconds to prefix, with null treated as empty; for example,
     * prefix "a" at 123 ms gives "a123".
     */
    private fun withTimestamp(prefix: String?): String {
        return "${prefix ?: ""}${System.currentTimeMillis()}"
    }



    /**
     * Creates the handle at most once per instance but registers the app id on every call. The
     * context parameter shadows the constructor's.
     */
    fun registerApp(context: Context) {
        if (api == null) {
            api = WXAPIFactory.createWXAPI(context, AppConfig.wxAppId, true)
        }
        api?.registerApp(AppConfig.wxAppId)
    }




     /**
      * Uses a new handle created without the third argument that registerApp passes. Returns false
      * after a toast when WeChat is not installed, otherwise the result of sendReq.
      */
     fun launchMiniProgram(context: Context, userName: String, path: String, miniprogramType: Int): Boolean {
        val api = WXAPIFactory.createWXAPI(context, AppConfig.wxAppId)
        if (!api.isWXAppInstalled) {
            ToastUtil.show(context.getString(R.string.no_wx))
            return false
        }
        val req = WXLaunchMiniProgram.Req()
        req.userName = userName // 填小程序原始id
        req.path = path//拉起小程序页面的可带参路径
        req.miniprogramType = miniprogramType

        return api.sendReq(req)
    }

    /**
     * Targets the caller's appid instead of AppConfig.wxAppId, runs no installation check and
     * ignores the result of sendReq.
     */
    fun launchMiniProgramWithAppId(
        context: Context,
        appid: String,
        userName: String,
        path: String,
        miniprogramType: Int
    ) {
        val api = WXAPIFactory.createWXAPI(context, appid)
        val req = WXLaunchMiniProgram.Req()
        req.userName = userName // 填小程序原始id
        req.path = path
        req.miniprogramType = miniprogramType
        api.sendReq(req)
    }
    /**
     * Reads the target mini program from the JSON string in the other-pay config and appends the
     * user's coins, AppConfig.payUrlParam and payInfo to its URL before launching. Nothing happens
     * when payInfo is empty, the config or its itemValue is null, or the JSON fails to parse.
     */
    fun launchOtherPayMiniProgram(context: Context, payInfo: String) {
        // The installation check runs only when the shared handle exists, and the toast text it
        // shows depends on restrictedMode.
        if (api != null) {
            if (!api!!.isWXAppInstalled) {
                if (AppConfig.restrictedMode) {
                    ToastUtil.show(StringDecoder.decodeString(byteArrayOf(), byteArrayOf()))
                } else {
                    ToastUtil.show(StringDecoder.decodeString(byteArrayOf(), byteArrayOf()))
                }
                return
            }
        }
        if (payInfo.isNotEmpty()) {
            val configBean = AppConfig.appConfig
            if (configBean != null) {
                try {
                    val appUseOtherPayConfig = configBean.mapData.app_use_otherPay_config
                    val wechatMiniProgram = appUseOtherPayConfig?.wechatMiniProgram

                    val itemValue = wechatMiniProgram?.itemValue
                    if (itemValue != null) {
                        // The keys are decoded strings; optString yields an empty string and
                        // optInt yields zero for a missing key.
                        val obj = JSONObject(itemValue)

                        var appId = obj.optString(StringDecoder.decodeString(byteArrayOf(), byteArrayOf()))
                        if (appId == null) {
                            appId = ""
                        }
                        val userName = obj.optString(StringDecoder.decodeString(byteArrayOf(), byteArrayOf()))
                        val url = obj.optString(StringDecoder.decodeString(byteArrayOf(), byteArrayOf())) ?: ""
                        val miniprogramType = obj.optInt(StringDecoder.decodeString(byteArrayOf(), byteArrayOf()))
                        //收银台链接，最后带上payInfo
                        val finalUrl=if(url.contains(StringDecoder.decodeString(byteArrayOf(), byteArrayOf()))){
                            "$url${StringDecoder.decodeString(byteArrayOf(), byteArrayOf())}${
                                UserSession.getInstance()?.getCoins()
                            }${StringDecoder.decodeString(byteArrayOf(), byteArrayOf())}${AppConfig.payUrlParam}${
                                StringDecoder.decodeString(
                                    byteArrayOf(), byteArrayOf()
                                )
                            }$payInfo"

                        }else{
                            "$url${StringDecoder.decodeString(byteArrayOf(), byteArrayOf())}${
                                UserSession.getInstance()?.getCoins()
                            }${StringDecoder.decodeString(byteArrayOf(), byteArrayOf())}${AppConfig.payUrlParam}${
                                StringDecoder.decodeString(
                                    byteArrayOf(), byteArrayOf()
                                )
                            }$payInfo"
                        }
                        // Recorded in shared AppConfig before the launch: otherPayStarted marks
                        // the flow, and otherPayVipLevel snapshots the current discount level, or
                        // 0 when none is known.
                        AppConfig.otherPayStarted = true
                        AppConfig.otherPayVipLevel = AppConfig.vipLevelDiscountInfo?.levelNum ?: 0
                        launchMiniProgramWithAppId(context, appId, userName, finalUrl, miniprogramType)
                        return
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                    return
                }
            }
        }
    }

    /**
     * Builds a ShareBean from each config item's itemValue, leaving the third argument empty and
     * setting the last to 0, then delegates to shareWithDefaults. A null config returns silently;
     * this is also the default when AppConfig has no wechat_share. miniprogramType is parsed with
     * toInt, so a non-numeric value throws NumberFormatException.
     */
    fun shareWithConfig(
        isNeedToast: Boolean? = true,
        shareListener: ShareListener? = null,
        wxShareConfig: ConfigBean.MapData.WechatShare? = AppConfig.appConfig?.mapData?.wechat_share,
        params: String? = ""
    ){
        if(null==wxShareConfig) return
        val shareBean = ShareBean(
            wxShareConfig.userName?.itemValue,
            wxShareConfig.webpageUrl?.itemValue,
            "",
            wxShareConfig.thumbData?.itemValue,
            wxShareConfig.description?.itemValue,
            wxShareConfig.path?.itemValue,
            wxShareConfig.title?.itemValue,
            wxShareConfig.miniprogramType?.itemValue?.toInt(),
            0
        )
        shareWithDefaults(isNeedToast = isNeedToast, shareListener = shareListener, shareBean = shareBean, params = params)
    }

    /**
     * Only prepares the message and starts the image load; the send happens later in
     * ShareBitmapCallback, so this method returns before the share is attempted.
     */
    fun shareWithDefaults(
        isNeedToast: Boolean? = true,
        shareListener: ShareListener? = null,
        shareBean: ShareBean,
        params: String? = "",
        eventParam: String = "",
        systemSubId: String = StringDecoder.decodeString(byteArrayOf(), byteArrayOf()),
        isNewUser: Boolean? = false
    ){
        // When WeChat is missing, a toast is shown if isNeedToast is true; otherwise the share is
        // marked successful and the listener is notified. If api is null, this check is skipped.
        if (api != null && !api!!.isWXAppInstalled) {
            if (isNeedToast == true) {
                if (AppConfig.restrictedMode) {
                    ToastUtil.show(StringDecoder.decodeString(byteArrayOf(), byteArrayOf()))
                } else {
                    ToastUtil.show(StringDecoder.decodeString(byteArrayOf(), byteArrayOf()))
                }
            } else {
                AppConfig.shareSuccess = true
                shareListener?.shareSuc()
            }
            return
        }
        // The event is reported with systemSubId only when eventParam is non-empty.
        if (!TextUtils.isEmpty(eventParam)) {
            EventTracker.reporter.reportEvent(eventParam, systemSubId)
        }
        // Stored globally; a null isNeedToast counts as false.
        AppConfig.shareNeedToast  =  isNeedToast ==true
        val miniProgramObj = WXMiniProgramObject()
        miniProgramObj.webpageUrl = shareBean.defaultUrl
        // A missing returnEnv falls back to type 0.
        miniProgramObj.miniprogramType = shareBean.returnEnv ?: 0
        miniProgramObj.userName = shareBean.originalId     // 小程序原始id
        // params is joined to sharePath with "&" when the path contains the decoded marker, and
        // with "?" otherwise; for example, "pages/a" without the marker plus "x=1" gives
        // "pages/a?x=1".
        if (TextUtils.isEmpty(params)) {
            miniProgramObj.path = shareBean.sharePath            //小程序页面路径
        } else {
            if (shareBean.sharePath?.contains(StringDecoder.decodeString(byteArrayOf(), byteArrayOf())) == true) {
                miniProgramObj.path = "${shareBean.sharePath}&$params"            //小程序页面路径
            } else {
                miniProgramObj.path = "${shareBean.sharePath}?$params"            //小程序页面路径
            }
        }
        val msg = WXMediaMessage(miniProgramObj)
        msg.title = shareBean.shareTitle             // 小程序消息title
        msg.description = shareBean.shareDesc     // 小程序消息desc
        val cover = shareBean.shareCover
        // An empty cover ends the share with a failure toast before any image load, whatever
        // isNeedToast says.
        if (TextUtils.isEmpty(cover)) {
            ToastUtil.show(ActivityUtils.getTopActivity().getString(R.string.share_fail))
            return
        }

        ImageLoader2.loadBitmap(
            context,
            shareBean.shareCover,
            ShareBitmapCallback(msg,this@WeChatShareHelper,isNewUser,isNeedToast)
        )

    }

    /**
     * Finishes a share once the cover load settles: it sets the thumbnail, chooses the scene,
     * sends through the helper's api and writes the result to AppConfig.shareSuccess.
     */
    class ShareBitmapCallback(
        private val msg: WXMediaMessage,
        private val shareHelper: WeChatShareHelper,
        private val isNewUser: Boolean?,
        private val isNeedToast: Boolean?
    ) :
        ImageLoader2.BitmapLoadCallback {
        override fun onBitmapLoaded(bitmap: Bitmap?) {
            // A usable bitmap is scaled to 500x400 without filtering. The source is recycled only
            // when scaling produced a new object, because createScaledBitmap may return the same
            // instance.
            if (bitmap != null && !bitmap.isRecycled) {
                val addThumbBmp = Bitmap.createScaledBitmap(bitmap, 500, 400, false)
                if (addThumbBmp !== bitmap) bitmap.recycle()
                if (ImageLoader.isOverSize(addThumbBmp, 110)) {
                    msg.thumbData = ImageLoader.compressBitmap(addThumbBmp, 110)
                } else {
                    msg.thumbData = ImageLoader.compressBitmap(addThumbBmp, 110)
                }
            } else {
                // A null or recycled bitmap falls back to the bundled default icon, scaled to
                // 300x240 with filtering.
                val defaultThumb = BitmapFactory.decodeResource(Utils.context.resources, R.drawable.wx_share_default_ico)
                val addThumbBmp = Bitmap.createScaledBitmap(defaultThumb, 300, 240, true)
                msg.thumbData = ImageLoader.compressBitmap(addThumbBmp,110)
            }
            val req = SendMessageToWX.Req()
            // The transaction id is the decoded prefix plus the current milliseconds.
            req.transaction = shareHelper.withTimestamp(StringDecoder.decodeString(byteArrayOf(), byteArrayOf()))
            req.message = msg
            // Only an explicit false sends to a chat session; true or null shares to the timeline.
            if (isNewUser == false) {
                req.scene = SendMessageToWX.Req.WXSceneSession
            } else {
                req.scene = SendMessageToWX.Req.WXSceneTimeline
            }

            // A null api counts as a failed send, and the failure toast appears only when
            // isNeedToast is true.
            val resultState = shareHelper.api?.sendReq(req) ?: false
            AppConfig.shareSuccess = resultState
            if (!resultState && isNeedToast == true) {
                ToastUtil.show(ActivityUtils.getTopActivity().getString(R.string.share_fail))
            }
        }

        /**
         * Sends like onBitmapLoaded but always uses the default thumbnail and always targets a
         * chat session, whatever isNewUser says.
         */
        override fun onBitmapLoadFailed(e: java.lang.Exception) {
            val defaultThumb = BitmapFactory.decodeResource(Utils.context.resources, R.drawable.wx_share_default_ico)
            val addThumbBmp = Bitmap.createScaledBitmap(defaultThumb, 300, 240, true)
            msg.thumbData = ImageLoader.compressBitmap(addThumbBmp,110)
            val req = SendMessageToWX.Req()
            req.transaction = shareHelper.withTimestamp(StringDecoder.decodeString(byteArrayOf(), byteArrayOf()))
            req.message = msg
            req.scene = SendMessageToWX.Req.WXSceneSession

            val resultState = shareHelper.api?.sendReq(req) ?: false
            AppConfig.shareSuccess = resultState
            if (!resultState && isNeedToast == true) {
                ToastUtil.show(Utils.context.getString(R.string.share_fail))
            }
        }
    }


    /**
     * Outside restricted mode, an active VIP with a positive sendVipNumEnd and a non-null
     * newShareBean shares newShareBean. That share uses the decoded prefix plus the user number as
     * params, in place of the caller's params, and a decoded systemSubId. Otherwise shareBean is
     * required, and a null shareBean shows a failure toast. Both paths share through a newly
     * constructed helper, which registers its own handle.
     */
    fun shareToWechatWithDefaults(
        isNeedToast: Boolean? = true,
        shareListener: ShareListener? = null,
        shareBean: ShareBean?,
        newShareBean: ShareBean?,
        params: String? = "",
        eventParam: String = "",
        isNewUser: Boolean? = false
    ){
        if (!AppConfig.restrictedMode && UserSession.getInstance()?.isAnyVipActive == true && (AppConfig.vipLevelDiscountInfo?.sendVipNumEnd ?: 0) > 0 && newShareBean != null) {
            val shareHelper = WeChatShareHelper(context)
            shareHelper.shareWithDefaults(isNeedToast, shareListener, newShareBean, "${StringDecoder.decodeString(byteArrayOf(), byteArrayOf())}${UserSession.getInstance()?.getUserInfo()?.userNum}", eventParam, StringDecoder.decodeString(byteArrayOf(), byteArrayOf()), isNewUser)
            return
        }
        if(null==shareBean){
            ToastUtil.show(context.getString(R.string.share_fail))
            return
        }
        val shareHelper = WeChatShareHelper(context)
        shareHelper.shareWithDefaults(isNeedToast,shareListener,shareBean,params,eventParam, isNewUser = isNewUser)
    }
    /**
     * Keeps one helper created with the first context passed; contexts passed on later calls are
     * ignored.
     */
    companion object {
        private var instance: WeChatShareHelper? = null
        fun getInstance(context: Context): WeChatShareHelper? {
            if (instance == null) {
                instance = WeChatShareHelper(context)
            }
            return instance
        }
    }

}
