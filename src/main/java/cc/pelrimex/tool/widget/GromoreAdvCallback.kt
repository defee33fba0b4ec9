/*
 * Reacts to full-screen video ad events for the stage. Both error and close first clear the global
 * showing-ad flag. After that, error shows a toast and dismisses the progress dialog, while close
 * finishes the ad on the stage with true.
 */
package cc.pelrimex.tool.widget

import cc.pelrimex.tool.R
import cc.pelrimex.tool.utils.adv.TTAdManagerHolder
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd
import util.PreferenceStore
import support.AppConfig
import app.support.ProgressDialogHelper
import app.support.ToastUtil

class GromoreAdvCallback(private val stage: MyPayLayoutByStage) : TTAdManagerHolder.GromoreAdvCallBack {
    override fun error() {
        AppConfig.isShowingAd = false
        ToastUtil.show(stage.context?.getString(R.string.adv_error))
        ProgressDialogHelper.getInstance().dismiss()
    }

    override fun close() {
        AppConfig.isShowingAd = false
        stage.finishAd(true)
    }

    override fun onShow(ad: TTFullScreenVideoAd?) {
        // Only for unlock type 3, stores under the reward ad key the inverse of whether the stage
        // still needs a reward ad.
        if (AppConfig.adInfo.unlockType == 3) {
            PreferenceStore.getInstance().putBoolean(AppConfig.rewardAdPrefKey, !(stage.isNeedShowRewardAd()))
        }
    }
}
