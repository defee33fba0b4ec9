/*
 * Rewarded-video listener for the task screen, where isClaim chooses between claiming and
 * completing the current task on finish. On close, and on error in claim mode, a current task
 * whose key starts with a prefix from StringDecoder triggers TaskFragment.onMembershipAction.
 * Error also dismisses the progress dialog and shows one of two toasts, chosen by
 * AppConfig.showAltAdError.
 */
package app.history

import support.AppConfig
import app.support.ProgressDialogHelper
import app.support.RewardVideoLoader
import app.support.ToastUtil
import util.StringDecoder

class TaskAdCallback(
    private val isClaim: Boolean,
    private val taskFragment: TaskFragment
) : RewardVideoLoader.RewardVideoListener {

    override fun showAdv() {
    }

    override fun close() {
        AppConfig.isRewardVideoActive = false
        if (isClaim) {
            val taskKey = taskFragment.getCurrentTask()?.taskKey
            // A null current task or a null key skips the membership action.
            if (taskKey != null && taskKey.startsWith(StringDecoder.decode(byteArrayOf(), byteArrayOf()))) {
                TaskFragment.onMembershipAction(taskFragment)
            }
        }
    }

    override fun error() {
        if (isClaim) {
            val taskKey = taskFragment.getCurrentTask()?.taskKey
            if (taskKey != null && taskKey.startsWith(StringDecoder.decode(byteArrayOf(), byteArrayOf()))) {
                TaskFragment.onMembershipAction(taskFragment)
            }
        }
        // Unlike close and finish, error clears the active flag only after the membership check.
        AppConfig.isRewardVideoActive = false
        ProgressDialogHelper.getInstance().dismiss()
        if (AppConfig.showAltAdError) {
            ToastUtil.show(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        } else {
            ToastUtil.show(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        }
    }

    override fun finish() {
        AppConfig.isRewardVideoActive = false
        if (isClaim) {
            taskFragment.claimCurrentTask()
        } else {
            taskFragment.completeCurrentTask()
        }
    }
}
