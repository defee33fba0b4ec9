/*
 * Handles the result of switching a sharing line for any BasePlayerController. Results with a
 * cookie other than sharingId are ignored. Success marks the line as switched and replays through
 * the matching controller type, while failure restores the format, shows a toast and reports
 * false.
 */
package cc.pelrimex.tool.player

import player.ui.BasePlayerController
import app.support.ToastUtil
import cc.pelrimex.tool.R

class SharingSwitchCallback(
    private val sharingId: String,
    private val controller: BasePlayerController,
    private val format: BasePlayerController.PlaybackFormat?,
    private val callback: (Boolean) -> Unit,
) : (Boolean, String) -> Unit {
    override fun invoke(success: Boolean, cookie: String) {
        if (sharingId != cookie) {
            return
        }

        if (success) {
            // The flag is set before dispatching. Controllers that are neither VideoController nor
            // LongVideoController still get callback(true) without any replay.
            controller.sharingSwitchLine = true
            when (controller) {
                is VideoController -> controller.dispatchScreenFormat(cookie, format, false)
                is LongVideoController -> controller.playSharingSwitchedVideoUrl(cookie, format, resetAspect = false)
            }
            callback(true)
        } else {
            // A null format leaves the screen format untouched, but the toast and callback(false)
            // still happen.
            format?.let(controller::setSharingScreenFormat)
            ToastUtil.show(controller.resources.getString(R.string.switch_fail))
            callback(false)
        }
    }
}
