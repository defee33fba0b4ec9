/*
 * Shows a non-cancelable, full-width dialog that announces a reward amount as "+" followed by the
 * number, with a receive button and a close button. show reuses any instance under TAG and shows
 * it only for a live activity when it is not yet added. It then stores the amount and listener and
 * sets AppConfig.dialogShowing, which onDismiss clears. Because show commits asynchronously,
 * reward is already set when onViewCreated calls bindText. Receiving notifies the listener and
 * then dismisses, while closing only dismisses.
 */
package app.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import androidx.fragment.app.FragmentActivity
import app.base.BaseDialogFragment
import app.binding.DialogTaskDoublePointsBinding
import support.AppConfig
import cc.pelrimex.tool.R
import util.StringDecoder

class RewardDialog : BaseDialogFragment<DialogTaskDoublePointsBinding>(), View.OnClickListener {

    companion object {
        val TAG = StringDecoder.decode(byteArrayOf(), byteArrayOf())

        fun newInstance() = RewardDialog().apply { arguments = Bundle() }

        /**
         * Takes a non-null listener, though the field and setter accept null. Returns the instance
         * even when nothing is shown for a null, destroyed or finishing activity.
         */
        fun show(activity: FragmentActivity?, reward: Int, onReceiveListener: OnRewardListener): RewardDialog {
            val fragmentManager = activity?.supportFragmentManager
            // Reuse the instance already registered under the tag, if any
            val rewardDialog = (fragmentManager?.findFragmentByTag(TAG) as? RewardDialog) ?: newInstance()
            if (activity != null && !activity.isDestroyed && !activity.isFinishing) {
                if (!rewardDialog.isAdded) {
                    fragmentManager?.let { rewardDialog.show(it, TAG) }
                }
            }
            rewardDialog.reward = reward
            rewardDialog.onReceiveListener = onReceiveListener
            AppConfig.dialogShowing = true
            return rewardDialog
        }
    }

    private var onReceiveListener: OnRewardListener? = null
    private var reward = 0

    fun setOnReceiveListener(onReceiveListener: OnRewardListener?) {
        this.onReceiveListener = onReceiveListener
    }

    fun setReward(reward: Int) {
        this.reward = reward
    }

    override fun applyWindowStyle() {
        super.applyWindowStyle()
        val dialog = this.dialog!!
        dialog.window?.apply {
            setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
            val attributes = attributes
            attributes.gravity = Gravity.CENTER
            attributes.width = WindowManager.LayoutParams.MATCH_PARENT
            attributes.height = WindowManager.LayoutParams.WRAP_CONTENT
            attributes.windowAnimations = themeResId
            setAttributes(attributes)
        }
        // Non-cancelable, so only the two buttons handled in onClick close it.
        setCancelable(false)
    }

    override fun createBinding(): DialogTaskDoublePointsBinding {
        return DialogTaskDoublePointsBinding.inflate(layoutInflater)
    }

    override fun onClick(v: View) {
        when (v.id) {
            // The listener runs before the dismiss is requested; with no listener set, the click
            // only dismisses.
            R.id.receive_reward -> {
                onReceiveListener?.onReceive()
                dismissAllowingStateLoss()
            }
            // Dismisses without calling onReceive.
            R.id.close_iv -> dismissAllowingStateLoss()
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        AppConfig.dialogShowing = false
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindText()
        bindClickListeners()
    }

    private fun bindClickListeners() {
        binding.receiveReward.setOnClickListener(this)
        binding.closeIv.setOnClickListener(this)
    }

    private fun bindText() {
        // The plus sign is always prepended: reward 50 shows "+50", and 0 shows "+0".
        binding.pointNum.text = "+$reward"
    }

    interface OnRewardListener {
        fun onReceive()
    }
}
