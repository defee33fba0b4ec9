/*
 * When a union ad closes, clears the global AppConfig.isUnionAdActive flag, destroys the ad
 * display this callback was built with, and then tells the home fragment that the ad closed.
 */
package app.history

import support.AppConfig
import com.umeng.union.api.UMUnionApi

/**
 * UMUnion 广告关闭回调：复位展示标记 → 销毁广告实例 → 通知首页
 */
class AdCloseCallback(
    private val display: UMUnionApi.AdDisplay,
    private val homeFragment: HomeFragment
) : UMUnionApi.AdCloseListener {

    override fun onClosed(type: UMUnionApi.AdType) {
        AppConfig.isUnionAdActive = false
        display.destroy()
        HomeFragment.onAdClosed(homeFragment)
    }
}
