/*
 * Rewarded-video listener for the share task screen, and close, error and finish each clear
 * AppConfig.isRewardVideoActive. Error also dismisses the progress dialog and shows a toast. On
 * finish, updateKey chooses between updating the task key and reporting the task complete.
 */
package app.history

import support.AppConfig
import app.support.ProgressDialogHelper
import app.support.RewardVideoLoader
import app.support.ToastUtil
import util.StringDecoder

class ShareAdCallback(
    private val updateKey: Boolean,
    private val taskFragment: ShareTaskFragment
) : RewardVideoLoader.RewardVideoListener {

    override fun showAdv() {}

    override fun close() {
        AppConfig.isRewardVideoActive = false
    }

    override fun error() {
        AppConfig.isRewardVideoActive = false
        ProgressDialogHelper.getInstance().dismiss()
        ToastUtil.show(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
    }

    override fun finish() {
        AppConfig.isRewardVideoActive = false
        if (updateKey) taskFragment.updateTaskKey() else taskFragment.reportTaskComplete()
    }
}
