/*
 * Shows a centered, non-cancelable dialog with a text taken from its fragment arguments, plus
 * close and confirm buttons. Callers go through show, which reuses a WithdrawDialog already
 * registered in the activity's fragment manager, attaches a ConfirmListener and sets the shared
 * AppState.withdrawDialogShowing flag; onDismiss clears that flag. After the view is created, a
 * WithdrawPresenter is built whose callbacks either re-enable confirming or dismiss the dialog.
 * Dismissal and destruction both cancel the presenter and clear the disposables.
 */
package app.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import androidx.fragment.app.FragmentActivity
import app.base.BaseDialogFragment
import app.binding.DialogHomeDailyCashBinding
import app.support.AppState
import app.support.EventTracker
import app.support.WithdrawPresenter
import util.StringDecoder
import cc.pelrimex.tool.R
import cc.pelrimex.tool.model.bean.MoneyWithdrawalBean
import io.reactivex.disposables.CompositeDisposable

/**
 * 提现弹框
 */
class WithdrawDialog : BaseDialogFragment<DialogHomeDailyCashBinding>(), View.OnClickListener {

    companion object {
        private val TAG = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        private val ARG_TEXT = StringDecoder.decode(byteArrayOf(), byteArrayOf())

        /**
         * The text goes into an arguments Bundle so that it survives fragment recreation; argText
         * reads it back.
         */
        fun newInstance(text: String): WithdrawDialog {
            val fragment = WithdrawDialog()
            val args = Bundle()
            args.putString(StringDecoder.decode(byteArrayOf(), byteArrayOf()), text)
            fragment.arguments = args
            return fragment
        }

        /**
         * Returns null without showing anything when activity is null, destroyed or finishing, or
         * when the dialog is already added, so callers must handle a null result.
         */
        fun show(
            activity: FragmentActivity?,
            text: String,
            listener: ConfirmListener?
        ): WithdrawDialog? {
            if (activity == null) {
                return null
            }
            val fm = activity.supportFragmentManager
            var dialog = fm.findFragmentByTag(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            // A new instance is created only when no WithdrawDialog is found; a reused dialog
            // keeps the text it was first created with and ignores the new text.
            if (dialog !is WithdrawDialog) {
                dialog = newInstance(text)
            }
            if (activity.isDestroyed || activity.isFinishing || dialog.isAdded) {
                return null
            }
            // The listener is attached before show, so onConfirm and onDismiss reach the current
            // caller even when the fragment is reused.
            dialog.setListener(listener)
            dialog.show(fm, StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            AppState.withdrawDialogShowing = true
            return dialog
        }
    }

    private var listener: ConfirmListener? = null
    private val disposables = CompositeDisposable()

    private var presenter: WithdrawPresenter? = null
    /**
     * Click guard: a confirm click sets it to false, and it becomes true again after the 5 second
     * delay or on an openId or WeChat auth failure callback.
     */
    private var canConfirm = true

    /**
     * Errors, withdrawal failure and WeChat transfer success dismiss the dialog, while openId and
     * auth failures only re-enable confirm; the other success callbacks do nothing here.
     */
    private fun initPresenter() {
        presenter = WithdrawPresenter(requireContext(), object : WithdrawPresenter.WithdrawCallback {

            override fun onError(error: Throwable) {
                error.printStackTrace()
                dismissAllowingStateLoss()
            }

            override fun onGetOpenIdFailed(message: String) {
                canConfirm = true
            }

            override fun onGetOpenIdSuccess(message: String) {
            }

            override fun onUpdateOpenIdFailed(message: String) {
                canConfirm = true
            }

            override fun onUpdateOpenIdSuccess() {
            }

            override fun onWechatAuthFailed(message: String) {
                canConfirm = true
            }

            override fun onWechatAuthSuccess(message: String) {
            }

            override fun onWechatTransferSuccess() {
                dismissAllowingStateLoss()
            }

            override fun onWithdrawalData(bean: MoneyWithdrawalBean) {
            }

            override fun onWithdrawalFailed(message: String) {
                dismissAllowingStateLoss()
            }

            override fun onWithdrawalSuccess(bean: MoneyWithdrawalBean) {
            }
        })
    }

    /**
     * Because isCancelable is false, back presses and outside touches do not close the dialog;
     * only the close button or a presenter callback does.
     */
    override fun applyWindowStyle() {
        super.applyWindowStyle()
        dialog?.window?.apply {
            setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
            attributes = attributes.apply {
                gravity = Gravity.CENTER
                width = WindowManager.LayoutParams.MATCH_PARENT
                height = WindowManager.LayoutParams.WRAP_CONTENT
                windowAnimations = themeResId
            }
        }
        isCancelable = false
    }

    override fun createBinding(): DialogHomeDailyCashBinding {
        return DialogHomeDailyCashBinding.inflate(layoutInflater)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.amountTv.text = argText
        binding.closeIv.setOnClickListener(this)
        binding.confirmBtn.setOnClickListener(this)
        EventTracker.trackShow(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        // requireContext needs the fragment to be attached, which holds once the view exists.
        initPresenter()
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.close_iv -> {
                EventTracker.trackClick(StringDecoder.decode(byteArrayOf(), byteArrayOf()), StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                dismissAllowingStateLoss()
            }
            // Example: a tap at 0 s blocks further confirms, a tap at 2 s returns early, and at 5
            // s the posted runnable unblocks, unless a failure callback unblocked it sooner.
            R.id.confirm_btn -> {
                if (!canConfirm) return
                canConfirm = false
                binding.confirmBtn.postDelayed({ canConfirm = true }, 5000L)
                EventTracker.trackClick(StringDecoder.decode(byteArrayOf(), byteArrayOf()), StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                presenter?.setWithdrawParams(0, channel = 1)
                listener?.onConfirm()
            }
        }
    }

    fun setListener(listener: ConfirmListener?) {
        this.listener = listener
    }

    /**
     * Yields an empty string when arguments or the stored value is missing.
     */
    val argText: String
        get() = arguments?.getString(ARG_TEXT).orEmpty()

    /**
     * Only cancels the presenter and keeps it; onDestroy cancels again and releases it, and the
     * listener is told last.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        AppState.withdrawDialogShowing = false
        disposables.clear()
        presenter?.cancel()
        listener?.onDismiss()
    }

    override fun onDestroy() {
        super.onDestroy()
        disposables.clear()
        presenter?.cancel()
        presenter = null
    }

    interface ConfirmListener {
        fun onConfirm()

        fun onDismiss()
    }
}
