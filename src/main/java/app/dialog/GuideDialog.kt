/*
 * Shows a non-cancelable guide dialog with a skip action and a close action, whose second title
 * line embeds a number picked out in a highlight color. Callers go through show2, which reuses any
 * instance already registered under TAG and shows it only while the activity is alive and the
 * fragment is not yet added. It then stores flag, number and the listener and raises the shared
 * AppConfig.dialogShowing and guideActive flags. Because show commits the fragment asynchronously,
 * those fields are already set when onViewCreated later calls bindContent. Dismissal clears
 * dialogShowing, while only the two buttons clear guideActive.
 */
package app.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import androidx.fragment.app.FragmentActivity
import app.base.BaseDialogFragment
import app.binding.DialogSkipSetBinding
import support.AppConfig
import app.support.ImageLoader
import util.ColorResolver
import cc.pelrimex.tool.R
import com.blankj.utilcode.util.SpanUtils
import util.StringDecoder

class GuideDialog : BaseDialogFragment<DialogSkipSetBinding>(), View.OnClickListener {

    companion object {
        val TAG = StringDecoder.decode(byteArrayOf(), byteArrayOf())

        fun newInstance() = GuideDialog().apply { arguments = Bundle() }

        @JvmStatic
        fun show2(activity: FragmentActivity?, flag: Boolean, number: Int, onSkipListener: OnSkipListener?): GuideDialog {
            val fragmentManager = activity?.supportFragmentManager
            // Reuse the instance already registered under the tag, if any
            val guideDialog = (fragmentManager?.findFragmentByTag(TAG) as? GuideDialog) ?: newInstance()
            if (activity != null && !activity.isDestroyed && !activity.isFinishing) {
                if (!guideDialog.isAdded) {
                    fragmentManager?.let { guideDialog.show(it, TAG) }
                }
            }
            guideDialog.flag = flag
            guideDialog.number = number
            guideDialog.onSkipListener = onSkipListener
            AppConfig.dialogShowing = true
            AppConfig.guideActive = true
            return guideDialog
        }
    }

    private var onSkipListener: OnSkipListener? = null
    private var flag = false
    private var number = 0

    fun setOnSkipListener(onSkipListener: OnSkipListener?) {
        this.onSkipListener = onSkipListener
    }

    fun setNumber(number: Int) {
        this.number = number
    }

    override fun applyWindowStyle() {
        super.applyWindowStyle()
        // Relies on the base class calling this only once the dialog exists; the !! throws
        // otherwise.
        val dialog = this.dialog!!
        dialog.window?.apply {
            setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
            val attributes = attributes
            attributes.gravity = Gravity.CENTER
            // Full screen width with content height, and the enter and exit animations use the
            // theme resource id.
            attributes.width = WindowManager.LayoutParams.MATCH_PARENT
            attributes.height = WindowManager.LayoutParams.WRAP_CONTENT
            attributes.windowAnimations = themeResId
            setAttributes(attributes)
        }
        // Non-cancelable, so the back key and outside touches do not close it; only the buttons
        // handled in onClick do.
        setCancelable(false)
    }

    override fun createBinding(): DialogSkipSetBinding {
        return DialogSkipSetBinding.inflate(layoutInflater)
    }

    override fun onClick(v: View) {
        when (v.id) {
            // Dismisses and clears guideActive before notifying the listener, so the listener
            // already sees the guide as inactive.
            R.id.to_skip -> {
                dismissAllowingStateLoss()
                AppConfig.guideActive = false
                onSkipListener?.onSkip()
            }
            // Same teardown as skip, but without calling onSkip.
            R.id.close_iv -> {
                dismissAllowingStateLoss()
                AppConfig.guideActive = false
            }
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
        bindContent()
        bindClickListeners()
    }

    private fun bindContent() {
        ImageLoader.loadImage(R.drawable.finger_icon, binding.fingerIv)
        // Both branches build the same three-piece span on dialogTitle2: text, then the number,
        // then text, and flag only picks the surrounding strings. SpanUtils applies
        // setForegroundColor to the most recently appended piece, so for number 3 only the "3" is
        // colored.
        if (flag) {
            SpanUtils.with(binding.dialogTitle2)
                .append(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                .append(number.toString())
                .setForegroundColor(ColorResolver.resolve(R.color.color_EF454B))
                .append(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                .create()
        } else {
            SpanUtils.with(binding.dialogTitle2)
                .append(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                .append(number.toString())
                .setForegroundColor(ColorResolver.resolve(R.color.color_EF454B))
                .append(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                .create()
        }
        // Alternate wording replaces the texts set above
        if (AppConfig.alternateGuideText) {
            // Unlike the default path, this also overwrites dialogTitle1 and the skip button
            // label.
            binding.dialogTitle1.text = StringDecoder.decode(byteArrayOf(), byteArrayOf())
            // Rebuilds dialogTitle2 with the same highlight on the number, and flag here only
            // selects the closing text.
            SpanUtils.with(binding.dialogTitle2)
                .append(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                .append(number.toString())
                .setForegroundColor(ColorResolver.resolve(R.color.color_EF454B))
                .append(if (flag) StringDecoder.decode(byteArrayOf(84, -119, -38), byteArrayOf()) else StringDecoder.decode(byteArrayOf(-52, -14, 3), byteArrayOf()))
                .create()
            binding.toSkip.text = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        }
    }

    private fun bindClickListeners() {
        // Both buttons share one listener, and onClick tells them apart by view id.
        binding.toSkip.setOnClickListener(this)
        binding.closeIv.setOnClickListener(this)
    }

    interface OnSkipListener {
        fun onSkip()
    }
}
