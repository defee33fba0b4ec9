/*
 * Shows a retry prompt that cannot be cancelled and whose only control is the retry button.
 * Pressing it runs the callback that was passed to show and then dismisses. The companion show
 * returns at once for a null, finishing or destroyed activity. Otherwise it reuses the tagged
 * instance or creates one, installs the callback and adds the fragment only if it is not already
 * added. Unlike the other dialogs, it leaves AppConfig.isDialogShowing untouched.
 */
package app.dialog

import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentActivity
import app.base.BaseDialogFragment
import app.binding.CustomerServiceRetryBinding
import util.StringDecoder
import cc.pelrimex.tool.R

class RetryDialog : BaseDialogFragment<CustomerServiceRetryBinding>(), View.OnClickListener {

    /**
     * Held in memory only, so a recreated fragment shows the button with no action until show is
     * called again.
     */
    private var retryCallback: (() -> Unit)? = null

    override fun createBinding(): CustomerServiceRetryBinding =
        CustomerServiceRetryBinding.inflate(layoutInflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set in onCreate, before the Dialog is built.
        isCancelable = false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.retryBtn.setOnClickListener(this)
    }

    override fun onClick(v: View) {
        if (v.id == R.id.retry_btn) {
            // The callback runs before the dismissal, so it can begin the retried work while the
            // dialog is still on screen.
            retryCallback?.invoke()
            dismissAllowingStateLoss()
        }
    }

    companion object {
        val TAG = StringDecoder.decode(byteArrayOf(), byteArrayOf())

        fun show(activity: FragmentActivity?, onRetry: () -> Unit) {
            if (activity == null || activity.isFinishing || activity.isDestroyed) return

            val manager = activity.supportFragmentManager
            val existing = manager.findFragmentByTag(TAG) as? RetryDialog
            // On a reused instance the callback is replaced, so only the newest onRetry runs.
            val dialog = existing ?: RetryDialog()
            dialog.setRetryCallback(onRetry)

            // This guard stops a second add of a fragment that is already showing.
            if (!dialog.isAdded) {
                dialog.show(manager, TAG)
            }
        }
    }

    private fun setRetryCallback(callback: () -> Unit) {
        retryCallback = callback
    }
}
