/*
 * Asks the user to confirm deleting a user in a centred dialog that cannot be cancelled. The
 * delete button dismisses it and then calls DeleteUserListener.toDeleteUser. Cancel and the close
 * icon only dismiss. The companion show finds an instance by TAG or makes one, adds it only if the
 * activity is neither finishing nor destroyed, and then sets the listener. It also sets
 * AppConfig.isDialogShowing, which onDismiss clears.
 */
package app.dialog

import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentActivity
import app.base.BaseDialogFragment
import app.binding.DialogDeleteUserBinding
import support.AppConfig
import util.StringDecoder
import cc.pelrimex.tool.R
import android.content.DialogInterface

class DeleteUserDialog : BaseDialogFragment<DialogDeleteUserBinding>(), View.OnClickListener {

    interface DeleteUserListener {
        fun toDeleteUser()
    }

    /**
     * Not saved with the fragment state, so after recreation it stays null until show is called
     * again.
     */
    private var listener: DeleteUserListener? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindClicks()
    }

    private fun bindClicks() {
        binding.dialogCancleBtn.setOnClickListener(this)
        binding.dialogDeleteBtn.setOnClickListener(this)
        binding.closeIv.setOnClickListener(this)
    }

    /**
     * Runs on top of the base class styling. dialog!! assumes the Dialog has already been built.
     */
    override fun applyWindowStyle() {
        super.applyWindowStyle()

        dialog!!.let { dlg ->
            dlg.window?.let { window ->
                window.setSoftInputMode(
                    android.view.WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN or
                            android.view.WindowManager.LayoutParams.SOFT_INPUT_ADJUST_UNSPECIFIED
                )

                window.attributes = window.attributes.apply {
                    gravity = android.view.Gravity.CENTER
                    width = android.view.WindowManager.LayoutParams.MATCH_PARENT
                    height = android.view.WindowManager.LayoutParams.WRAP_CONTENT
                    windowAnimations = themeResId
                }
            }

            // Turns off back-press and outside-touch dismissal, leaving the three buttons as the
            // only exits.
            setCancelable(false)
        }
    }

    override fun onResume() {
        super.onResume()

    }

    override fun createBinding(): DialogDeleteUserBinding =
        DialogDeleteUserBinding.inflate(layoutInflater)

    fun setListener(listener: DeleteUserListener?) {
        this.listener = listener
    }

    override fun onClick(v: View) {
        when (v.id) {
            // Only this branch calls the listener, so cancel and close never delete. The dismissal
            // is requested first, and state-loss tolerance keeps it from throwing after
            // onSaveInstanceState.
            R.id.dialog_delete_btn -> {
                dismissAllowingStateLoss()
                listener?.toDeleteUser()
            }

            // Two views share the plain dismiss path.
            R.id.close_iv, R.id.dialog_cancle_btn -> {
                dismissAllowingStateLoss()
            }
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)

        // Clears the shared flag whichever button closed the dialog.
        AppConfig.isDialogShowing = false
    }

    companion object {
        val TAG = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        fun show(
            activity: FragmentActivity?,
            listener: DeleteUserListener?
        ): DeleteUserDialog {
            val manager = activity?.supportFragmentManager
            val fragment = manager?.findFragmentByTag(TAG)
            // Looks up the instance by tag, so repeated calls reuse one instance instead of
            // stacking dialogs.
            val dialog = if (fragment is DeleteUserDialog) fragment else create()
            // Both a destroyed and a finishing activity skip the show, and so does a null one.
            val stateSafe = activity != null && !activity.isDestroyed && !activity.isFinishing
            if (stateSafe && !dialog.isAdded && manager != null) {
                dialog.show(manager, TAG)
            }
            // Applied to a reused instance as well, replacing any earlier listener.
            dialog.setListener(listener)
            AppConfig.isDialogShowing = true
            return dialog
        }

        fun create(): DeleteUserDialog {
            return DeleteUserDialog().apply {
                arguments = Bundle()
            }
        }
    }
}
