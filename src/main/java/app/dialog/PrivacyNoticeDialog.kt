/*
 * Shows a non-cancelable, centered dialog whose title is the supplied content wrapped between two
 * decoded strings, and clears a shared AppState flag whenever it is dismissed. showDialog reuses a
 * fragment found under the decoded tag, or creates one. It shows the dialog only from a live
 * activity and only if it is not yet added, then stores content. Since show commits
 * asynchronously, content is set before onViewCreated calls bindText. Both the action button and
 * the close icon dismiss it.
 */
package app.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import app.base.BaseDialogFragment
import app.binding.SleepOpenDialogBinding
import app.support.AppState
import cc.pelrimex.tool.R
import util.StringDecoder

class PrivacyNoticeDialog : BaseDialogFragment<SleepOpenDialogBinding>(), View.OnClickListener {

    /**
     * Held only in memory and read once by bindText. An instance that is already showing does not
     * refresh its title when showDialog sets a new value.
     */
    private var content: String? = null

    companion object {
        val TAG = StringDecoder.decode(byteArrayOf(), byteArrayOf())

        fun newInstance(): PrivacyNoticeDialog {
            val args = Bundle()
            val fragment = PrivacyNoticeDialog()
            fragment.arguments = args
            return fragment
        }

        fun showDialog(activity: FragmentActivity?, content: String?): PrivacyNoticeDialog {
            val fragmentManager: FragmentManager? = activity?.supportFragmentManager
            val fragment = fragmentManager?.findFragmentByTag(
                StringDecoder.decode(byteArrayOf(), byteArrayOf())
            )
            val dialog = if (fragment is PrivacyNoticeDialog) {
                fragment
            } else {
                newInstance()
            }
            // A null, destroyed or finishing activity gets no show call, but content is still
            // stored on the returned instance.
            if (activity != null && !activity.isDestroyed && !activity.isFinishing) {
                if (!dialog.isAdded && fragmentManager != null) {
                    dialog.show(
                        fragmentManager,
                        StringDecoder.decode(byteArrayOf(), byteArrayOf())
                    )
                }
            }
            dialog.setContent(content)
            return dialog
        }
    }

    override fun createBinding(): SleepOpenDialogBinding {
        return SleepOpenDialogBinding.inflate(layoutInflater)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindText()
        bindClickListeners()
    }

    private fun bindText() {
        binding.dialogTitle.text = StringDecoder.decode(byteArrayOf(), byteArrayOf()) + content + StringDecoder.decode(
            byteArrayOf(),
            byteArrayOf()
        )
    }

    private fun bindClickListeners() {
        binding.dialogBtn.setOnClickListener(this)
        binding.closeIv.setOnClickListener(this)

    }

    override fun applyWindowStyle() {
        super.applyWindowStyle()
        dialog!!.window?.let { window ->
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
            val layoutParams = window.attributes.apply {
                gravity = Gravity.CENTER
                width = WindowManager.LayoutParams.MATCH_PARENT
                height = WindowManager.LayoutParams.WRAP_CONTENT
                windowAnimations = themeResId
            }
            window.attributes = layoutParams
        }
        // Back presses and outside touches do not close the dialog.
        isCancelable = false
    }

    override fun onClick(v: View) {
        when (v.id) {
            // Both controls take the same path; dismissAllowingStateLoss still works after the
            // host has saved its state.
            R.id.close_iv, R.id.dialog_btn -> dismissAllowingStateLoss()
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Runs on every dismissal path, so the flag is cleared whichever control closed the
        // dialog.
        AppState.noticeDialogShowing = false
    }

    override fun onResume() {
        super.onResume()
    }

    fun setContent(content: String?) {
        this.content = content
    }
}
