/*
 * Shows a non-cancelable, centered dialog whose title joins fixed decoded text, a highlighted
 * value and a suffix. showDialog reuses a fragment found under the decoded tag, or makes a new
 * one. It shows the dialog only when the activity is alive and the dialog is not yet added, then
 * stores highlight and suffix on the instance. Because show commits its transaction
 * asynchronously, those fields are already set when onViewCreated later calls bindText. The close
 * icon is the only control wired to dismiss it.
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
import app.binding.SleepRuleDialogBinding
import util.ColorResolver
import cc.pelrimex.tool.R
import com.blankj.utilcode.util.SpanUtils
import util.StringDecoder

class ColoredTextDialog : BaseDialogFragment<SleepRuleDialogBinding>(), View.OnClickListener {

    /**
     * Read once by bindText when the view is created. Neither field goes into the arguments
     * Bundle, so both are empty again if the system recreates the fragment.
     */
    private var highlight: String? = null
    private var suffix: String? = null

    companion object {
        val TAG = StringDecoder.decode(byteArrayOf(), byteArrayOf())

        fun newInstance(): ColoredTextDialog {
            val args = Bundle()
            val fragment = ColoredTextDialog()
            fragment.arguments = args
            return fragment
        }

        fun showDialog(
            activity: FragmentActivity?,
            highlight: String?,
            suffix: String?
        ): ColoredTextDialog {
            // A null activity gives a null manager, so the lookup is skipped and a fresh instance
            // is created but never shown.
            val fragmentManager: FragmentManager? = activity?.supportFragmentManager
            val fragment = fragmentManager?.findFragmentByTag(
                StringDecoder.decode(byteArrayOf(), byteArrayOf())
            )
            val dialog = if (fragment is ColoredTextDialog) {
                fragment
            } else {
                newInstance()
            }
            // Nothing is shown from a destroyed or finishing activity, and the isAdded check keeps
            // a reused instance from being shown twice.
            if (activity != null && !activity.isDestroyed && !activity.isFinishing) {
                if (!dialog.isAdded && fragmentManager != null) {
                    dialog.show(
                        fragmentManager,
                        StringDecoder.decode(byteArrayOf(), byteArrayOf())
                    )
                }
            }
            // On an instance that is already added, these values are stored but bindText does not
            // run again, so the visible title keeps its earlier text.
            dialog.setHighlight(highlight)
            dialog.setSuffix(suffix)
            return dialog
        }
    }

    override fun createBinding(): SleepRuleDialogBinding {
        return SleepRuleDialogBinding.inflate(layoutInflater)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindText()
        bindClickListeners()
    }

    private fun bindText() {
        // SpanUtils applies setForegroundColor to the segment appended just before it, so only the
        // swapped highlight gets the color. A null highlight becomes an empty segment.
        SpanUtils.with(binding.dialogTitle)
            .append(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            .append(swapParts(highlight ?: ""))
            .setForegroundColor(ColorResolver.getColor(R.color.color_EF454B))
            .append(StringDecoder.decode(byteArrayOf(), byteArrayOf()) + suffix + StringDecoder.decode(
                byteArrayOf(),
                byteArrayOf()
            ))
            .create()
    }

    // A value made of exactly two parts is returned as "second-first"; anything else is returned unchanged
    fun swapParts(input: String): String {
        val parts = input.split(*arrayOf<String>())
        if (parts.size != 2) return input
        // Example: pieces "a" and "b" give "b-a".
        return "${parts[1]}-${parts[0]}"
    }

    private fun bindClickListeners() {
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
        // With cancelation off, back presses and outside touches do not close the dialog, which
        // leaves the close icon as the way out.
        isCancelable = false
    }

    override fun onClick(v: View) {
        when (v.id) {
            // dismissAllowingStateLoss lets the dismiss go through even after the host has saved
            // its state.
            R.id.close_iv -> dismissAllowingStateLoss()
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
    }

    override fun onResume() {
        super.onResume()
    }

    fun setHighlight(highlight: String?) {
        this.highlight = highlight
    }

    fun setSuffix(suffix: String?) {
        this.suffix = suffix
    }
}
