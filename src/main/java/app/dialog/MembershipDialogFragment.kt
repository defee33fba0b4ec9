/*
 * Shows a centred, non-cancellable dialog that loads a remote image as its body and hands the
 * user's choice back to a MembershipListener. The companion's show() reuses an instance found in
 * the activity's FragmentManager by a decoded tag or builds a new one, shows it only when that is
 * allowed, and then attaches the listener. A tap on the image or on the close icon dismisses the
 * dialog first and then calls getMembership() or close(). Dismissal also clears
 * AppConfig.membershipDialogShowing.
 */
package app.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.FragmentActivity
import app.base.BaseDialogFragment
import app.binding.InviteFriendsDialogBinding
import util.StringDecoder
import support.AppConfig
import app.support.ImageLoader
import app.support.RequestThrottle
import cc.pelrimex.tool.R

class MembershipDialogFragment : BaseDialogFragment<InviteFriendsDialogBinding>(),
    View.OnClickListener {

    companion object {

        val MEMBERSHIP_TAG = StringDecoder.decode(byteArrayOf(), byteArrayOf())

        fun newInstance() = MembershipDialogFragment().apply {
            val args = Bundle()
            arguments = args
        }

        /**
         * Returns an instance even when activity is null; that instance is never shown but still
         * gets the listener.
         */
        fun show(activity: FragmentActivity?, listener: MembershipListener): MembershipDialogFragment {
            val fragment =
                activity?.supportFragmentManager?.findFragmentByTag(
                    StringDecoder.decode(byteArrayOf(), byteArrayOf())
                )
            val dialogFragment = if (fragment is MembershipDialogFragment) {
                fragment
            } else {
                newInstance()
            }

            // Showing on a destroyed or finishing activity, or adding an instance that is already
            // added, would make the FragmentManager throw, so those cases only rebind the
            // listener.
            if (activity != null
                && !activity.isDestroyed && !activity.isFinishing
                && !dialogFragment.isAdded
            ) {
                activity.supportFragmentManager.run {
                    dialogFragment.show(this, StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                }
            }

            // Setting the listener after show() still works because the show transaction is
            // committed asynchronously, before any click can happen.
            dialogFragment.listener = listener
            return dialogFragment
        }

    }

    private var listener: MembershipListener? = null

    /**
     * Centres the window and sizes it to its content. The enter and exit animation comes from the
     * base class's themeResId, and the soft keyboard is kept hidden.
     */
    override fun applyWindowStyle() {
        super.applyWindowStyle()
        dialog!!.window?.let { window ->
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
            window.attributes = window.attributes.apply {
                gravity = Gravity.CENTER
                width = ViewGroup.LayoutParams.WRAP_CONTENT
                height = ViewGroup.LayoutParams.WRAP_CONTENT
                windowAnimations = themeResId
            }
        }
        // With cancelling off, back and outside taps do nothing, so only the two click targets in
        // onClick close the dialog.
        isCancelable = false
    }

    override fun createBinding(): InviteFriendsDialogBinding {
        return InviteFriendsDialogBinding.inflate(layoutInflater)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initViews()
    }

    /**
     * The image URL comes from RequestThrottle.config. The whole background image acts as the
     * accept button.
     */
    private fun initViews() {
        ImageLoader.loadUrlImage(
            RequestThrottle.config.payMaskImageUrl,
            "",
            binding.dialogBg
        )
        binding.dialogBg.setOnClickListener(this)
        binding.closeIv.setOnClickListener(this)
    }

    override fun onResume() {
        super.onResume()
    }

    /**
     * Each branch dismisses before calling the listener, so a callback that opens another screen
     * runs with the dialog already going away. The state-loss variant avoids a crash if state has
     * already been saved.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.close_iv -> {
                dismissAllowingStateLoss()
                listener?.close()
            }

            R.id.dialog_bg -> {
                dismissAllowingStateLoss()
                listener?.getMembership()
            }
        }
    }


    /**
     * Runs on every dismissal path, including both click branches.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        AppConfig.membershipDialogShowing = false
    }

    /**
     * Implemented by the caller. Exactly one of the two methods is called per click, and neither
     * is called if the dialog is dismissed some other way.
     */
    interface MembershipListener {

        fun getMembership()

        fun close()
    }
}
