/*
 * Shows a centred prompt that cannot be cancelled, with a contact button and a close icon. The
 * contact button dismisses the dialog and then calls the registered ContactServiceListener; the
 * close icon only dismisses. Callers use the companion show, which reuses a fragment already
 * registered under TAG or creates a new one. It adds the fragment only while the activity is
 * alive, attaches the listener and raises the shared AppConfig.isDialogShowing flag, which
 * onDismiss lowers again.
 */
package app.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentActivity
import app.base.BaseDialogFragment
import app.binding.DialogContactServiceBinding
import support.AppConfig
import util.StringDecoder
import cc.pelrimex.tool.R

class ContactDialog : BaseDialogFragment<DialogContactServiceBinding>(), View.OnClickListener {

    interface ContactServiceListener {
        fun toContactService()
    }

    /**
     * Kept only in this instance field, not in arguments. A fragment the system recreates
     * therefore has a null listener until show runs again.
     */
    private var listener: ContactServiceListener? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindClicks()
    }

    private fun bindClicks() {
        binding.dialogContractBtn.setOnClickListener(this)
        binding.closeIv.setOnClickListener(this)
    }

    /**
     * Extends the base styling. The dialog!! throws NullPointerException if this hook runs before
     * the Dialog exists.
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
                    // Uses the fragment's theme resource as the window animation style.
                    windowAnimations = themeResId
                }
            }

            // Back press and outside taps do nothing, so the buttons are the only way out.
            setCancelable(false)
        }
    }

    override fun onResume() {
        super.onResume()

    }

    override fun createBinding(): DialogContactServiceBinding =
        DialogContactServiceBinding.inflate(layoutInflater)

    fun setListener(listener: ContactServiceListener?) {
        this.listener = listener
    }

    override fun onClick(v: View) {
        when (v.id) {
            // The dismissal is requested before the listener runs. dismissAllowingStateLoss avoids
            // an IllegalStateException when the activity has already saved its state.
            R.id.dialog_contract_btn -> {
                dismissAllowingStateLoss()
                listener?.toContactService()
            }

            R.id.close_iv -> {
                dismissAllowingStateLoss()
            }
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)

        // Runs on every dismissal path, including both buttons.
        AppConfig.isDialogShowing = false
    }

    companion object {
        val TAG = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        fun show(
            activity: FragmentActivity?,
            listener: ContactServiceListener?
        ): ContactDialog {
            val manager = activity?.supportFragmentManager
            val fragment = manager?.findFragmentByTag(TAG)
            // Reusing the tagged fragment keeps two copies from stacking when show is called
            // twice.
            val dialog = if (fragment is ContactDialog) fragment else create()
            // The fragment manager rejects a show after state loss or destruction, so the fragment
            // is added only while the activity is alive.
            val stateSafe = activity != null && !activity.isDestroyed && !activity.isFinishing
            if (stateSafe && !dialog.isAdded && manager != null) {
                dialog.show(manager, TAG)
            }
            // Runs even when nothing was shown, so a reused instance always gets the newest
            // listener.
            dialog.setListener(listener)
            AppConfig.isDialogShowing = true
            return dialog
        }

        fun create(): ContactDialog {
            return ContactDialog().apply {
                // Gives the fragment a non-null, empty arguments Bundle.
                arguments = Bundle()
            }
        }
    }
}
