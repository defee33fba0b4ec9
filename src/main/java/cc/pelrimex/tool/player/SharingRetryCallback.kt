/*
 * Handles the result of a sharing retry exactly as the check does. A mismatched cookie is ignored,
 * success replays the url with the aspect reset and reports true, and failure passes format and
 * callback back to retryResetSharing for another attempt.
 */
package cc.pelrimex.tool.player

import player.ui.BasePlayerController

class SharingRetryCallback(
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
            controller.playSharingSwitchedVideoUrl(cookie, format, resetAspect = true)
            callback(true)
        } else {
            controller.retryResetSharing(format, callback)
        }
    }
}
