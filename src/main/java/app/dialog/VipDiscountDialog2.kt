/*
 * Defines a non-cancelable, centered dialog for a VIP level discount. It shows a tier image from
 * vipInfo.welfareImg, the percentage off and the formatted discount price. isBenefitShown picks
 * which of two close icons is visible, and both icons dismiss the dialog and call Listener.close.
 * A tap on the background reports an event, dismisses, and calls onBackgroundClick, and each
 * resume reports a page view. The companion show() creates no dialog: it calls listener.close() at
 * once and returns null.
 */
package app.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import androidx.fragment.app.FragmentActivity
import app.base.BaseDialogFragment
import app.binding.VipDiscountBenefitsBinding
import util.StringDecoder
import app.support.DisplayUtils2
import app.support.EventTracker
import app.support.ImageLoader
import cc.pelrimex.tool.R
import cc.pelrimex.tool.model.bean.VipLevelDiscountInfoBean

/**
 * VIP权益等级弹框
 *
 */
class VipDiscountDialog2 : BaseDialogFragment<VipDiscountBenefitsBinding>(), View.OnClickListener {
    private var vipInfo: VipLevelDiscountInfoBean? = null
    private var listener: Listener? = null
    /**
     * Picks the close icon: true shows closeIv and hides closeIvLan, false does the reverse.
     */
    private var isBenefitShown = true

    private fun bindClickListeners() {
        binding.closeIv.setOnClickListener(this)
        binding.closeIvLan.setOnClickListener(this)
        binding.dialogBg.setOnClickListener(this)
    }

    private fun bindData() {
        binding.closeIvLan.visibility = if (!isBenefitShown) View.VISIBLE else View.GONE
        binding.closeIv.visibility = if (!isBenefitShown) View.GONE else View.VISIBLE
        ImageLoader.loadUrlImage(vipInfo?.welfareImg, "", binding.vipTier)
        // The percent shown is 100 minus discount. For example, a discount of 85 shows "15%", and
        // a null discount or vipInfo falls back to 100 and shows "0%".
        binding.vipDiscount.text = "${(100 - (vipInfo?.discount?.toInt() ?: 100))}%"
        // A null discountPrice sets the text to null, so the amount view shows nothing.
        binding.vipDiscountAmount.text = vipInfo?.discountPrice?.let { DisplayUtils2.formatDecimalNumber(it) }
    }


    override fun applyWindowStyle() {
        super.applyWindowStyle()

        dialog?.window?.let { window ->
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)

            val params = window.attributes
            params.gravity = Gravity.CENTER
            params.width = WindowManager.LayoutParams.WRAP_CONTENT
            params.height = WindowManager.LayoutParams.WRAP_CONTENT
            params.windowAnimations = themeResId
            window.attributes = params
        }

        this.isCancelable = false
    }

    override fun createBinding(): VipDiscountBenefitsBinding =
        VipDiscountBenefitsBinding.inflate(layoutInflater)

    override fun onClick(v: View) {
        when (v.id) {
            // Both close icons share one branch, so whichever one isBenefitShown made visible
            // behaves the same way.
            R.id.close_iv,R.id.close_iv_lan -> {
                this.dismissAllowingStateLoss()
                listener?.close()
            }

            R.id.dialog_bg -> {
                // The event is reported before dismissing, so it is recorded even if the listener
                // acts on the dismissal.
                EventTracker.reporter.reportEvent(
                    StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                    StringDecoder.decode(
                        byteArrayOf(),
                        byteArrayOf()
                    )
                )
                this.dismissAllowingStateLoss()
                listener?.onBackgroundClick()
            }
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        // Unlike the other dialogs, this does not touch AppConfig.isDialogShowing.
        super.onDismiss(dialog)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so returning to the dialog reports the page view again.
        EventTracker.reporter.reportPageView(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        bindData()
        bindClickListeners()
    }


    interface Listener {
        fun close()
        fun onBackgroundClick()
    }

    companion object {
        val TAG = StringDecoder.decode(byteArrayOf(), byteArrayOf())

        fun show(
            activity: FragmentActivity?,
            isBenefitShown: Boolean,
            vipInfo: VipLevelDiscountInfoBean?,
            listener: Listener?
        ): VipDiscountDialog2? {
            // The listener gets close() straight away and the caller gets null, so callers must
            // handle a null result; the activity, isBenefitShown and vipInfo are not used.
            listener?.close()
            return null
        }
    }
}
