/*
 * Listens to the events of one union ad for one platform entry. Exposure, click and error each
 * write a tagged log line. Exposure also passes the platform's Android ad ID to
 * UserStateCache.incrementGiftCount, and error reports the failure to the home fragment.
 */
package app.history

import android.view.View
import app.support.UserStateCache
import util.StringDecoder
import cc.pelrimex.tool.model.bean.AdInfoBean
import com.blankj.utilcode.util.LogUtils
import com.umeng.union.api.UMUnionApi

/**
 * 广告事件回调：曝光、点击、错误均记录日志；曝光时交由 UserStateCache 处理广告 ID，错误时通知首页
 */
class AdEventCallback(
    private val platform: AdInfoBean.Platform,
    private val homeFragment: HomeFragment
) : UMUnionApi.AdEventListener {

    override fun onExposed() {
        LogUtils.eTag(
            StringDecoder.decode(byteArrayOf(), byteArrayOf()),
            StringDecoder.decode(byteArrayOf(), byteArrayOf())
        )
        // A new UserStateCache is built on each exposure rather than held in a field.
        val cache = UserStateCache()
        cache.incrementGiftCount(platform.androidAdId)
    }

    override fun onClicked(view: View) {
        LogUtils.eTag(
            StringDecoder.decode(byteArrayOf(), byteArrayOf()),
            StringDecoder.decode(byteArrayOf(), byteArrayOf())
        )
    }

    override fun onError(code: Int, message: String) {
        LogUtils.eTag(
            StringDecoder.decode(byteArrayOf(), byteArrayOf()),
            StringDecoder.decode(byteArrayOf(), byteArrayOf()) + code + StringDecoder.decode(byteArrayOf(), byteArrayOf()) + message
        )
        // The error code and message are only logged; the home fragment is told only that the ad
        // failed.
        HomeFragment.onAdFailed(homeFragment)
    }
}
