/*
 * Shows a centred, non-cancelable purchase prompt whose title, body and buy-button texts come from
 * decoded strings and the price fields. Factory.show finds or creates the dialog and shows it
 * while the activity is alive. It then copies mode, price, product and tracking values into the
 * dialog and reports a show event. The texts are built from those fields only in onViewCreated, so
 * values reach the screen only if set before the view is created. A buy tap is ignored during
 * login, otherwise reported, then checked for an installed package before the listener is called;
 * both buttons dismiss, and dismissal clears AppConfig.dialogShowing.
 */
package app.dialog

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.content.DialogInterface
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import app.base.BaseDialogFragment
import app.binding.VipFullbackBinding
import util.StringDecoder
import support.AppConfig
import app.support.EventTracker
import app.support.IntentUtils
import app.support.LoginState
import app.support.ToastUtil
import util.DensityUtils2
import app.support.DisplayUtils
import cc.pelrimex.tool.R
import java.text.DecimalFormat

class BuyDialog : BaseDialogFragment<VipFullbackBinding>(), View.OnClickListener {

    companion object {
        
        /**
         * Decoded once when the companion object is initialised.
         */
        val TAG: String = StringDecoder.decode(byteArrayOf(), byteArrayOf())

        
        /**
         * Factory holds no fields, so this single shared instance serves every caller.
         */
        val FACTORY: Factory = Factory()
    }

    private var listener: BuyListener? = null
    /**
     * A value of 1 selects the first title and body pair in updateTexts; any other value selects
     * the second pair.
     */
    private var mode: Int = 1
    private var price: Float = 0.0f
    private var priceText: String = ""
    private var productId: String = ""
    private var pageName: String = ""
    /**
     * pageName and sourceType are only passed through to EventTracker.reportClick.
     */
    private var sourceType: Int = 1
    
    override fun applyWindowStyle() {
        super.applyWindowStyle()
        // dialog!! throws if the fragment has no Dialog; the window itself may still be null,
        // which the check below covers.
        val window: Window? = dialog!!.window
        if (window != null) {
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
            val attributes: WindowManager.LayoutParams = window.attributes
            attributes.gravity = Gravity.CENTER

            // In portrait the window spans the full width and fits its content vertically; in
            // landscape it is a fixed 350dp wide, converted to pixels, and full height.
            if (DisplayUtils.isPortrait()) {
                attributes.width = ViewGroup.LayoutParams.MATCH_PARENT
                attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT
            } else {
                attributes.width = DensityUtils2.dp2px(350f)
                attributes.height = ViewGroup.LayoutParams.MATCH_PARENT
            }
            attributes.windowAnimations = themeResId
            window.attributes = attributes
        }
        // Back presses and outside taps no longer dismiss the dialog, so the close button is the
        // way out.
        isCancelable = false
    }

    override fun createBinding(): VipFullbackBinding {
        return VipFullbackBinding.inflate(layoutInflater)
    }

    private fun bindListeners() {
        binding.toBuyTv.setOnClickListener(this)
        binding.closeIv.setOnClickListener(this)
    }
    

    override fun onResume() {
        super.onResume()
    }

    private fun updateTexts() {
        if (mode == 1) {
            binding.dialogTitle.text = StringDecoder.decode(byteArrayOf(), byteArrayOf())
            binding.dialogContent.text = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        } else {
            binding.dialogTitle.text = StringDecoder.decode(byteArrayOf(), byteArrayOf())
            binding.dialogContent.text = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        }

        // The button reads as a space, the formatted price, a decoded string, priceText and a
        // second decoded string, joined in that order.
        binding.toBuyTv.text = " " + formatPrice(price) + StringDecoder.decode(byteArrayOf(), byteArrayOf()) + priceText + StringDecoder.decode(
                byteArrayOf(), byteArrayOf()
        )
    }

    fun setListener(listener: BuyListener?) {
        this.listener = listener
    }
    
    fun setPrice(price: Float) {
        this.price = price
    }

    fun setPriceText(priceText: String) {
        this.priceText = priceText
    }

    fun setProductId(productId: String) {
        this.productId = productId
    }

    fun setMode(mode: Int) {
        this.mode = mode
    }

    /**
     * Builds a new DecimalFormat from a decoded pattern on every call.
     */
    fun formatPrice(price: Float): String {
        val df = DecimalFormat(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        return df.format(price)
    }
    
    override fun onClick(view: View) {
        when (view.id) {
            R.id.to_buy_tv -> {

                // While a login is in progress the tap does nothing at all: no event, no listener
                // call and no dismissal.
                if (LoginState.isLoggingIn()) return
        
                EventTracker.reportClick(
                        StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                    productId,
                    pageName,
                    sourceType
                )
                // The click is already reported at this point, so a missing package still records
                // it, shows a toast and leaves the dialog open.
                val isPackageInstalled = IntentUtils.isPackageInstalled()
                if (!isPackageInstalled) {
                    ToastUtil.show(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                    return
                }
                // The listener runs before dismissal; with a null listener the dialog still
                // closes.
                listener?.toBuy()
                // The state-loss variant does not throw when the dismissal happens after the host
                // has saved its state.
                dismissAllowingStateLoss()
            }
            R.id.close_iv -> {
                listener?.close()
                dismissAllowingStateLoss()
            }
        }
    }

    
    interface BuyListener {
        
        fun toBuy()
        
        fun close()
    }

    fun setPageName(pageName: String) {
        this.pageName = pageName
    }
    fun setSourceType(sourceType: Int) {
        this.sourceType = sourceType
    }
    
    class Factory {
        
        fun newInstance(): BuyDialog {
            // The arguments stay empty; values set through the setters live only in fields.
            val args = Bundle()
            return BuyDialog().apply {
                arguments = args
            }
        }

        // Reuses a dialog already added under the tag, otherwise creates one, then fills it in
        fun show(
            activity: FragmentActivity?,
            mode: Int,
            price: Float,
            priceText: String,
            pageName: String,
            productId: String,
            sourceType: Int,
            listener: BuyListener?
        ): BuyDialog? {
            val fragmentManager = activity?.supportFragmentManager
            // The safe cast yields null when the tag belongs to a fragment of another type, which
            // leads to a fresh instance.
            val existingDialog = fragmentManager?.findFragmentByTag(StringDecoder.decode(byteArrayOf(), byteArrayOf())) as? BuyDialog

            val dialog = existingDialog ?: newInstance()

            // When the activity is gone or finishing, the dialog is still configured and returned
            // but never shown.
            if (activity != null && !activity.isDestroyed && !activity.isFinishing) {
                if (!dialog.isAdded) {
                    fragmentManager?.let {
                        dialog.show(it, StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                    }
                }
            }

            // The setters can run after show() because show only commits a transaction, so the
            // view and updateTexts come later.
            dialog.setListener(listener)
            dialog.setMode(mode)
            dialog.setPrice(price)
            dialog.setPriceText(priceText)
            dialog.setProductId(productId)
            dialog.setPageName(pageName)
            dialog.setSourceType(sourceType)

            // Reported on every call, even when the dialog was already showing or was not shown.
            EventTracker.reportShow(
                    StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                productId,
                pageName,
                sourceType
            )

            return dialog
        }
    }

    
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Texts are filled from the fields set by Factory.show before the click listeners are
        // attached.
        updateTexts()
        bindListeners()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Runs on every dismissal path, whether from a button or from elsewhere.
        AppConfig.dialogShowing = false
    }
}
