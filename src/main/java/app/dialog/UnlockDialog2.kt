/*
 * Shows a full-width dialog with a count-based unlock button and an optional styled title, and
 * reports its two buttons to a PayListener. The companion show() reuses or creates the fragment,
 * adds it only while the activity is alive, sets count, listener and span flag, and marks
 * AppConfig.dialogShowing true. init() reads those values when the view is created and applies the
 * span styling only when showSpan is set. The pay button keeps the dialog open, while the unlock
 * button dismisses it first and then reports count minus one. onDismiss and the companion
 * dismiss() close the flow and clear the flag.
 */
package app.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import app.base.BaseDialogFragment
import app.binding.VipExpireBinding
import util.StringDecoder
import support.AppConfig
import app.support.ImageLoader
import util.ColorResolver
import util.DensityUtils2
import cc.pelrimex.tool.R
import com.blankj.utilcode.util.SpanUtils

class UnlockDialog2 : BaseDialogFragment<VipExpireBinding>(), View.OnClickListener  {
    /**
     * Shown inside the unlock button text and passed to onUnlock reduced by one.
     */
    private var count = 0
    /**
     * When true, init() applies toggleSpan() styling.
     */
    private var showSpan = false
    private var listener: PayListener? = null
    private var text = ""


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


        init()
    }

    private fun init() {

        ImageLoader.loadImage(R.drawable.finger_icon, binding.fingerIv)
        // The count sits between two decoded pieces. With count 3, the text becomes the first
        // piece, then "3", then the second piece.
        binding.jumpToUnlock.text = StringDecoder.decode(byteArrayOf (), byteArrayOf ()) + count + StringDecoder.decode(byteArrayOf (), byteArrayOf ())

        if (showSpan) {
            toggleSpan()
        }

        initListener()

    }

    private fun toggleSpan() {


        // Builds a title with a second segment coloured EBBE6E, a line break and a final segment.
        SpanUtils.with(binding.dialogTitle).append(StringDecoder.decode(byteArrayOf (), byteArrayOf ())).append(StringDecoder.decode(byteArrayOf (), byteArrayOf ())).setForegroundColor(ColorResolver.getColor(
            R.color.color_EBBE6E)).append(StringDecoder.decode(byteArrayOf (), byteArrayOf ())).appendLine().append(StringDecoder.decode(byteArrayOf (), byteArrayOf ())).create()
        binding. payVip. setTextColor(ColorResolver.getColor(R.color.color_F3D59E))
        binding.payVip.background = resources.getDrawable(R.drawable.shape_515151_2e3032_50dp)
        binding.jumpToUnlock.background = resources.getDrawable(R.drawable.shape_adadad_50dp)
        binding.jumpToUnlock.setTextColor(ColorResolver.getColor(R.color.color_ADADAD))
        // The cast assumes payVip's parent gives margin layout params.
        val layoutParams = binding.payVip.layoutParams as ViewGroup.MarginLayoutParams
        // Adds a top margin of 10dp, converted to pixels, with no other margins.
        layoutParams.setMargins(0,DensityUtils2.dp2px(10f),0,0)
        binding.payVip.layoutParams = layoutParams


    }

    private fun initListener() {
        binding.payVip.setOnClickListener(this)
        binding.jumpToUnlock.setOnClickListener(this)

    }

    override fun onResume() {
        super.onResume()
    }

    override fun onClick(v: View) {
        when (v.id) {

            // Leaves the dialog open, so the listener decides what happens next.
            R.id.pay_vip -> {
                listener?.onPayVip()
            }
            R.id.jump_to_unlock->{
                // Dismisses before the callback. For example, count 3 reports onUnlock(2).
                dismissAllowingStateLoss()
                listener?.onUnlock(count - 1)
            }
            else -> {

            }
        }
    }


    fun setCount(count: Int) {
        this.count = count
    }

    fun setShowSpan(showSpan: Boolean) {
        this.showSpan = showSpan

    }

    fun setListener(listener: PayListener?) {
        this.listener = listener
    }

    override fun createBinding(): VipExpireBinding {
        return VipExpireBinding.inflate(layoutInflater)
    }

    override fun applyWindowStyle() {
        super.applyWindowStyle()
        dialog!!.window?.let { window ->
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
            val params = window.attributes
            params.gravity = Gravity.CENTER
            // Unlike a wrap-content dialog, this one spans the full screen width while its height
            // follows the content.
            params.width = ViewGroup.LayoutParams.MATCH_PARENT
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT // 不强制高度，让内容自适应
            params.windowAnimations = themeResId


            window.attributes = params
        }
        // Back press and outside taps cannot close it, so only the buttons end it.
        isCancelable = false

    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        AppConfig.dialogShowing = false
    }
    companion object {
        val TAG = StringDecoder.decode(byteArrayOf (), byteArrayOf ()) // ✅ 类级常量，无需每次新建


        fun newInstance(): UnlockDialog2 {
            val args = Bundle()
            val fragment = UnlockDialog2()
            fragment.arguments = args
            return fragment
        }

        fun show(
            activity: FragmentActivity?,
            showSpan: Boolean,
            count: Int,
            listener: PayListener
        ): UnlockDialog2 {
            val fm: FragmentManager? = activity?.supportFragmentManager

            // A dialog already registered under the tag is reused instead of stacking a new one.
            var dialog = fm?.findFragmentByTag(StringDecoder.decode(byteArrayOf (), byteArrayOf ())) as? UnlockDialog2
            if (dialog == null) {
                dialog = newInstance()
            }

            // Shows only for a live activity with a non-null manager, and only if the fragment is
            // not already added.
            if (activity != null && !activity.isDestroyed && !activity.isFinishing) {
                if (!dialog.isAdded && fm != null) {
                    dialog.show(fm, StringDecoder.decode(byteArrayOf (), byteArrayOf ()))
                }
            }

            // ✅ 每次显示前更新文本
            dialog.setCount(count)
            dialog.setListener(listener)
            // Set after show(). The asynchronous commit normally lets init() see the value.
            dialog.setShowSpan(showSpan)

            // Set on every call, whether or not a transaction was committed. onDismiss sets it
            // back to false.
            AppConfig.dialogShowing = true

            return dialog
        }

        fun dismiss(activity: FragmentActivity) {
            val fm: FragmentManager = activity.supportFragmentManager
            val fragment = fm.findFragmentByTag(StringDecoder.decode(byteArrayOf (), byteArrayOf ())) as? UnlockDialog2
            // No dismissal is attempted while the activity is finishing, or when no fragment
            // carries the tag.
            if (fragment != null && fragment is UnlockDialog2 && !activity.isFinishing) {
                fragment.dismissAllowingStateLoss()
            }
        }
    }

    /**
     * onUnlock receives the count already reduced by one.
     */
    interface PayListener  {
        fun onPayVip()
        fun onUnlock(count:Int)
    }

}
