package cc.pelrimex.tool.player

import player.ui.BasePlayerController
import app.support.ToastUtil
import cc.pelrimex.tool.R

internal class SharingSwitchCallback(
    private val line: String,
    private val controller: VideoController,
    private val format: BasePlayerController.PlaybackFormat?,
    private val callback: (Boolean) -> Unit
) : (Boolean, String) -> Unit {

    override fun invoke(success: Boolean, selected: String) {
        if (line != selected) return
        if (success) {
            controller.sharingSwitchLine = true
            controller.dispatchScreenFormat(selected, format, false)
            callback(true)
        } else {
            format?.let { controller.setSharingScreenFormat(it) }
            ToastUtil.show(controller.resources.getString(R.string.switch_fail))
            callback(false)
        }
    }
}
