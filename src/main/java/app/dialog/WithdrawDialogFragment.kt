/*
 * Shows a centered, non-cancelable withdraw dialog with a title-bearing red-highlighted text, a
 * confirm button and a close icon. The companion's show reuses or creates the fragment and shows
 * it only when the activity is alive. It then stores the title, account id, type and close
 * listener and sets a global shown flag. On view creation a WithdrawPresenter is built. The
 * confirm button hands type and accountId to that presenter, and its failure, error and
 * transfer-success callbacks close the dialog. The presenter is cancelled on dismiss and again on
 * destroy.
 */
package app.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import app.base.BaseDialogFragment
import app.binding.VideoTaskWxDialogBinding
import support.AppConfig
import app.support.RequestThrottle
import app.support.WithdrawPresenter
import util.ColorResolver
import cc.pelrimex.tool.R
import cc.pelrimex.tool.model.bean.MoneyWithdrawalBean
import com.blankj.utilcode.util.SpanUtils
import util.StringDecoder

class WithdrawDialogFragment : BaseDialogFragment<VideoTaskWxDialogBinding>(), View.OnClickListener {
    interface OnCloseListener {
        fun close()
    }

    companion object {
        val TAG = StringDecoder.decode(byteArrayOf(), byteArrayOf())

        fun show(
            activity: FragmentActivity?,
            title: String?,
            type: Int,
            accountId: String?,
            listener: OnCloseListener?
        ): WithdrawDialogFragment {
            val manager = activity?.supportFragmentManager
            val fragment =
                manager?.findFragmentByTag(TAG) as? WithdrawDialogFragment ?: newInstance()
            // Only commits for a live activity. Otherwise the returned fragment is configured but
            // never shown.
            if (activity != null && !activity.isDestroyed && !activity.isFinishing) {
                if (!fragment.isAdded && manager != null) {
                    fragment.show(
                        manager,
                        StringDecoder.decode(byteArrayOf(), byteArrayOf())
                    )
                }
            }

            // A null title or accountId leaves the earlier value untouched: empty for a new
            // fragment, or whatever a reused fragment already held.
            title?.let {
                fragment.setTitle(it)
            }
            accountId?.let {
                fragment.setAccountId(it)
            }
            fragment.setType(type)
            fragment.setCloseListener(listener)
            // Set on every call, even when the fragment was not shown because the activity was
            // gone.
            AppConfig.withdrawDialogShown = true
            return fragment
        }

        fun newInstance(): WithdrawDialogFragment {
            val bundle = Bundle()
            val fragment = WithdrawDialogFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Created in onViewCreated, cancelled on dismiss, and cancelled again and cleared on destroy.
     */
    private var presenter: WithdrawPresenter? = null

    private var closeListener: OnCloseListener? = null

    private var title: String = ""
    private var accountId: String = ""

    /**
     * Passed unchanged, together with accountId, to the presenter on each confirm press. Stays 0
     * until setType runs.
     */
    private var type: Int = 0

    override fun applyWindowStyle() {
        super.applyWindowStyle()
        val window = dialog!!.window
        window?.let {
            it.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
            val layoutParams = window.attributes
            layoutParams.gravity = Gravity.CENTER
            layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT
            layoutParams.windowAnimations = themeResId
            window.attributes = layoutParams
        }
        isCancelable = false
    }

    override fun createBinding(): VideoTaskWxDialogBinding {
        return VideoTaskWxDialogBinding.inflate(layoutInflater)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        bindListeners()
        initPresenter()
    }

    private fun initViews() {
        binding.closeIv.isVisible = true
        // Reads title when the view is created. The show transaction commits asynchronously, so
        // setters called right after show still run before this. A reused fragment that is already
        // added is not rebuilt, so a later title only updates the field.
        SpanUtils.with(binding.contentTv)
            .append(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            .append(title)
            .setForegroundColor(ColorResolver.getColor(R.color.color_EF454B))
            .append(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            .append(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            .create()
    }

    private fun bindListeners() {
        binding.dialogBtn.setOnClickListener(this)
        binding.closeIv.setOnClickListener(this)
    }

    private fun initPresenter() {
        // Success callbacks other than the transfer do nothing. Every failure callback, onError
        // and onWechatTransferSuccess end in closeDialog.
        presenter =
            WithdrawPresenter(requireContext(), object : WithdrawPresenter.WithdrawCallback {

                override fun onWechatAuthSuccess(openId: String) {
                }

                override fun onWechatAuthFailed(errorInfo: String) {
                    closeDialog()
                }

                override fun onGetOpenIdSuccess(openId: String) {
                }

                override fun onGetOpenIdFailed(openId: String) {
                    closeDialog()
                }

                override fun onUpdateOpenIdSuccess() {
                }

                override fun onUpdateOpenIdFailed(errorInfo: String) {
                    closeDialog()
                }

                override fun onWithdrawalData(items: MoneyWithdrawalBean) {
                }

                override fun onWithdrawalSuccess(items: MoneyWithdrawalBean) {
                }

                override fun onWithdrawalFailed(errorInfo: String) {
                    closeDialog()
                }

                override fun onWechatTransferSuccess() {
                    closeDialog()
                }

                override fun onError(t: Throwable) {
                    t.printStackTrace()
                    closeDialog()
                }
            })
    }

    /**
     * Shared by the close icon and the presenter callbacks. Each call dismisses with state loss
     * allowed and then notifies the close listener.
     */
    private fun closeDialog() {
        dismissAllowingStateLoss()
        closeListener?.close()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.dialog_btn -> {
                // Ignore rapid repeated clicks
                if (RequestThrottle.LoginStateCompanion.isThrottled()) {
                    return
                }
                // Only starts the flow. Whether the dialog closes depends on which presenter
                // callback fires afterwards.
                presenter?.setTransferParams(type, accountId)
            }

            R.id.close_iv -> {
                // Closes without touching the presenter directly. The dismiss still reaches
                // onDismiss, which cancels it.
                closeDialog()
            }
        }
    }

    fun setTitle(title: String) {
        this.title = title
    }

    fun setAccountId(accountId: String) {
        this.accountId = accountId
    }

    fun setCloseListener(closeListener: OnCloseListener?) {
        this.closeListener = closeListener
    }

    fun setType(type: Int) {
        this.type = type
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Runs for every dismissal, including the one from closeDialog, so presenter work is
        // cancelled whenever the dialog goes away.
        presenter?.cancel()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelled again and set to null, so any later onDismiss finds no presenter to call.
        presenter?.cancel()
        presenter = null
    }
}
