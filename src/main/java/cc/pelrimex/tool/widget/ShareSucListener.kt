/*
 * A successful WeChat share tells the stage to unlock through sharing.
 */
package cc.pelrimex.tool.widget

import wechat.WeChatShareHelper

class ShareSucListener(private val stage: MyPayLayoutByStage) : WeChatShareHelper.ShareListener {
    override fun shareSuc() {
        stage.shareUnlock()
    }
}
