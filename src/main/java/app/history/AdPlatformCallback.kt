/*
 * Handles the rewarded-video lifecycle for the home screen, and close, error and finish each clear
 * AppConfig.isRewardVideoActive. Error also dismisses the shared progress dialog and toasts the
 * not_adv string. Finish first notifies the home fragment that the ad closed, then sends the user
 * either to one-key login or to the fragment's watch-ad handling for this platform.
 */
package app.history

import android.text.TextUtils
import support.AppConfig
import app.support.ProgressDialogHelper
import app.support.RewardVideoLoader
import app.support.ToastUtil
import util.StringDecoder
import cc.pelrimex.tool.R
import cc.pelrimex.tool.model.bean.AdInfoBean
import cc.pelrimex.tool.ui.activity.OneKeyLoginActivity

/**
 * 激励视频回调：关闭→通知首页；失败→复位标记+关闭加载框并提示；完成→未登录时跳转一键登录，否则交给首页处理
 */
class AdPlatformCallback(
    private val homeFragment: HomeFragment,
    private val platform: AdInfoBean.Platform
) : RewardVideoLoader.RewardVideoListener {

    override fun showAdv() {
    }

    override fun close() {
        AppConfig.isRewardVideoActive = false
        HomeFragment.onAdClosed(homeFragment)
    }

    override fun error() {
        AppConfig.isRewardVideoActive = false
        ProgressDialogHelper.getInstance().dismiss()
        ToastUtil.show(homeFragment.context?.getString(R.string.not_adv))
    }

    override fun finish() {
        HomeFragment.onAdClosed(homeFragment)
        AppConfig.isRewardVideoActive = false
        // A null or empty token counts as logged out: loginRequestedByAd is raised, login opens
        // only if a context is still attached, and showWatchAd is skipped.
        if (TextUtils.isEmpty(AppConfig.token)) {
            AppConfig.loginRequestedByAd = true
            ToastUtil.show(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            homeFragment.context?.let { OneKeyLoginActivity.start(it) }
            return
        }
        HomeFragment.showWatchAd(homeFragment, platform)
    }
}
