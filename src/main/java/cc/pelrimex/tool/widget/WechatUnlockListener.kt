/*
 * Records the WeChat business check result on the stage: true on success, and false on any
 * failure, whether or not it was a connection error.
 */
package cc.pelrimex.tool.widget

import wechat.WechatBusinessChecker

class WechatUnlockListener(private val stage: MyPayLayoutByStage) : WechatBusinessChecker.Listener {
    override fun isSuc() {
        stage.weChastServiceUnlock = true
    }

    override fun isFailed(connectionError: Boolean) {
        stage.weChastServiceUnlock = false
    }
}
