/*
 * Forwards reward-ad dialog callbacks to the video screen: a finished ad lifts the stage's limit,
 * show and report requests go to the activity's presenter, and closing ends the activity.
 */
package cc.pelrimex.tool.ui.activity

import app.presenter.VideoPresenter
import app.dialog.RewardAdDialog2
import cc.pelrimex.tool.widget.MyPayLayoutByStage

class AdListener2(
    private val stage: MyPayLayoutByStage?,
    private val activity: VideoActivity,
) : RewardAdDialog2.Callback2 {

    override fun advFinish(isFinished: Boolean) {
        stage?.adUnlockNotLimit()
    }

    override fun advClose() {}

    override fun showAdv() {
        // The cast is to a nullable type, so a null presenter makes the call a no-op.
        val presenter = VideoActivity.getPresenter(activity) as VideoPresenter?
        presenter?.startAdPlay()
    }

    override fun onClose() {
        activity.finish()
    }

    override fun reportAdvFinish() {
        val presenter = VideoActivity.getPresenter(activity) as VideoPresenter?
        presenter?.reportAdvFinish()
    }
}
