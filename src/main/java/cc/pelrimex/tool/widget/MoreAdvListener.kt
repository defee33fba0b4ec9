/*
 * Forwards reward ad dialog events to the stage, reporting code 4 when the ad finishes and code 5
 * when it shows.
 */
package cc.pelrimex.tool.widget

import app.dialog.RewardAdDialog
import app.support.ToastUtil
import util.StringDecoder

class MoreAdvListener(private val stage: MyPayLayoutByStage) : RewardAdDialog.AdvListener {
    override fun advFinish(connectionError: Boolean) {
        stage.adUnlock(false, connectionError)
    }

    override fun reportAdvFinish() {
        stage.reportAdv(4)
    }

    override fun advClose() {
        stage.closeAd()
    }

    override fun showAdv() {
        // The toast shows only for ad config type 2 outside stage 3. A null unlock rule fails the
        // first test, so it gets no toast.
        if (stage.unlockRule?.adConfigType == 2 && stage.unlockRule?.stage != 3) {
            ToastUtil.show(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        }
        stage.reportAdv(5)
    }
}
