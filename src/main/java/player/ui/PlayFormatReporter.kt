/*
 * Handles the result of a check on a playback URL, and can be passed anywhere a (Boolean, String)
 * -> Unit is expected. A true result reloads the video. A false result builds a map with a format
 * entry and the URL, uploads it through LogUploader, and then shows a format error.
 */
package player.ui

import app.log.upload.LogUploader
import util.StringDecoder
import player.ui.BasePlayerController.PlayVideoFormat

class PlayFormatReporter(private val controller: BasePlayerController) : (Boolean, String) -> Unit {
    override fun invoke(result: Boolean, url: String) {
        reportPlayFailure(result, url)
    }

    fun reportPlayFailure(result: Boolean, url: String) {
        // A result for any URL other than the controller's current mUrl is dropped, so a late
        // answer for an earlier video cannot reload or flag the current one.
        if (controller.mUrl != url) return
        if (result) {
            controller.reloadVideo()
        } else {
            val extra: MutableMap<String, String> = HashMap()
            // Only MP4, M3U8 and FLV add a format entry; any other format sends just the URL
            // entry.
            when (controller.playVideoFormat) {
                PlayVideoFormat.MP4 -> extra[StringDecoder.decode(byteArrayOf(), byteArrayOf())] = StringDecoder.decode(byteArrayOf(), byteArrayOf())
                PlayVideoFormat.M3U8 -> extra[StringDecoder.decode(byteArrayOf(), byteArrayOf())] = StringDecoder.decode(byteArrayOf(), byteArrayOf())
                PlayVideoFormat.FLV -> extra[StringDecoder.decode(byteArrayOf(), byteArrayOf())] = StringDecoder.decode(byteArrayOf(), byteArrayOf())
                else -> {}
            }
            extra[StringDecoder.decode(byteArrayOf(), byteArrayOf())] = controller.mUrl
            // The upload comes before showFormatError, so the event is queued even if showing the
            // error fails.
            LogUploader.getInstance().reportLog(100012, extra)

            controller.showFormatError()
        }
    }
}
