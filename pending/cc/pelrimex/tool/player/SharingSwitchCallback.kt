package cc.pelrimex.tool.player

import player.ui.BasePlayerController
import app.support.ToastUtil
import cc.pelrimex.tool.R

class SharingSwitchCallback(
    private val sharingId: String,
    private val controller: LongVideoController,
    private val format: BasePlayerController.PlaybackFormat?,
    private val callback: (Boolean) -> Unit,
) : (Boolean, String) -> Unit {
    override fun invoke(success: Boolean, cookie: String) {
        if (sharingId != cookie) {
            return
        }

        if (success) {
            controller.sharingSwitchLine = true
            controller.playSharingSwitchedVideoUrl(cookie, format, resetAspect = false)
            callback(true)
        } else {
            format?.let(controller::setSharingScreenFormat)
            ToastUtil.show(controller.resources.getString(R.string.switch_fail))
            callback(false)
        }
    }
}
