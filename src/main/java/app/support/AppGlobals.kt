/*
 * These tags are recomputed on every read: channel and device ids come from AppState with null
 * turned into "", the version from AppUtils, and the token from AppConfig.
 */
package app.support

import support.AppConfig
import com.blankj.utilcode.util.AppUtils

/**
 * 埋点公共字段：渠道、版本、设备与登录令牌，取自运行时状态。
 */
object AppGlobals {

    val baseTag: String
        get() = AppState.channelId ?: ""

    val versionTag: String
        get() = AppUtils.getAppVersionName()

    val extraTag: String
        get() = AppState.deviceId ?: ""

    val loginToken: String?
        get() = AppConfig.token
}
