/*
 * Presents a full-width, centered, non-cancelable exchange prompt whose button style and texts
 * depend on whether the user has enough points. openDialog finds or creates the fragment, calls
 * show, and then copies enough, points and the listener into its fields. For a new fragment the
 * view is built after show returns, because show commits a transaction instead of running it at
 * once, so refreshButtons in onViewCreated sees these values. The exchange button, gated by
 * RequestThrottle, dismisses and calls onExchange, while the close icon only dismisses. openDialog
 * sets AppConfig.isDialogShowing and onDismiss clears it.
 */
package app.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.FragmentActivity
import app.base.BaseDialogFragment
import app.binding.DialogExchangeVideoBinding
import support.AppConfig
import app.support.RequestThrottle
import util.StringDecoder.decode as decrypt
import util.ColorResolver
import cc.pelrimex.tool.R
import com.blankj.utilcode.util.SpanUtils

class ExchangeDialog : BaseDialogFragment<DialogExchangeVideoBinding>(),
    View.OnClickListener {

    /**
     * These are plain fields, not arguments, so they fall back to 0 and false if the system
     * recreates the fragment.
     */
    private var points: Int = 0
    private var enough: Boolean = false

    private var listener: ExchangeListener? = null

    fun setListener(listener: ExchangeListener?) {
        this.listener = listener
    }

    fun setPoints(points: Int) {
        this.points = points
    }

    override fun createBinding(): DialogExchangeVideoBinding {
        return DialogExchangeVideoBinding.inflate(layoutInflater)
    }

    /**
     * Makes the window span the screen width and wrap its height, and makes the dialog
     * non-cancelable so only the two buttons close it.
     */
    override fun applyWindowStyle() {
        super.applyWindowStyle()
        dialog!!.window?.apply {
            setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)

            // 设置窗口居中显示
            val params = attributes
            params.gravity = Gravity.CENTER
            params.width = ViewGroup.LayoutParams.MATCH_PARENT  // 全屏宽度
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT // 内容高度
            params.windowAnimations = themeResId
            attributes = params
        }
        isCancelable = false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        refreshButtons()
        bindClickListeners()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        AppConfig.isDialogShowing = false
    }

    override fun onResume() {
        super.onResume()
    }


    private fun bindClickListeners() {
        binding.toExchange.setOnClickListener(this)
        binding.closeIv.setOnClickListener(this)
    }

    /**
     * Picks one of two layouts. With enough points it uses the main button background and fixed
     * decoded texts. Otherwise it uses an alternate background and builds the first title with
     * SpanUtils, where the color applies only to the points span: with points 30, "30" is drawn in
     * color_EF454B and the two decoded segments after it are plain. This runs only from
     * onViewCreated, so calling setPoints later does not redraw the view.
     */
    private fun refreshButtons() {
        if (enough) {
            binding.toExchange.setBackgroundResource(R.drawable.shape_dialog_main_btn)
            binding.toExchange.text = decrypt(byteArrayOf(), byteArrayOf())
            binding.dialogTitle1.setText(decrypt(byteArrayOf(), byteArrayOf()))
            binding.dialogTitle2.setText(decrypt(byteArrayOf(), byteArrayOf()))
        } else {
            binding.toExchange.setBackgroundResource(R.drawable.shape_ea5d35_50dp)
            binding.toExchange.text = decrypt(byteArrayOf(), byteArrayOf())

            SpanUtils.with(binding.dialogTitle1)
                .append(points.toString())
                .setForegroundColor(ColorResolver.getColor(R.color.color_EF454B))
                .append(decrypt(byteArrayOf(), byteArrayOf()))
                .append(decrypt(byteArrayOf(), byteArrayOf()))
                .create()

            binding.dialogTitle2.setText(decrypt(byteArrayOf(), byteArrayOf()))
        }
    }


    override fun onClick(v: View) {
        when (v.id) {
            R.id.to_exchange -> {
                // When RequestThrottle reports a throttled state the tap is dropped and the dialog
                // stays open, so onExchange is not called twice.
                if (RequestThrottle.isThrottled()) return
                dismissAllowingStateLoss()
                listener?.onExchange()
            }

            // Closing only dismisses and does not notify the listener.
            R.id.close_iv -> {
                dismissAllowingStateLoss()
            }
        }
    }

    interface ExchangeListener {
        fun onExchange()
    }

    companion object Factory {

        /**
         * Tag used both to look up an existing dialog and to register a new one in show.
         */
        private val fragmentTag = decrypt(
            byteArrayOf(),
            byteArrayOf()
        )

        /**
         * The arguments Bundle stays empty; all state comes from fields that openDialog sets.
         */
        fun newInstance(): ExchangeDialog {
            val arguments = Bundle()
            val fragment = ExchangeDialog()
            fragment.arguments = arguments
            return fragment
        }

        /**
         * 打开兑换Dialog
         */
        @JvmStatic
        fun openDialog(
            activity: FragmentActivity?,
            enough:Boolean,
            points: Int,
            listener: ExchangeListener?
        ): ExchangeDialog? {
            // fm is null only when activity is null; a new fragment is then still created and
            // returned without being shown.
            var fragment: BaseDialogFragment<*>? = null
            val fm = activity?.supportFragmentManager
            if (fm != null) {
                fragment = fm.findFragmentByTag(fragmentTag) as? BaseDialogFragment<*>
            }
            if (fragment !is ExchangeDialog) {
                fragment = newInstance()
            }

            // show is skipped when the activity is dying or the fragment is already added; an
            // already visible dialog still receives the new values below, but its views are not
            // refreshed.
            if (activity != null && !activity.isDestroyed && !activity.isFinishing) {
                if (!fragment.isAdded && fm != null) {
                    fragment.show(fm, fragmentTag)
                }
            }
            fragment.enough = enough
            fragment.setPoints(points)
            fragment.setListener(listener)
            // Set on every call that reaches this line, whether or not show ran above.
            AppConfig.isDialogShowing  = true
            return fragment
        }
    }
}
