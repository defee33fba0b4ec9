/*
 * Shows a non-cancelable, full-width, centered dialog with an action button and a close image, and
 * reports tracking events with the ad id, position and page name it is given. The companion show()
 * reuses any NotAdvDialog already registered under the tag, or makes a new one. It shows the
 * dialog only if the activity is alive and the dialog is not yet added, then passes in type, ad
 * id, position, page name and listener and records a count event. The action button leads to
 * Listener.toBuy and the close image to Listener.dissmiss. AppConfig.isDialogShowing is set true
 * by show() and reset to false in onDismiss.
 */
package app.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import androidx.fragment.app.FragmentActivity
import app.base.BaseDialogFragment
import app.binding.NotAdvDialogBinding
import util.StringDecoder
import support.AppConfig
import app.support.EventTracker
import app.support.ImageLoader
import cc.pelrimex.tool.R

class NotAdvDialog : BaseDialogFragment<NotAdvDialogBinding>(),
    View.OnClickListener {

    /**
     * Number put in place of the placeholder in the button label by showTip; stays 0 if setType is
     * never called.
     */
    private var type = 0
    private var adId: String = ""
    /**
     * Sent with both the count event in show() and the full event on the button click; defaults to
     * 1.
     */
    private var position = 1
    private var pageName: String = ""
    private var listener: Listener? = null

    private fun bindClickListeners() {
        binding.dialogButton.setOnClickListener(this)
        binding.closeImage.setOnClickListener(this)
    }

    /**
     * dialog!! throws if this runs while no dialog exists; turning isCancelable off means back
     * presses and outside touches do not close it.
     */
    override fun applyWindowStyle() {
        super.applyWindowStyle()

        dialog!!.window?.let { window ->
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)

            val params = window.attributes
            params.gravity = Gravity.CENTER
            params.width = WindowManager.LayoutParams.MATCH_PARENT
            params.height = WindowManager.LayoutParams.WRAP_CONTENT
            // The theme resource id is reused as the window animation style.
            params.windowAnimations = themeResId
            window.attributes = params
        }

        this.isCancelable = false
    }

    override fun createBinding(): NotAdvDialogBinding = NotAdvDialogBinding.inflate(layoutInflater)

    override fun onClick(v: View) {
        when (v.id) {

            R.id.dialog_btn -> {
                // Dismissing with state loss allowed avoids an exception if the activity state was
                // already saved; the event and toBuy still run after it.
                this.dismissAllowingStateLoss()
                EventTracker.reporter.reportFullEvent(
                    StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                    position,
                    adId,
                    pageName
                )
                listener?.toBuy()
            }

            R.id.close_iv -> {
                // Here the listener is told before the dismissal, the opposite order from the
                // action button.
                listener?.dissmiss()
                this.dismissAllowingStateLoss()
            }
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Any way of dismissing ends here, so the shared flag set in show() is always cleared.
        AppConfig.isDialogShowing = false
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        showTip()
        bindClickListeners()
    }

    fun setListener(listener: Listener?) {
        this.listener = listener
    }

    fun setAdId(adId: String) {
        this.adId = adId
    }

    fun setPageName(pageName: String) {
        this.pageName = pageName
    }

    fun setPosition(position: Int) {
        this.position = position
    }

    private fun showTip() {
        ImageLoader.loadImage(R.drawable.finger_icon,binding.fingerImage)
        // For example, if type is 5, the placeholder in not_adv_btn is replaced by "5"; a null
        // context leaves the button text null.
        binding.dialogButton.text = context?.getString(R.string.not_adv_btn)
            ?.replace(StringDecoder.decode(byteArrayOf(), byteArrayOf()), type.toString())
    }

    fun setType(type: Int) {
        this.type = type
    }

    interface Listener {
        fun dissmiss()
        fun toBuy()
    }

    companion object {
        val TAG: String = StringDecoder.decode(byteArrayOf(), byteArrayOf())

        fun newInstance(): NotAdvDialog = NotAdvDialog().apply {
            arguments = Bundle()
        }

        fun show(
            activity: FragmentActivity?,
            type: Int,
            adId: String?,
            position: Int,
            pageName: String,
            listener: Listener?
        ): NotAdvDialog {
            val manager = activity?.supportFragmentManager
            // Reusing the tagged fragment keeps repeated calls from stacking a second copy.
            val dialog = manager?.findFragmentByTag(StringDecoder.decode(byteArrayOf(), byteArrayOf())) as? NotAdvDialog ?: newInstance()

            val isValidState = activity != null && !activity.isDestroyed && !activity.isFinishing
            // For a finished or destroyed activity, or a null activity, nothing is shown, but the
            // setters, the event and the flag below still run.
            if (isValidState && !dialog.isAdded && null != manager) {
                dialog.show(
                    manager,
                    StringDecoder.decode(byteArrayOf(), byteArrayOf())
                )
            }
            // These run after show(), which commits a fragment transaction that runs later, so
            // onViewCreated normally sees the new type; a dialog that was already added keeps the
            // label it already has.
            dialog.setType(type)
            dialog.setAdId(adId ?: "")
            dialog.setPosition(position)
            dialog.setPageName(pageName)
            dialog.setListener(listener)

            // A null adId is passed here as it is, while setAdId above gets "" instead.
            EventTracker.reporter.reportCountPairTagged(
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                position,
                adId,
                pageName
            )

            // Update internal state to mark dialog as shown.
            AppConfig.isDialogShowing = true

            return dialog
        }
    }
}
