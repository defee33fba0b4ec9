/*
 * Reads AppConfig's delivered config on every call. A null anywhere in a chain yields "" or false,
 * the clock task counts as on only when its itemValue equals "1", and isEnabled reads
 * RequestThrottle's config.
 */
package app.support

import support.AppConfig

/**
 * 应用信息与开关：备案号、打卡任务开关、是否上报用户日志，均取自下发配置。
 */
class AppInfoHelper {

    companion object {

        /** 备案号 */
        @JvmStatic
        fun getRecordNumber(): String = AppConfig.appConfig?.mapData?.app_base_config?.record_number?.itemValue ?: ""

        /** 打卡任务是否开启 */
        @JvmStatic
        fun isClockTaskEnabled(): Boolean = AppConfig.appConfig?.mapData?.switch_clock_task?.isOpen?.itemValue == "1"

        /** 是否为该用户上报日志 */
        @JvmStatic
        fun isEnabled(): Boolean = RequestThrottle.config.isReportTxlogUser
    }
}
