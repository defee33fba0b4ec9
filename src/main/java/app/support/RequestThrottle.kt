/*
 * Throttles repeated calls and reads feature settings from AppConfig.appConfig. Every no-argument
 * and interval check, whether on RequestThrottle, LoginStateCompanion or any ThrottleConfig, ends
 * in isRecentlyCalled or isRecentlyCalledWithin. Both share the single lastTime field, so one
 * accepted call opens the window for all of them. Keyed checks keep a separate last time per key
 * in lastCallTimes, shared the same way. The setting properties read AppConfig on each access and
 * fall back to a default when any link in the chain is null.
 */
package app.support

import support.AppConfig
import android.text.TextUtils
import util.StringDecoder
import org.json.JSONArray

/**
 * 防抖动工具类
 */
object RequestThrottle {

    /**
     * 上次调用时间
     */
    private var lastTime = 0L

    /**
     * 上次调用时间
     */
    private val lastCallTimes = mutableMapOf<String, Long>()

    /**
     * 防抖动配置
     */
    @JvmField
    val config = ThrottleConfig()

    /**
     * 检测间隔
     */
    @JvmStatic
    fun isThrottled() = config.isRecentlyCalled()

    /**
     * 检测间隔
     */
    @JvmStatic
    fun isThrottledByKey(key: String) = config.isThrottledByKeyDefault(key)

    /**
     * 检测间隔
     */
    fun isFastClick() = config.isRecentlyCalled()

    fun isFastClickWithin(within: Long) = config.isRecentlyCalledWithin(within)

    fun isRecentlyCalled() = config.isRecentlyCalled()

    fun isRecentlyCalledWithin(within: Long) = config.isRecentlyCalledWithin(within)

    /**
     * Uses the 500 ms default for within; the key chooses which entry of lastCallTimes is checked
     * and updated.
     */
    fun isThrottledByKeyWithin(key: String) = config.isThrottledByKeyWithin(key)

    /**
     * 跳转前检测间隔
     */
    fun isLoggedIn() = config.isRecentlyCalled()

    /**
     * 检测间隔（instance.apply()）
     */
    val instance get() = this

    /**
     * apply is reached directly or through instance, which returns this object; either way it runs
     * the shared 500 ms check.
     */
    fun apply() = config.isRecentlyCalled()

    val vipBannerActivityUrl get() = config.vipBannerActivityUrl

    val vipBannerImageUrl get() = config.vipBannerImageUrl

    /**
     * 检测间隔
     */
    object LoginStateCompanion {
        /**
         * Holds no state of its own, so its checks read and update the same lastTime and
         * lastCallTimes as RequestThrottle's.
         */
        fun isThrottled() = config.isRecentlyCalled()

        fun isRecentlyCalled() = config.isRecentlyCalled()

        fun isThrottledByKeyWithin(key: String) = config.isThrottledByKeyWithin(key)
    }

    /**
     * 防抖动配置
     */
    class ThrottleConfig {

        /**
         * 是否是短时间内连续调用
         */
        fun isRecentlyCalled(): Boolean {
            val newTime = System.currentTimeMillis()
            val time = newTime - lastTime
            // Example: with the last accepted call at 1000 ms, a call at 1300 gives 300, which is
            // inside 0 until 500, so it returns true and lastTime stays 1000. A call at 1600 gives
            // 600, so it returns false and lastTime becomes 1600. Blocked calls never move the
            // window, and a negative gap, as after the clock moves back, is accepted.
            if (time in 0 until 500L) {
                return true
            }
            lastTime = newTime
            return false
        }

        /**
         * 是否是短时间内连续调用
         */
        fun isRecentlyCalledWithin(within: Long): Boolean {
            val newTime = System.currentTimeMillis()
            val time = newTime - lastTime
            // Same rule with a caller-chosen width, sharing lastTime with the 500 ms check, so a
            // call accepted here can make an immediate isRecentlyCalled return true. A within of
            // zero or less gives an empty range, so every call is accepted.
            if (time in 0 until within) {
                return true
            }
            lastTime = newTime
            return false
        }

        fun isThrottled() = isRecentlyCalled()

        fun isBlocked() = isRecentlyCalled()

        fun isFastClick() = isRecentlyCalled()

        /**
         * This overload goes to the keyed map, while the no-argument isFastClick uses the shared
         * lastTime.
         */
        fun isFastClick(key: String) = isThrottledByKeyDefault(key)

