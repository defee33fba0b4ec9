/*
 * Shows a non-cancelable, centered prompt that sends the user to the system notification settings
 * through the Umeng PushAgent. Both buttons dismiss the dialog and call recordSettingsClick, which
 * marks step one done in UserStateCache and stores 3 under AppConfig.notificationPromptKey.
 * Because of this, either choice leaves the same stored state. Only the close image calls
 * Listener.dismiss. show() follows the same tag-reuse and activity-state checks as the other
 * dialogs, sets AppConfig.isDialogShowing, and onDismiss clears it.
 */
package app.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import androidx.fragment.app.FragmentActivity
import app.base.BaseDialogFragment
import app.binding.NotificationDialogBinding
import util.StringDecoder
import util.PreferenceStore
import support.AppConfig
import app.support.UserStateCache
import cc.pelrimex.tool.R
import com.umeng.message.PushAgent

/**
 * 通知推送弹框
 */
class NotificationDialog : BaseDialogFragment<NotificationDialogBinding>(),
    View.OnClickListener {

    private var listener: Listener? = null

    private fun bindClickListeners() {
        binding.dialogButton.setOnClickListener(this)
        binding.closeImage.setOnClickListener(this)
    }

    /**
     * Public and called from both click branches, so it writes the same value whether or not the
     * user opened the settings.
     */
    fun recordSettingsClick() {
        UserStateCache().markStepOneDone()
        PreferenceStore.getInstance().putInt(AppConfig.notificationPromptKey, 3)
    }

    override fun applyWindowStyle() {
        super.applyWindowStyle()

        dialog!!.window?.let { window ->
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)

            val params = window.attributes
            params.gravity = Gravity.CENTER
            // Unlike the full-width ad dialog, the width here wraps the content.
            params.width = WindowManager.LayoutParams.WRAP_CONTENT
            params.height = WindowManager.LayoutParams.WRAP_CONTENT
            params.windowAnimations = themeResId
            window.attributes = params
        }

        this.isCancelable = false
    }

    override fun createBinding(): NotificationDialogBinding =
        NotificationDialogBinding.inflate(layoutInflater)

    override fun onClick(v: View) {
        when (v.id) {

            R.id.dialog_btn -> {
                // This branch gives the listener no callback; callers learn of it only through the
                // stored preference.
                this.dismissAllowingStateLoss()
                val pushAgent = PushAgent.getInstance(context)
                pushAgent.openNotificationSettings()
                pushAgent.isNotificationEnabled
                recordSettingsClick()

            }

            R.id.close_iv -> {
                this.dismissAllowingStateLoss()
                // Records the state before telling the listener, so a listener that reads the
                // preference sees the value 3.
                recordSettingsClick()
                listener?.dismiss()
            }
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Clears the flag that show() set, however the dialog was closed.
        AppConfig.isDialogShowing = false
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        bindClickListeners()
    }

    fun setListener(listener: Listener?) {
        this.listener = listener
    }

    interface Listener {
        fun dismiss()
    }

    companion object {
        val TAG = StringDecoder.decode(byteArrayOf(), byteArrayOf())

        fun newInstance(): NotificationDialog = NotificationDialog().apply {
            arguments = Bundle()
        }

        @JvmStatic
        fun show(activity: FragmentActivity?, listener: Listener?): NotificationDialog {
            val manager = activity?.supportFragmentManager
            // Returns the fragment already added under the tag if one exists, so a repeated call
            // reuses it instead of adding another.
            val dialog =
                manager?.findFragmentByTag(StringDecoder.decode(byteArrayOf(), byteArrayOf())) as? NotificationDialog ?: newInstance()

            val isValidState = activity != null && !activity.isDestroyed && !activity.isFinishing
            // The flag below is set even when this check fails and nothing is shown.
            if (isValidState && !dialog.isAdded && null != manager) {
                dialog.show(
                    manager,
                    StringDecoder.decode(byteArrayOf(), byteArrayOf())
                )
            }

            // Update internal state to mark dialog as shown.
            AppConfig.isDialogShowing = true



            // Set after show(); onClick reads the field only when a click happens, so the listener
            // is in place by then.
            dialog.setListener(listener)
            return dialog
        }
    }
}
