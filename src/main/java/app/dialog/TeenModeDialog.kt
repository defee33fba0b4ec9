/*
 * Shows a bottom-anchored, full-width dialog with two buttons. One button simply dismisses it; the
 * other opens TeenModePwdActivity and then dismisses. showDialog reuses a fragment found under the
 * decoded tag, or creates one, and shows it when not yet added, with no check on the host's
 * lifecycle. Callers can hook in through showCallback, run right after show, and dismissCallback,
 * run from onDismiss.
 */
package app.dialog

import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import androidx.fragment.app.FragmentManager
import app.base.BaseDialogFragment
import app.binding.TeenModeDialogBinding
import cc.pelrimex.tool.R
import cc.pelrimex.tool.ui.activity.TeenModePwdActivity
import util.StringDecoder

class TeenModeDialog : BaseDialogFragment<TeenModeDialogBinding>(), View.OnClickListener {

    /**
     * These are plain properties that are not saved in arguments, so they are lost if the fragment
     * is recreated. A reused instance keeps whatever was assigned to it earlier.
     */
    var dismissCallback: (() -> Unit)? = null
    var showCallback: (() -> Unit)? = null

    companion object {
        val TAG = StringDecoder.decode(byteArrayOf(), byteArrayOf())

        fun newInstance(): TeenModeDialog {
            val args = Bundle()
            val fragment = TeenModeDialog()
            fragment.arguments = args
            return fragment
        }

        fun showDialog(fragmentManager: FragmentManager): TeenModeDialog {
            val fragment = fragmentManager.findFragmentByTag(
                StringDecoder.decode(byteArrayOf(), byteArrayOf())
            )
            val dialog = if (fragment is TeenModeDialog) {
                fragment
            } else {
                newInstance()
            }
            // showDialog calls show before it returns, so a showCallback assigned on the returned
            // dialog fires only on later show calls.
            if (!dialog.isAdded) {
                dialog.show(
                    fragmentManager,
                    StringDecoder.decode(byteArrayOf(), byteArrayOf())
                )
            }
            return dialog
        }
    }

    override fun createBinding(): TeenModeDialogBinding {
        return TeenModeDialogBinding.inflate(layoutInflater)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindClickListeners()
    }

    private fun bindClickListeners() {
        binding.sureTv.setOnClickListener(this)
        binding.openTv.setOnClickListener(this)
    }

    override fun applyWindowStyle() {
        // Does not call the base implementation. It sets a transparent window background itself
        // and pins the window to the bottom edge at full width.
        dialog?.window?.let { window ->
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
            val layoutParams = window.attributes.apply {
                gravity = Gravity.BOTTOM
                width = WindowManager.LayoutParams.MATCH_PARENT
                height = WindowManager.LayoutParams.WRAP_CONTENT
                windowAnimations = themeResId
            }
            window.attributes = layoutParams
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.sure_tv -> dismissAllowingStateLoss()

            R.id.open_tv -> {
                // Without a context the activity is not started, but the dialog still dismisses.
                context?.let { TeenModePwdActivity.start(it, true) }
                dismissAllowingStateLoss()
            }
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Runs on every dismissal, whichever button closed the dialog.
        dismissCallback?.invoke()
    }

    override fun show(manager: FragmentManager, tag: String?) {
        super.show(manager, tag)
        // Invoked after super.show has queued the transaction, so the view may not exist yet.
        // showNow and the other show overloads do not trigger this callback.
        showCallback?.invoke()
    }
}