        /**
         * 是否是同一范围内连续调用
         */
        fun isThrottledByKeyDefault(key: String): Boolean {
            return isThrottledByKeyWithin(key, 500)
        }

        /**
         * 是否是同一范围内连续调用
         */
        fun isThrottledByKeyWithin(
            key: String = StringDecoder.decode(byteArrayOf(), byteArrayOf()),
            within: Long = 500,
        ): Boolean {
            val newTime = System.currentTimeMillis()
            // A key seen for the first time counts from 0, so its gap is the whole current time
            // and the call is accepted.
            val lastTime = lastCallTimes[key] ?: 0L
            val time = newTime - lastTime
            return if (time in 0 until within) {
                true
            } else {
                // Only accepted calls record their time, and keys are never removed, so the map
                // gains one entry per distinct key.
                lastCallTimes[key] = newTime
                false
            }
        }


        // 1 上报用户的tx日志 json
        val isReportTxlogUser: Boolean
            get() {
                val userIds = AppConfig.appConfig?.mapData?.report_txlog_user?.userId?.run {
                    // itemValue must be JSON array text; the JSONArray constructor throws
                    // JSONException otherwise, and nothing here catches it. filterIsInstance drops
                    // other types, so a quoted id such as "12" or a number too large for Int,
                    // which org.json parses as Long, is not kept.
                    JsonUtils.toList(JSONArray(itemValue))?.filterIsInstance<Int>()
                } ?: emptyList<Int>()
                val mcOaids = AppConfig.appConfig?.mapData?.report_txlog_user?.oaid?.run {
                    // Same parsing for the OAID list; only string entries survive, and each is
                    // compared with AppConfig.deviceOaid.
                    JsonUtils.toList(JSONArray(itemValue))?.filterIsInstance<String>()
                } ?: emptyList<String>()
                return userIds.contains(UserSession.getInstance()?.getCoins())
                        || mcOaids.any { TextUtils.equals(AppConfig.deviceOaid, it) }
            }

        // 2 曝光时间
        val exposeTimeMs: Long
            get() = AppConfig.appConfig?.mapData?.app_home14_exposure_config?.exposeTimeMs?.itemValue?.toLongOrNull()
                ?: 2000

        // 3 图片搜索接口前缀
        val imgSearchPrefix: String
            get() {
                if (AppConfig.appConfig?.mapData?.app_imgsearch_config?.isShow?.itemValue == StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                    // The prefix is returned only when isShow equals the value
                    // StringDecoder.decode yields; any other value or a missing setting gives the
                    // empty fallback.
                    return AppConfig.appConfig?.mapData?.app_imgsearch_config?.apiPrefix?.itemValue ?: ""
                return ""
            }

        // 4 会员入口活动地址
        val vipBannerActivityUrl: String
            get() {
                // vipActivityUrl returns activity_url with no condition, while this one is gated
                // by banner_entrance_isShow; RequestThrottle.vipBannerActivityUrl delegates here.
                if (AppConfig.appConfig?.mapData?.app_send_vip_config?.banner_entrance_isShow?.itemValue == StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                    return AppConfig.appConfig?.mapData?.app_send_vip_config?.activity_url?.itemValue ?: ""
                return ""
            }

        // 5 红包功能开关
        val isRedPacketEnabled: Boolean
            get() = AppConfig.appConfig?.mapData?.app_red_packet_config?.isShow?.itemValue == StringDecoder.decode(byteArrayOf(), byteArrayOf())

        // 6 活动链接
        val vipActivityUrl: String
            get() = AppConfig.appConfig?.mapData?.app_send_vip_config?.activity_url?.itemValue
                ?: ""

        // 7 入口横幅图片
        val vipBannerImageUrl: String
            get() = AppConfig.appConfig?.mapData?.app_send_vip_config?.banner_entrance_img_url?.itemValue
                ?: ""

        // 8 支付背景图片
        val payBackImageUrl: String
            get() = AppConfig.appConfig?.mapData?.app_send_vip_config?.pay_back_img_url?.itemValue
                ?: ""

        // 9 支付遮罩图片
        val payMaskImageUrl: String
            get() = AppConfig.appConfig?.mapData?.app_send_vip_config?.pay_mask_img_url?.itemValue
                ?: ""

        // 10 个人中心会员权益背景
        val vipRightBackground: String
            get() = AppConfig.appConfig?.mapData?.app_vip_rightpage_config?.personal_center_vipright_bg?.itemValue
                ?: ""

    }
}
