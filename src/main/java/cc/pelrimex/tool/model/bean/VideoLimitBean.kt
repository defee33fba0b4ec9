/*
 * Carries the playback paths, URL, unlock and play codes for one video, plus a timestamp in
 * seconds fixed when the instance is built; a custom toString replaces the data-class one.
 */
package cc.pelrimex.tool.model.bean

import clock.ServerClock
import support.AppConfig
import util.StringDecoder

/**
 * Every constructor call that omits nowTime reads the clock again, while copy() keeps the existing
 * value; the offset is added before the integer division, so 10,500 plus 1,500 gives 12.
 */
data class VideoLimitBean(
    var publicPath: String? = "",
    var videoUrl: String? = "",
    val unlockStatus: Int? = 0,
    var h265Path: String? = "",
    var code: Int? = 0,
    val playType: Int? = 1,
    val h264EncryptPath: String? = "",
    val h265EncryptPath: String? = "",
    // Offset-adjusted current time, in seconds
    val nowTime: Long? = (ServerClock.currentTimeMillis() + AppConfig.timeOffset) / 1000
) {
    override fun toString(): String {
        // Each field follows a decoded segment in declaration order; null fields print as null.
        return "${StringDecoder.decode(byteArrayOf(), byteArrayOf())}$publicPath${StringDecoder.decode(byteArrayOf(), byteArrayOf())}$videoUrl${StringDecoder.decode(byteArrayOf(), byteArrayOf())}$unlockStatus${StringDecoder.decode(byteArrayOf(), byteArrayOf())}$h265Path${StringDecoder.decode(byteArrayOf(), byteArrayOf())}$code${StringDecoder.decode(byteArrayOf(), byteArrayOf())}$playType${StringDecoder.decode(byteArrayOf(), byteArrayOf())}$h264EncryptPath${StringDecoder.decode(byteArrayOf(), byteArrayOf())}$h265EncryptPath${StringDecoder.decode(byteArrayOf(), byteArrayOf())}$nowTime)"
    }
}
