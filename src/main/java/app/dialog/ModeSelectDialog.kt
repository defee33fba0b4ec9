/*
 * Shows a top-anchored guidance dialog, nearly the full screen width, whose message depends on an
 * integer mode given at creation. show returns null and does nothing when the activity is missing,
 * finishing or destroyed, or when AppState.modeDialogEnabled is off. Otherwise it reuses a tagged
 * instance or builds one from the mode, and attaches it once. The work then runs in order:
 * onCreate reads the mode back from the arguments, onViewCreated picks the message, and
 * applyWindowStyle places the window at the top with a fixed side margin.
 */
package app.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import androidx.fragment.app.FragmentActivity
import app.base.BaseDialogFragment
import app.binding.DialogPermissionTopGuideBinding
import app.support.AppState
import util.StringDecoder
import util.DensityUtils2

class ModeSelectDialog : BaseDialogFragment<DialogPermissionTopGuideBinding>() {

    companion object {
        @JvmField
        val TAG =             StringDecoder.decode(byteArrayOf(), byteArrayOf())
        @JvmField
        val ARG_MODE_KEY =             StringDecoder.decode(byteArrayOf(), byteArrayOf())

        fun newInstance(mode: Int): ModeSelectDialog {
            val args =                 Bundle().apply {
                    putInt(            StringDecoder.decode(byteArrayOf(), byteArrayOf()),

                    mode
                )
            }
            return            ModeSelectDialog().apply {
                arguments =                args
            }
        }

        /**
         * The nullable return tells the caller whether the dialog was shown, or reused, at all.
         */
        fun show(activity: FragmentActivity?, mode: Int): ModeSelectDialog? {
            if (activity == null || activity.isDestroyed || activity.isFinishing)                return null
            if (!AppState.modeDialogEnabled)                return null
            val fm = activity.supportFragmentManager

            val existingFragment = fm.findFragmentByTag(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            // A reused instance keeps its original arguments, so the mode passed to this call has
            // no effect in that case.
            val dialogToShow = if (existingFragment is ModeSelectDialog)                existingFragment
            else                newInstance(mode)

            if (dialogToShow != null && !dialogToShow.isAdded) {
                dialogToShow.show(fm, StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            }
            return dialogToShow
        }
    }

    /**
     * Defaults to 2, which applies when there are no arguments; the getInt fallback below uses the
     * same 2 when the key is absent.
     */
    private var mode = 2

    // 根据模式显示对应的提示文字
    private fun updateMessage() {
        // Modes 1 and 2 each get their own message; every other value, including 0 or a negative
        // number, gets the else text.
        val msg = when (mode) {
            1 -> StringDecoder.decode(byteArrayOf(), byteArrayOf())
            2 -> StringDecoder.decode(byteArrayOf(), byteArrayOf())
            else -> StringDecoder.decode(byteArrayOf(), byteArrayOf())
        }
        binding.dialogContent.text =            msg
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Read in onCreate, which runs before onViewCreated calls updateMessage, so the message
        // always reflects the mode from the arguments.
        arguments?.let {
            mode =                it.getInt(ARG_MODE_KEY, 2)
        }
    }

    override fun createBinding():             DialogPermissionTopGuideBinding =                DialogPermissionTopGuideBinding.inflate(layoutInflater)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        updateMessage()
    }
    override fun onResume() {
        super.onResume()
        // The background is made transparent on every resume, so only the layout's own drawing is
        // visible around the content.
        dialog?.window?.setBackgroundDrawableResource(android.R.color.transparent)
    }

    override fun applyWindowStyle() {
        super.applyWindowStyle()
        dialog?.window?.let { window ->

            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)

            val params = window.attributes
                params.gravity =            Gravity.TOP

            // Subtracts the padding from both sides; for example, if dpToPx returns 45 on a 1080
            // px wide screen, the width is 1080 - 90 = 990 px.
            val padding:                  Int = DensityUtils2.dpToPx(15.0f)
            params.width =                resources.displayMetrics.widthPixels - padding * 2
        params.height =                WindowManager.LayoutParams.WRAP_CONTENT
            // A zero y offset with TOP gravity keeps the window at the top edge with no extra gap.
            params.y = 0

                params.windowAnimations =            themeResId

            window.attributes = params
        }

            // With cancelling off and no click handlers bound here, the dialog stays open until
            // code elsewhere dismisses it.
            setCancelable(false)

    }

}
