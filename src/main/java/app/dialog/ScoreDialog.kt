/*
 * Shows a centered, non-cancelable popup reporting the score just earned from one task and the
 * score offered by the next one. Callers use the companion show. It reuses a ScoreDialog already
 * registered under TAG or creates one, commits it only while the activity is alive and the
 * fragment is not yet added, and then stores both tasks on it. onViewCreated later copies those
 * tasks into the labels and wires the three clickable views, each of which dismisses. Dismissal
 * clears the shared AppConfig.isDialogShowing flag.
 */
package app.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import androidx.fragment.app.FragmentActivity
import app.base.BaseDialogFragment
import app.binding.SignSuccessDialogBinding
import support.AppConfig
import cc.pelrimex.tool.R
import cc.pelrimex.tool.model.bean.TaskBean
import util.StringDecoder

class ScoreDialog : BaseDialogFragment<SignSuccessDialogBinding>(), View.OnClickListener {
    /**
     * Read only by updateViews when the view is created. Through string concatenation, a null task
     * or score shows as the text null after the plus sign.
     */
    var earnedTask: TaskBean? = null
    var nextTask: TaskBean? = null

    override fun createBinding(): SignSuccessDialogBinding {
        return SignSuccessDialogBinding.inflate(layoutInflater)
    }


    override fun applyWindowStyle() {
        super.applyWindowStyle()

        val dialog = this.dialog!!
        val window = dialog.window
        if (window != null) {
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
            val attributes = window.attributes
            attributes.gravity = Gravity.CENTER
            attributes.width = WindowManager.LayoutParams.WRAP_CONTENT
            attributes.height = WindowManager.LayoutParams.WRAP_CONTENT
            attributes.windowAnimations = themeResId
            window.setAttributes(attributes)
        }
        // With cancelable off, back presses and outside taps do not close the window, so the
        // clicks handled in onClick are the only way to dismiss it.
        this.setCancelable(false)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Clears the app-wide flag when the dialog closes, whatever caused the dismissal.
        AppConfig.isDialogShowing = false
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        updateViews()
        bindClickListeners()
    }

    override fun onClick(v: View) {
        when (v.id) {
            // The background root, the close icon and the button all dismiss. The state-loss
            // variant does not throw if the activity has already saved its state.
            R.id.close_iv, R.id.dialog_btn, R.id.dialog_bg -> {
                dismissAllowingStateLoss()
            }
        }
    }

    private fun bindClickListeners() {
        binding.dialogBg.root.setOnClickListener(this)
        binding.dialogBg.closeIv.setOnClickListener(this)
        binding.dialogBg.dialogBtn.setOnClickListener(this)
    }

    private fun updateViews() {
        binding.dialogBg.dialogBtn.text = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        binding.coinNumTv.text ="+"+ earnedTask?.giveScore
        binding.coinNextNumTv.text = StringDecoder.decode(byteArrayOf(), byteArrayOf()) + nextTask?.giveScore + StringDecoder.decode(byteArrayOf(), byteArrayOf())
    }

    companion object {
        private val TAG: String = StringDecoder.decode(byteArrayOf(), byteArrayOf())

        fun newInstance(): ScoreDialog {
            val args = Bundle()
            val fragment = ScoreDialog()
            fragment.setArguments(args)
            return fragment
        }

        fun show(activity: FragmentActivity?, earnedTask: TaskBean?, nextTask: TaskBean?): ScoreDialog {
            val fm = activity?.getSupportFragmentManager()
            var dialogFragment = fm?.findFragmentByTag(TAG)
            // A fragment of another type under the same tag is not reused, and a fresh instance is
            // made instead.
            if (dialogFragment == null || dialogFragment !is ScoreDialog) {
                dialogFragment = newInstance()
            }
            // A repeat call while the dialog is already added skips show and only reassigns the
            // task fields below.
            if (activity != null && !activity.isDestroyed() && !activity.isFinishing() && dialogFragment != null && !dialogFragment.isAdded() && fm != null) {
                dialogFragment.show(fm, TAG)
            }
            // show only commits a fragment transaction that runs later, so these fields are set
            // before onViewCreated reads them on a first show.
            dialogFragment.earnedTask = earnedTask
            dialogFragment.nextTask = nextTask
            return dialogFragment
        }
    }
}
