/*
 * Handles reward video events for the stage. Show reports code 5. Finish reports code 4 and
 * finishes the ad with false. Close closes the ad. Error falls back to a toast or the no-ad
 * dialog. Finish, close and error all clear the global showing-ad flag before calling the stage.
 */
package cc.pelrimex.tool.widget

import cc.pelrimex.tool.R
import util.PreferenceStore
import support.AppConfig
import app.support.ProgressDialogHelper
import app.support.RewardVideoLoader
import app.support.ToastUtil
import util.StringDecoder

class RewardVideoCallback(private val stage: MyPayLayoutByStage) : RewardVideoLoader.RewardVideoListener {

    override fun showAdv() {
        if (stage.unlockRule?.adConfigType == 2 && stage.unlockRule?.stage != 3) {
            ToastUtil.show(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        }
        stage.reportAdv(5)
    }

    override fun finish() {
        AppConfig.isShowingAd = false
        stage.reportAdv(4)
        stage.finishAd(false)
        // For unlock type 3, both finish and close store the inverse of whether a reward ad is
        // still needed.
        if (AppConfig.adInfo.unlockType == 3) {
            PreferenceStore.getInstance().putBoolean(AppConfig.rewardAdPrefKey, !(stage.isNeedShowRewardAd()))
        }
    }

    /**
     * 广告关闭的时候调用的
     */
    override fun close() {
        AppConfig.isShowingAd = false

        stage.closeAd()
        if (AppConfig.adInfo.unlockType == 3) {
            PreferenceStore.getInstance().putBoolean(AppConfig.rewardAdPrefKey, !(stage.isNeedShowRewardAd()))
        }
    }

    override fun error() {
        stage.dragVideoListener()
        AppConfig.isShowingAd = false
        ProgressDialogHelper.getInstance().dismiss()
        // When isAdvNotLimits is false, the stage's no-ad dialog replaces the error toast.
        if (stage.isAdvNotLimits()) {
            ToastUtil.show(stage.context?.getString(R.string.adv_error))
        } else {
            stage.showNotAdvDialog()
        }
    }
}
