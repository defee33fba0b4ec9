/*
 * Lets the user pick a playback speed from a grid and reports it as a Float through a callback.
 * The layout depends on DisplayUtils.isPortrait(): portrait gives a full-width 200dp bottom sheet
 * with five columns and a close icon. Otherwise the dialog is a 360dp panel on the right with
 * three columns and a tappable lanDiv area that dismisses it. show() reuses or creates the
 * fragment, then stores the current speed and the callback, sets the shared showing flag and
 * starts an analytics page. onDismiss ends that page and clears the flag. An instance recreated by
 * the system has no callback and closes itself at once.
 */
package app.dialog

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.GridLayoutManager
import app.base.BaseDialogFragment
import app.binding.DialogSpeedLayoutBinding
import util.StringDecoder
import support.AppConfig
import util.DensityUtils2
import app.support.DisplayUtils
import cc.pelrimex.tool.R
import cc.pelrimex.tool.ui.adapter.VideoSpeedAdapter
import com.umeng.analytics.MobclickAgent

class SpeedDialogFragment : BaseDialogFragment<DialogSpeedLayoutBinding>(),
    View.OnClickListener {

    companion object {

        val SPEED_TAG = StringDecoder.decode(byteArrayOf(), byteArrayOf())

        /**
         * Process-wide flag. It is set true on every show() call, even when the fragment was not
         * newly shown, and reset only in onDismiss.
         */
        var showing = false

        fun newInstance() = SpeedDialogFragment().apply {
            val args = Bundle()
            arguments = args
        }

        /**
         * Unlike the membership dialog, this requires a non-null activity.
         */
        fun show(
            activity: FragmentActivity,
            speed: Float, onSpeedSelected: (Float) -> Unit
        ): SpeedDialogFragment {
            val fragment = activity.supportFragmentManager.findFragmentByTag(
                StringDecoder.decode(byteArrayOf(), byteArrayOf())
            )
            val dialogFragment = if (fragment is SpeedDialogFragment) {
                fragment
            } else {
                newInstance()
            }

            if (!activity.isDestroyed && !activity.isFinishing
                && !dialogFragment.isAdded
            ) {
                dialogFragment.show(
                    activity.supportFragmentManager,
                    StringDecoder.decode(byteArrayOf(), byteArrayOf())
                )
            }

            // These fields are read in onViewCreated. They are assigned in time because show()
            // only schedules the fragment transaction, and the view is created later.
            dialogFragment.speed = speed
            dialogFragment.onSpeedSelected = onSpeedSelected
            showing = true
            // Paired with MobclickAgent.onPageEnd in onDismiss, so each analytics page opened here
            // is closed when the dialog goes away.
            MobclickAgent.onPageStart(StringDecoder.decode(byteArrayOf(), byteArrayOf()))

            return dialogFragment
        }

        /**
         * Dismissal is skipped while the activity is finishing, since the fragment will be torn
         * down with it.
         */
        fun dismissIfShowing(activity: FragmentActivity) {
            val fragment = activity.supportFragmentManager.findFragmentByTag(
                StringDecoder.decode(byteArrayOf(), byteArrayOf())
            )
            if (fragment is SpeedDialogFragment) {
                if (!activity.isFinishing) {
                    fragment.dismissAllowingStateLoss()
                }
            }
        }
    }

    override val themeResId: Int get() {
        return R.style.alphaDialogWindowAnim
    }

    override fun createBinding(): DialogSpeedLayoutBinding {
        return DialogSpeedLayoutBinding.inflate(layoutInflater)
    }

    override fun applyWindowStyle() {
        super.applyWindowStyle()
        dialog?.window?.run {
            setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
            val attr = attributes
            // The layout also sets 200dp height in portrait and 360dp width otherwise; for
            // example, on a landscape screen the panel fills the full height on the right edge.
            if (isVip) {
                attr.gravity = Gravity.BOTTOM
                attr.width = ViewGroup.LayoutParams.MATCH_PARENT
                attr.height = DensityUtils2.dpToPx(200f)
            } else {
                attr.gravity = Gravity.RIGHT
                attr.width = DensityUtils2.dpToPx(360f)
                attr.height = ViewGroup.LayoutParams.MATCH_PARENT
            }
            attr.windowAnimations = themeResId
            // FLAG_DIM_BEHIND is set, but with a dim amount of 0 the content behind stays
            // undimmed.
            attr.dimAmount = 0f
            attr.flags = attr.flags or WindowManager.LayoutParams.FLAG_DIM_BEHIND
            setAttributes(attr)
        }
        // Back press cancels the dialog. Outside-touch cancelling is decided separately in
        // onCreateDialog.
        isCancelable = true
    }

    /**
     * Both listeners just dismiss. Only one of closeIv and lanDiv is visible at a time, depending
     * on updateTheme.
     */
    private fun bindClickListeners() {
        binding.closeIv.setOnClickListener { dismissAllowingStateLoss() }
        binding.lanDiv.setOnClickListener { dismissAllowingStateLoss() }
    }

    private var speedAdapter: VideoSpeedAdapter? = null
    private lateinit var onSpeedSelected: (Float) -> Unit

    private fun setupViews() {
        with(binding) {
            // Picks one of two decoded titles based on AppConfig.useAlternateSpeedTitle.
            title.text = if (AppConfig.useAlternateSpeedTitle) {
                StringDecoder.decode(byteArrayOf(), byteArrayOf())
            } else {
                StringDecoder.decode(byteArrayOf(), byteArrayOf())
            }
        }

        val data = arrayListOf<String>()
        // The adapter gets the incoming speed so it can mark the current choice.
        speedAdapter = VideoSpeedAdapter().apply {
            setCurrentSpeed(speed)
        }
        speedAdapter?.setNewData(data)
        // On a tap, the dialog dismisses and then calls the callback. The tapped label, or a
        // decoded fallback if the data is null, has a decoded substring removed and is parsed with
        // toFloat(), which throws if the remaining text is not a number.
        speedAdapter?.setOnItemClickListener { _, _, position ->
            dismissAllowingStateLoss()
            onSpeedSelected.invoke(
                (speedAdapter?.data?.get(position)
                    ?: StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                    .replace(StringDecoder.decode(byteArrayOf(), byteArrayOf()), "")
                    .toFloat()
            )
        }
        binding.speedNumRv.adapter = speedAdapter
        // The column count matches the orientation-based layout: five across the full-width bottom
        // sheet, three in the narrow side panel.
        binding.speedNumRv.layoutManager = GridLayoutManager(
            activity, if (isVip) {
                5
            } else {
                3
            }
        )
    }

    /**
     * Default used until show() sets the caller's speed.
     */
    private var speed = 1f

    private var isVip = false

    private fun updateTheme() {
        // isVip holds the result of DisplayUtils.isPortrait(). It controls the window geometry in
        // applyWindowStyle, the grid columns in setupViews and which dismiss control is shown
        // here.
        isVip = DisplayUtils.isPortrait()
        with(binding) {
            if (isVip) {
                closeIv.visibility = View.VISIBLE
                root.setBackgroundResource(R.color.black)
                lanDiv.visibility = View.GONE
            } else {
                closeIv.visibility = View.GONE
                root.setBackgroundResource(R.drawable.shape_b3000000_000000_lan)
                lanDiv.visibility = View.VISIBLE
            }
        }
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onCreateDialog(saveInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(saveInstanceState)
        // Outside taps close the dialog only in landscape, where the side panel leaves the rest of
        // the screen exposed.
        dialog.setCanceledOnTouchOutside(DisplayUtils.isLandscape())
        return dialog
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // 重建后恢复的弹窗没有回调，直接关闭
        if (!::onSpeedSelected.isInitialized) {
            dismissAllowingStateLoss()
            return
        }
        // updateTheme must run before setupViews, because the column count reads isVip.
        updateTheme()
        setupViews()
        bindClickListeners()
    }

    override fun onClick(v: View) {
        when (v.id) {
        }
    }

    /**
     * Runs for every dismissal, including the self-dismiss of a recreated instance, so showing is
     * cleared and onPageEnd is called in that case too.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        MobclickAgent.onPageEnd(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        showing = false
    }
}
