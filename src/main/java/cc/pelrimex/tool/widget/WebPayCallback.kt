/*
 * Bridges purchase and ad requests from the video web page to the stage. JS callbacks are stored
 * on the stage for later use. Buy requests set autoplay on the host activity and create orders,
 * and the WeChat and Alipay checkboxes are always set to opposite states from a single flag. Every
 * cast of the context requires it to be a VideoActivity.
 */
package cc.pelrimex.tool.widget

import cc.pelrimex.tool.model.bean.GroupUserBuyInfo
import cc.pelrimex.tool.ui.activity.VideoActivity
import cc.pelrimex.tool.widget.view.MyWebView
import com.kys.jswebviewlib.JsCallback
import app.event.AccountChangeEvent
import app.event.LoginPromptEvent
import app.event.ReloadEvent
import app.event.UnlockRuleErrorEvent
import support.AppConfig
import app.support.EventTracker
import core.RxBus
import util.StringDecoder

class WebPayCallback(private val stage: MyPayLayoutByStage) : MyWebView.VideoPayCallBack {
    override fun setRefreshCurrentPageCallBack(jsCallback: JsCallback) {
        stage.refreshCurrentPagCallBackForWeb = jsCallback
    }

    override fun showRewardAdv() {
        stage.getRewardAdv()
    }

    override fun setStopAdvCallback(jsCallback: JsCallback) {
        stage.stopAdvCallBackForWeb = jsCallback
    }

    override fun tokenExpire() {
        // Runs only while the flag is exactly false. Setting it first makes later expiry calls
        // skip the account change, reload, login prompt and session end.
        if (AppConfig.tokenExpireHandled == false) {
            AppConfig.tokenExpireHandled = true
            RxBus.getInstance().post(AccountChangeEvent(StringDecoder.decode(byteArrayOf(), byteArrayOf())))
            RxBus.getInstance().post(ReloadEvent())
            RxBus.getInstance().post(LoginPromptEvent())
            EventTracker.reportSessionEnd()
        }
        UnlockRuleErrorEvent()
    }

    override fun toReturn() {
        stage.showInviteFriendsToGetMembershipDialog()
    }

    override fun pushHalfPay(needHalfUnlock: Boolean) {
        // The stage's flag is set before the pay click listener opens the web buy page.
        stage.webShowAutoUnlock = needHalfUnlock
        stage.payClickListener?.toWebBuyPage()
    }

    override fun toVipBuy(tradeType: String, price: Double, payType: String, productType: Int, isAutoPlay: Boolean) {
        // True checks WeChat pay and unchecks Alipay, and false does the reverse.
        stage.binding.chkWxpay.isChecked = isAutoPlay
        stage.binding.chkAlipay.isChecked = !isAutoPlay
        (stage.context as VideoActivity).setAutoPlay(isAutoPlay)
        // Only trade type, price, product type and pay type are filled in, and a price of 19.9
        // becomes 19.9f.
        val productInfo = GroupUserBuyInfo.ProductInfo(
            null,
            null,
            null,
            null,
            null,
            tradeType,
            price.toFloat(),
            productType,
            null,
            payType
        )
        stage.createRenewOrder(productInfo)
    }

    override fun toOneUnlock(isShowAutoUnlock: Boolean, isAutoPlay: Boolean) {
        (stage.context as VideoActivity).setAutoPlay(isAutoPlay)
        stage.webShowAutoUnlock = isShowAutoUnlock
        stage.buyOneIndex(false)
    }

    override fun toOneBuy(isShowAutoUnlock: Boolean, isShowDialog: Boolean) {
        (stage.context as VideoActivity).setAutoPlay(isShowAutoUnlock)
        // Here isShowAutoUnlock drives both autoplay and the checkboxes, while isShowDialog goes
        // to webShowAutoUnlock.
        stage.binding.chkWxpay.isChecked = isShowAutoUnlock
        stage.binding.chkAlipay.isChecked = !isShowAutoUnlock
        stage.webShowAutoUnlock = isShowDialog
        stage.createOrder(true, false, isShowAutoUnlock)
    }

    override fun toAllUnlock(isShowAutoUnlock: Boolean) {
        (stage.context as VideoActivity).setAutoPlay(isShowAutoUnlock)
        stage.buyAllIndex()
    }

    override fun toAllBuy(isShowAutoUnlock: Boolean) {
        (stage.context as VideoActivity).setAutoPlay(isShowAutoUnlock)
        stage.binding.chkWxpay.isChecked = isShowAutoUnlock
        stage.binding.chkAlipay.isChecked = !isShowAutoUnlock
        stage.createOrder(false, false, isShowAutoUnlock)
    }
}
