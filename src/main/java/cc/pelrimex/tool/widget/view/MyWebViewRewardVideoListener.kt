/*
 * Tracks the reward-video lifecycle by clearing AppState.rewardAdvShowing on finish, error or
 * close. An error also dismisses the shared progress dialog and shows a toast. showAdv does
 * nothing.
 */
package cc.pelrimex.tool.widget.view

import app.support.AppState
import app.support.ProgressDialogHelper
import app.support.RewardVideoLoader
import app.support.ToastUtil
import util.StringDecoder

class MyWebViewRewardVideoListener : RewardVideoLoader.RewardVideoListener {
    override fun finish() {
        AppState.rewardAdvShowing = false
    }

    override fun error() {
        AppState.rewardAdvShowing = false
        ProgressDialogHelper.getInstance().dismiss()
        ToastUtil.show(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
    }

    override fun close() {
        AppState.rewardAdvShowing = false
    }

    override fun showAdv() {
    }

}
