/*
 * Invite dialog listener. On invite, it shares to WeChat through the helper for the top activity,
 * using the invite money config and a text that combines the user's number with the coin count.
 * Both paths clear AppConfig.isInviteDialogActive.
 */
package app.history

import app.dialog.InviteDialog
import support.AppConfig
import app.support.UserSession
import util.StringDecoder
import com.blankj.utilcode.util.ActivityUtils
import wechat.WeChatShareHelper

/**
 * 邀请弹窗回调：邀请→微信分享；关闭→复位弹窗标记
 */
class ShareInviteCallback : InviteDialog.InviteListener {

    override fun onInvite() {
        val wechatHelper = WeChatShareHelper.getInstance(ActivityUtils.getTopActivity())
        // A null helper skips the share, while a null session or user info puts the text "null"
        // into the message through string concatenation.
        wechatHelper?.shareToWechatWithDefaults(
            null, null,
        AppConfig.shareConfig?.inviteActivityMoneyConfig, null,
        StringDecoder.decode(byteArrayOf(), byteArrayOf()) + UserSession.getInstance()?.getUserInfo()?.userNum + StringDecoder.decode(byteArrayOf(), byteArrayOf()) + UserSession.getInstance()?.getCoins(), "", null
        )
        AppConfig.isInviteDialogActive = false
    }

    override fun onClose() {
        AppConfig.isInviteDialogActive = false
    }
}
