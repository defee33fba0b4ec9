/*
 * Shows a centered, non-cancelable dialog with one highlighted total and a confirm button, and
 * reports its show and confirm clicks to EventTracker. Callers go through show(), which reuses or
 * creates the fragment, shows it, then stores price, fee, source and the Callback2 listener on it.
 * Once the view exists, onViewCreated fills the content from those fields and wires both buttons
 * to onClick, which forwards to the listener and dismisses.
 */
package app.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import androidx.fragment.app.FragmentActivity
import app.base.BaseDialogFragment
import app.binding.DialogBuyVipCashBackBinding
import app.support.DisplayUtils2
import app.support.EventTracker
import util.ColorResolver
import cc.pelrimex.tool.R
import com.blankj.utilcode.util.SpanUtils
import util.StringDecoder

class PriceDialog : BaseDialogFragment<DialogBuyVipCashBackBinding>(), View.OnClickListener {

    /**
     * Both amounts appear only as their sum. With price 10 and fee 2, the text is built from
     * formatNumber(12).
     */
    private var price = 0F
    private var fee = 0F
    private lateinit var listener: Callback2
    private var source = ""

    companion object {
        @JvmField
        val TAG = StringDecoder.decode(byteArrayOf(), byteArrayOf())

        fun newInstance() = PriceDialog().apply { arguments = Bundle()}

        /**
         * A fragment found under the tag is reused only if it is a PriceDialog, and a null result
         * also takes the new-instance path. With a null activity, the new fragment is returned
         * without being shown, but the show event is still tracked.
         */
        fun show(activity: FragmentActivity?, price:Float, fee:Float, source:String, listener: Callback2): PriceDialog {
            val fragmentManager = activity?.supportFragmentManager
            var fragment = fragmentManager?.findFragmentByTag(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            if (fragment !is PriceDialog) {
                fragment = newInstance()
            }
            // Showing is skipped for a destroyed or finishing activity. The isAdded check keeps an
            // already attached dialog from being added a second time.
            if (activity?.isDestroyed == false && activity.isFinishing == false) {
                if (fragment.isAdded == false) {
                    fragmentManager?.let { fragment.show(it, StringDecoder.decode(byteArrayOf(), byteArrayOf())) }
                }
            }
            // These assignments run after show() has only committed its transaction. The view and
            // onViewCreated therefore come later and read these values.
            fragment?.apply {
                this.price = price
                this.fee = fee
                this.listener = listener
                this.source = source
            }
            EventTracker.reporter.trackShow(StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                    source
            )
            return fragment
        }
    }

    private fun bindClickListeners() {
        binding.run {
            dialogBtn.setOnClickListener(this@PriceDialog)
            closeIv.setOnClickListener(this@PriceDialog)
        }
    }

    private fun bindContent() {
        // setForegroundColor colors the span appended just before it, so only the padded total is
        // drawn in color_EF454B and the decoded suffix is not.
        SpanUtils.with(binding.dialogContent)
            .append(" "+ DisplayUtils2.formatNumber(price+fee)+" ")
            .setForegroundColor(ColorResolver.getColor(R.color.color_EF454B))
            .append(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            .create()

        binding.dialogBtn.text = StringDecoder.decode(byteArrayOf(), byteArrayOf())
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
        // closes through its buttons.
        isCancelable = false
    }

    override fun createBinding(): DialogBuyVipCashBackBinding  = DialogBuyVipCashBackBinding.inflate(layoutInflater)

    override fun onClick(v: View) {
        when (v.id) {
            // The listener hears close before the dismissal, while the confirm branch dismisses
            // first and then calls onConfirm before tracking the click.
            R.id.close_iv -> {
                listener.close()
                dismissAllowingStateLoss()
            }
            R.id.dialog_btn -> {
                dismissAllowingStateLoss()
                listener.onConfirm()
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

    interface Callback2 {
        fun onConfirm()
        fun close()
    }

}
