/*
 * Shows a VIP discount offer built from AppConfig.vipLevelDiscountInfo. The companion show()
 * returns null when that info is absent; otherwise it reuses or creates the dialog, shows it only
 * for a live activity when not already added, and attaches an ActionListener. Once the view
 * exists, bindData fills the texts and image from the same info, and the three buttons are wired
 * to onClick. Continue and to-buy clicks report a tracking event before dismissing, and each
 * resume reports a page view.
 */
package app.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import androidx.fragment.app.FragmentActivity
import app.base.BaseDialogFragment
import app.binding.VipExpireTipBinding
import support.AppConfig
import app.support.DisplayUtils2
import app.support.EventTracker
import app.support.ImageLoader
import app.support.UserStateCache
import cc.pelrimex.tool.R
import util.StringDecoder

class VipDiscountDialog : BaseDialogFragment<VipExpireTipBinding>(), View.OnClickListener {

    private var source = ""
    private var listener: ActionListener? = null

    companion object {
        val TAG = StringDecoder.decode(
            byteArrayOf(82, 85, 33, 72, 47, -75, -110, 96, 91, 15, 35, -84, -94, 57),
            byteArrayOf(62, 39, 77, 109, 74, -34, -18, 9)
        )

        @JvmStatic
        fun newInstance(): VipDiscountDialog {
            val args = Bundle()
            val fragment = VipDiscountDialog()
            fragment.arguments = args
            return fragment
        }

        /**
         * Returns null before touching the fragment manager when there is no discount info, so
         * callers must handle a missing dialog. With a null or dying activity a dialog is still
         * returned, unshown, with the listener set.
         */
        fun show(activity: FragmentActivity?, listener: ActionListener?): VipDiscountDialog? {
            if (AppConfig.vipLevelDiscountInfo == null) {
                return null
            }
            val childFragmentManager = activity?.supportFragmentManager
            var dialog = childFragmentManager?.findFragmentByTag(TAG)
            if (dialog !is VipDiscountDialog) {
                dialog = newInstance()
            }
            if (activity != null && !activity.isDestroyed && !activity.isFinishing) {
                if (!dialog.isAdded && childFragmentManager != null) {
                    dialog.show(
                        childFragmentManager, StringDecoder.decode(
                            byteArrayOf(70, -124, -72, 4, -37, -63, -54, -59, 82, -54, 76, -40, -122),
                            byteArrayOf(52, -21, -60, 109, -73, -122, -69, -87)
                        )
                    )
                }
            }
            dialog.setListener(listener)
            return dialog
        }
    }

    override fun createBinding(): VipExpireTipBinding {
        return VipExpireTipBinding.inflate(layoutInflater)
    }

    override fun applyWindowStyle() {
        super.applyWindowStyle()
        dialog?.window?.let { window ->
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
            window.attributes = window.attributes.apply {
                gravity = Gravity.CENTER
                width = WindowManager.LayoutParams.WRAP_CONTENT
                height = WindowManager.LayoutParams.WRAP_CONTENT
                windowAnimations = themeResId
            }
        }
        // Not cancelable, so only the close, continue or to-buy buttons handled in onClick dismiss
        // it.
        isCancelable = false
    }

    private fun bindData() {
        // Shows the percentage off: a discount of 85 gives 100 - 85 = "15%", and a missing
        // discount falls back to 100, giving "0%".
        binding.discountTv.text = "${100 - (AppConfig.vipLevelDiscountInfo?.discount?.toInt() ?: 100)}%"
        binding.expireDayCount.text = "${AppConfig.vipLevelDiscountInfo?.vipRemainingDay}"
        // Null when no price is given, leaving the view without text; otherwise the price goes
        // through formatDecimalNumber.
        binding.discountPriceTv.text =
            AppConfig.vipLevelDiscountInfo?.discountPrice?.let { DisplayUtils2.formatDecimalNumber(it) }
        binding.expireDateTv.text = "${AppConfig.vipLevelDiscountInfo?.vipEndDay}" + StringDecoder.decode(
            byteArrayOf(20, 6, -37, 23),
            byteArrayOf(-32, 115, -76, 98, 68, -116, 21, -104)
        )
        ImageLoader.loadUrlImage(AppConfig.vipLevelDiscountInfo?.expireImg, "", binding.vipLevelIv)
    }

    /**
     * Close and continue both end in listener.close() and differ only in that continue is
     * reported. To-buy reports with a different second label and calls onBuy instead. In every
     * branch the dialog is dismissed before the listener runs.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.close_iv -> {
                dismissAllowingStateLoss()
                listener?.close()
            }
            R.id.continue_btn -> {
                // The second label here uses the same bytes as the page view reported in onResume.
                EventTracker.reporter.reportEvent(
                    StringDecoder.decode(
                        byteArrayOf(-5, 71, 66, 15, 70, 41, 27, 48),
                        byteArrayOf(72, -12, -117, (833 and 255).toByte(), 78, -13, 53, -109)
                    ),
                    StringDecoder.decode(
                        byteArrayOf(-111, 107, -103, 3),
                        byteArrayOf(52, -26, -107, 42, -15, -29, -68, 6)
                    )
                )
                dismissAllowingStateLoss()
                listener?.close()
            }
            R.id.to_buy_btn -> {
                EventTracker.reporter.reportEvent(
                    StringDecoder.decode(
                        byteArrayOf(-5, 71, 66, 15, 70, 41, 27, 48),
                        byteArrayOf(72, -12, -117, (833 and 255).toByte(), 78, -13, 53, -109)
                    ),
                    StringDecoder.decode(
                        byteArrayOf(28, -88, 125, 127),
                        byteArrayOf(112, -57, 60, 26, 122, -113, 83, -105)
                    )
                )
                dismissAllowingStateLoss()
                listener?.onBuy()
            }
        }
    }

    private fun bindClickListeners() {
        binding.closeIv.setOnClickListener(this)
        binding.continueBtn.setOnClickListener(this)
        binding.toBuyBtn.setOnClickListener(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A new UserStateCache is created and marked active each time the view is created.
        UserStateCache().markActive()
        bindData()
        bindClickListeners()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so returning to the dialog from the background reports another
        // page view.
        EventTracker.reporter.reportPageView(
            StringDecoder.decode(
                byteArrayOf(-111, 107, -103, 3),
                byteArrayOf(52, -26, -107, 42, -15, -29, -68, 6)
            )
        )
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
    }

    fun setListener(listener: ActionListener?) {
        this.listener = listener
    }

    /**
     * onBuy follows the to-buy button; close follows both the close icon and the continue button.
     */
    interface ActionListener {
        fun onBuy()
        fun close()
    }
}
