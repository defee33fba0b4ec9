/*
 * Shows a centered, non-cancelable dialog that states a price and a highlighted fee, with buy,
 * withdraw and close buttons, and reports shows and clicks to EventTracker. show() reuses or
 * creates the fragment, shows it, then stores price, fee, product, source and the Callback2
 * listener. onViewCreated builds the texts from those fields and wires the three buttons to
 * onClick, which forwards each one to the matching listener method.
 */
package app.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import androidx.fragment.app.FragmentActivity
import app.base.BaseDialogFragment
import app.binding.DialogBuyVipCashBackTipBinding
import app.support.DisplayUtils2
import app.support.EventTracker
import util.ColorResolver
import cc.pelrimex.tool.R
import cc.pelrimex.tool.model.bean.GroupUserBuyInfo
import com.blankj.utilcode.util.SpanUtils
import util.StringDecoder

class ProductBuyDialog : BaseDialogFragment<DialogBuyVipCashBackTipBinding>(), View.OnClickListener {

    private var price = 0F
    private var fee = 0F
    /**
     * This property is public and nullable. bindContent falls back to 0F for the selling price
     * when it is null.
     */
    var product: GroupUserBuyInfo.ProductInfo? = null
    private lateinit var listener: Callback2
    private var source = ""

    companion object {
        @JvmField
        val TAG = StringDecoder.decode(byteArrayOf(), byteArrayOf())

        fun newInstance() = ProductBuyDialog().apply { arguments = Bundle()}

        /**
         * Anything found under the tag that is not a ProductBuyDialog, including null, is replaced
         * by a new instance. With a null activity, that instance is returned unshown and trackShow
         * still runs.
         */
        fun show(activity: FragmentActivity?, price:Float, fee:Float, source:String,
         product:GroupUserBuyInfo.ProductInfo, listener: Callback2): ProductBuyDialog {
            val fragmentManager = activity?.supportFragmentManager
            var fragment = fragmentManager?.findFragmentByTag(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            if (fragment !is ProductBuyDialog) {
                fragment = newInstance()
            }
            // The commit is skipped for a destroyed or finishing activity. The isAdded check stops
            // a second add of a dialog that is already attached.
            if (activity?.isDestroyed == false && activity.isFinishing == false) {
                if (fragment.isAdded == false) {
                    fragmentManager?.let { fragment.show(it, StringDecoder.decode(byteArrayOf(), byteArrayOf())) }
                }
            }
            // These fields are set after show() has only committed its transaction, so
            // bindContent, which runs later from onViewCreated, sees these values.
            fragment?.apply {
                this.price = price
                this.fee = fee
                this.product = product
                this.source = source
                this.listener = listener
            }
            EventTracker.reporter.trackShow(StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                    source
            )
            return fragment
        }
    }

    private fun bindClickListeners() {
        binding.run {
            dialogBtnBuy.setOnClickListener(this@ProductBuyDialog)
            dialogBtnWithDraw.setOnClickListener(this@ProductBuyDialog)
            closeIv.setOnClickListener(this@ProductBuyDialog)
        }
    }


    private fun bindContent() {
        SpanUtils.with(binding.titleView)
            .append("${DisplayUtils2.formatNumber(price)} ")
            .append(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            .create()
        // The fee is the only colored span here, since setForegroundColor applies to the span
        // appended right before it. appendLine breaks the text before the last decoded part.
        SpanUtils.with(binding.titleTwo)
            .append(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            .append(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            .append(" ${DisplayUtils2.formatNumber(fee)} ")
            .setForegroundColor(ColorResolver.getColor(R.color.color_EF454B))
            .append(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            .appendLine()
            .append(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            .create()

        // The product name is wrapped in right-to-left embedding marks
        binding.dialogBtnBuy.text = " ${DisplayUtils2.formatNumber(product?.sellingPrice ?: 0F)}${StringDecoder.decode(byteArrayOf(), byteArrayOf())}${"\u202B${product?.uyghurName}\u202C"}${StringDecoder.decode(byteArrayOf(), byteArrayOf())}"
    }

    override fun applyWindowStyle() {
        super.applyWindowStyle()
        dialog!!.window?.apply {
            this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
            )
            this.attributes = this.attributes.apply {
                this.gravity= Gravity.CENTER
                width = WindowManager.LayoutParams.WRAP_CONTENT
                height = WindowManager.LayoutParams.WRAP_CONTENT
                windowAnimations = themeResId
            }
        }
        // With cancel turned off, back presses and outside touches leave the dialog open, so it
        // closes only through the close or withdraw buttons.
        isCancelable = false
    }

    override fun createBinding(): DialogBuyVipCashBackTipBinding  = DialogBuyVipCashBackTipBinding.inflate(layoutInflater)

    override fun onClick(v: View) {
        when (v.id) {
            // Here the dismissal comes before listener.close(), which is the reverse of the order
            // in PriceDialog.
            R.id.close_iv -> {
                dismissAllowingStateLoss()
                listener.close()
            }
            // Unlike the other two branches, buying leaves the dialog open. The click is tracked
            // before onBuy is called.
            R.id.dialog_btn_buy -> {
                EventTracker.reporter.trackClick(
                    StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                    source,
                    StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                )
                listener.onBuy()
            }
            R.id.dialog_btn_with_draw -> {
                dismissAllowingStateLoss()
                listener.onWithdraw()
                EventTracker.reporter.trackClick(
                    StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                    source,
                    StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                )
            }
        }
    }


    override fun onResume() {
        super.onResume()
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
    }


    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindContent()
        bindClickListeners()
    }

    /**
     * Each method matches one button: onBuy for dialogBtnBuy, onWithdraw for dialogBtnWithDraw,
     * and close for closeIv.
     */
    interface Callback2 {
        fun onBuy()
        fun onWithdraw()
        fun close()
    }

}
