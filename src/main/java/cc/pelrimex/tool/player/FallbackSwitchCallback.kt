/*
 * Handles the result of a playback line switch: results for any other line are ignored, success
 * dispatches the screen format and reports true, and failure falls back to switching the screen
 * format.
 */
package cc.pelrimex.tool.player

import player.ui.BasePlayerController

internal class FallbackSwitchCallback(
    private val line: String,
    private val controller: VideoController,
    private val format: BasePlayerController.PlaybackFormat,
    private val callback: (Boolean) -> Unit
) : (Boolean, String) -> Unit {

    override fun invoke(success: Boolean, selected: String) {
        if (line != selected) return
        if (success) {
            controller.dispatchScreenFormat(selected, format, true)
            callback(true)
        } else {
            controller.switchScreenFormat(format, callback)
        }
    }
}
