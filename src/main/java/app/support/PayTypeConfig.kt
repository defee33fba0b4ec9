/*
 * Turns the server config's WeChat and Alipay sort orders into a boolean pay-type preference. The
 * preference is then adjusted by an extra key and by IntentUtils checks on installed apps.
 */
package app.support

import support.AppConfig
import android.content.Context
import cc.pelrimex.tool.model.bean.ConfigBean
import util.StringDecoder

abstract class PayTypeConfig {
    companion object {
        fun applyPayFilter(payTypeFilter: Boolean, extraKey: String?): Boolean {
            var result = payTypeFilter
            if (!extraKey.isNullOrEmpty()) {
                // A true value turns false when extraKey lacks the first decoded marker, and a
                // false value turns true when it lacks the second; a null or empty key leaves it
                // unchanged.
                if (result && !extraKey.contains(StringDecoder.decode(byteArrayOf(), byteArrayOf()))) {
                    result = false
                } else if (!result && !extraKey.contains(StringDecoder.decode(byteArrayOf(), byteArrayOf()))) {
                    result = true
                }
            }
            return result
        }

        fun resolvePayFilter(context: Context, extraKey: String?): Boolean {
            var payTypeFilter = true
            AppConfig.appConfig?.let { config: ConfigBean ->
                config.mapData?.let { mapData ->
                    val weChatSort = mapData.user_default_pay_type?.wechatPay?.sortOrder ?: 0
                    val aliPaySort = mapData.user_default_pay_type?.alipay?.sortOrder ?: 0
                    // Example: WeChat sortOrder 1 and Alipay 2 give true, while 3 and 2 give
                    // false; missing entries count as 0, so with neither set the result is true.
                    payTypeFilter = weChatSort <= aliPaySort
                }
            }
            return applyPayFilter(payTypeFilter, extraKey)
        }

        fun resolvePayVisibility(context: Context): Boolean {
            // The empty extraKey makes applyPayFilter return the config-based value unchanged.
            var show = resolvePayFilter(context, "")
            if (show) {
                // A true preference becomes false when IntentUtils reports the package missing but
                // the URI openable. A false one becomes true when the URI cannot be opened.
                if (!IntentUtils.isPackageInstalled() && IntentUtils.canOpenUri(context)) {
                    show = false
                }
            } else {
                if (!IntentUtils.canOpenUri(context)) {
                    show = true
                }
            }
            return show
        }
    }
}
