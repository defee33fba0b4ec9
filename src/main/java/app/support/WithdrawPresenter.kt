/*
 * Runs a WeChat-backed cash-out in stages. It starts WeChat authorization, waits for the auth
 * result on RxBus, trades the returned code for an openId through RemoteRepository and saves that
 * id on the user's wallet. Next it either places a money withdrawal or fetches a transfer package,
 * and finally opens WeChat's business view with the merchant id, app id and package. The values
 * from setWithdrawParams or setTransferParams are kept in fields and read again at the end of this
 * async chain, and transferMode decides which request is made. Each stage reports to the optional
 * callback, and the subscriptions are collected in one CompositeDisposable that cancel clears.
 */
package app.support

import support.AppConfig
import android.content.Context

import app.event.WeChatAuthResult

import cc.pelrimex.tool.App
import cc.pelrimex.tool.model.bean.MoneyWithdrawalBean
import cc.pelrimex.tool.model.bean.WechatInfoByCodeBean
import cc.pelrimex.tool.model.bean.queryBean.MoneyWithdrawalParam
import cc.pelrimex.tool.model.bean.queryBean.WeChatIdVO
import cc.pelrimex.tool.model.remote.RemoteRepository

import com.tencent.mm.opensdk.modelbiz.WXOpenBusinessView
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.WXAPIFactory

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.net.URLEncoder

import core.RxBus
import util.StringDecoder

/**
 * When callback is null every stage still runs, but nothing is reported. context is used only to
 * build the WeChat API for the transfer launch, while authorization uses the app's static context.
 */
class WithdrawPresenter(private val context: Context, private val callback: WithdrawCallback?) {

    interface WithdrawCallback {
        fun onWechatAuthSuccess(code: String)
        fun onWechatAuthFailed(message: String)
        fun onGetOpenIdSuccess(openId: String)
        fun onGetOpenIdFailed(message: String)
        fun onUpdateOpenIdSuccess()
        fun onUpdateOpenIdFailed(message: String)
        fun onWithdrawalSuccess(bean: MoneyWithdrawalBean)
        fun onWithdrawalData(bean: MoneyWithdrawalBean)
        fun onWithdrawalFailed(message: String)
        fun onWechatTransferSuccess()
        fun onError(throwable: Throwable)
    }

    /**
     * Holds the network and RxBus subscriptions so that cancel can drop them with one call.
     */
    private val disposables = CompositeDisposable()
    private val repository = RemoteRepository.getInstance()
    /**
     * The pending RxBus auth listener, kept on its own so that a second auth launch does not add a
     * second listener and so it can be dropped once a result arrives.
     */
    private var authDisposable: Disposable? = null

    /**
     * Withdrawal inputs saved by setWithdrawParams and reused by requestWithdrawal and by the
     * re-auth path once the async chain finishes.
     */
    private var amount: Int = 0
    private var remark: String = ""
    private var withdrawType: Int = 0
    private var channel: Int = 0
    private var ratio: Float = 0f
    /**
     * Set by both setters, so whichever setter ran last decides which request follows a successful
     * openId update.
     */
    private var transferMode: Boolean = false
    private var transferId: Int = 0
    private var transferPackage: String = ""

    /**
     * With the defaults, this means withdrawType 1, channel 0, an empty remark and ratio 0.
     * Calling it clears transferMode, so an earlier setTransferParams is forgotten.
     */
    fun setWithdrawParams(amount: Int, channel: Int = 0, withdrawType: Int = 1, remark: String = "", ratio: Float = 0f) {
        this.transferMode = false
        this.amount = amount
        this.withdrawType = withdrawType
        this.remark = remark
        this.channel = channel
        this.ratio = ratio
        launchWechatAuth()
    }

    /**
     * Only the transfer id and package change here; amount and the other withdrawal fields keep
     * their last values but are not used while transferMode is true.
     */
    fun setTransferParams(transferId: Int, transferPackage: String) {
        this.transferMode = true
        this.transferId = transferId
        this.transferPackage = transferPackage
        launchWechatAuth()
    }

    /**
     * clear, unlike dispose, leaves the composite usable, so a new flow can start after cancel.
     * Nulling authDisposable lets subscribeWechatAuth subscribe again.
     */
    fun cancel() {
        if (!disposables.isDisposed) {
            disposables.clear()
        }
        authDisposable?.takeIf { !it.isDisposed }?.dispose()
        authDisposable = null
    }

    /**
     * Sends the auth request and only then starts listening for the reply. If WeChat is not
     * installed, the send returns false or the SDK throws, it shows a toast, reports
     * onWechatAuthFailed and adds no listener.
     */
    fun launchWechatAuth() {
        try {
            val wxApi = WXAPIFactory.createWXAPI(App.getStaticContext(), AppConfig.wechatAppId, true)
            wxApi.registerApp(AppConfig.wechatAppId)
            if (wxApi.isWXAppInstalled) {
                val req = SendAuth.Req()
                req.scope = StringDecoder.decode(byteArrayOf(), byteArrayOf())
                req.state = StringDecoder.decode(byteArrayOf(), byteArrayOf())
                val sendResult = wxApi.sendReq(req)
                if (sendResult) {
                    subscribeWechatAuth()
                } else {
                    ToastUtil.show(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                    callback?.onWechatAuthFailed(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                }
            } else {
                ToastUtil.show(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                callback?.onWechatAuthFailed(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            }
        } catch (e: Exception) {
            ToastUtil.show(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            callback?.onWechatAuthFailed(e.message ?: StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        }
    }

    /**
     * Repeat calls return early while a listener is pending. The listener also goes into
     * disposables so that cancel stops it.
     */
    fun subscribeWechatAuth() {
        if (authDisposable != null) {
            return
        }
        authDisposable = RxBus.getDefault().toObservable(WeChatAuthResult::class.java)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { result ->
                handleWechatAuthResult(result)
            }
        authDisposable?.let { disposable ->
            if (!disposable.isDisposed) {
                disposables.add(disposable)
            }
        }
    }

    /**
     * Handles one auth result and then disposes the listener, so each launch acts on at most one
     * reply; later results are ignored until launchWechatAuth runs again.
     */
    private fun handleWechatAuthResult(result: WeChatAuthResult) {
        if (result.isSuccess) {
            handleWechatAuthSuccess(result)
        } else {
            ToastUtil.show(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            callback?.onWechatAuthFailed(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        }
        authDisposable?.let { disposable ->
            if (!disposable.isDisposed) {
                disposable.dispose()
            }
        }
        authDisposable = null
    }

    /**
     * Checks isSuccess again, so a failed result passed in directly still gives a toast and
     * onWechatAuthFailed instead of a lookup.
     */
    fun handleWechatAuthSuccess(result: WeChatAuthResult) {
        if (result.isSuccess) {
            callback?.onWechatAuthSuccess(result.code)
            fetchWechatInfo(result.code)
        } else {
            ToastUtil.show(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            callback?.onWechatAuthFailed(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        }
    }

    /**
     * Exchanges the auth code for WeChat user info on an io thread and switches back to the main
     * thread for the callbacks.
     */
    fun fetchWechatInfo(code: String) {
        val disposable = repository.getWechatInfoByCode(AppConfig.wechatAppId, code)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ bean ->
                handleWechatInfo(bean)
            }, { throwable ->
                handleWechatInfoError(throwable)
            })
        disposables.add(disposable)
    }

    /**
     * A null bean, a null openId and an empty openId all count as failure. Only a non-empty openId
     * goes on to updateOpenId, so the bean is non-null at the !!.
     */
    private fun handleWechatInfo(bean: WechatInfoByCodeBean?) {
        val openId = bean?.openId
        if (!openId.isNullOrEmpty()) {
            callback?.onGetOpenIdSuccess(openId ?: "")
            updateOpenId(bean!!)
        } else {
            callback?.onGetOpenIdFailed(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        }
    }

    private fun handleWechatInfoError(throwable: Throwable) {
        callback?.onGetOpenIdFailed(throwable.message ?: StringDecoder.decode(byteArrayOf(), byteArrayOf()))
    }

    /**
     * A missing token, openId, session key or unionId is sent as an empty string instead of
     * failing the call.
     */
    fun updateOpenId(bean: WechatInfoByCodeBean) {
        val param = WeChatIdVO(
            bean.accessToken ?: "",
            bean.openId ?: "",
            bean.sessionKey ?: "",
            bean.unionId ?: ""
        )
        val disposable = repository.updateUserWalletOpenId(param)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ result ->
                handleUpdateOpenIdSuccess(result)
            }, { throwable ->
                handleUpdateOpenIdError(throwable)
            })
        disposables.add(disposable)
    }

    /**
     * The Boolean from the server is not checked; any success reply goes on to the withdrawal
     * using the saved fields.
     */
    private fun handleUpdateOpenIdSuccess(result: Boolean) {
        callback?.onUpdateOpenIdSuccess()
        requestWithdrawal(amount, remark, withdrawType)
    }

    private fun handleUpdateOpenIdError(throwable: Throwable) {
        callback?.onUpdateOpenIdFailed(throwable.message ?: StringDecoder.decode(byteArrayOf(), byteArrayOf()))
    }

    /**
     * In transferMode the amount, remark and withdrawType arguments go unused and the request is
     * built from transferId and transferPackage. Otherwise channel and ratio come from the fields,
     * not from arguments.
     */
    fun requestWithdrawal(amount: Int, remark: String, withdrawType: Int) {
        if (transferMode) {
            val disposable = repository.getTransferPackageInfo(transferId, transferPackage)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ result ->
                    handleTransferPackageInfo(result)
                }, { throwable ->
                    handleTransferPackageError(throwable)
                })
            disposables.add(disposable)
        } else {
            val param = MoneyWithdrawalParam(amount, remark, withdrawType, channel, ratio)
            val disposable = repository.moneyWithdrawal(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ result ->
                    handleMoneyWithdrawalSuccess(result)
                }, { throwable ->
                    handleMoneyWithdrawalError(throwable)
                })
            disposables.add(disposable)
        }
    }

    /**
     * The result is processed first, which may open WeChat, and then onWithdrawalData reports the
     * raw bean. The transfer path never calls onWithdrawalData.
     */
    private fun handleMoneyWithdrawalSuccess(bean: MoneyWithdrawalBean) {
        handleWithdrawalResult(bean)
        callback?.onWithdrawalData(bean)
    }

    /**
     * onError receives the throwable first, then onWithdrawalFailed receives its message, or a
     * decoded fallback when the message is null.
     */
    private fun handleMoneyWithdrawalError(throwable: Throwable) {
        callback?.onError(throwable)
        callback?.onWithdrawalFailed(throwable.message ?: StringDecoder.decode(byteArrayOf(), byteArrayOf()))
    }

    private fun handleTransferPackageInfo(bean: MoneyWithdrawalBean) {
        handleWithdrawalResult(bean)
    }

    private fun handleTransferPackageError(throwable: Throwable) {
        callback?.onError(throwable)
        callback?.onWithdrawalFailed(throwable.message ?: StringDecoder.decode(byteArrayOf(), byteArrayOf()))
    }

    /**
     * Shared end of both flows. Three server error codes stop here: one restarts authorization,
     * and two show a toast and report failure. Any other code must come with a non-empty mchId and
     * packageInfo. The bean's outBillNo is then stored in AppConfig if recordOutBillNo is set,
     * channel 1 reports success, and WeChat is opened.
     */
    fun handleWithdrawalResult(bean: MoneyWithdrawalBean) {
        when (bean.errorCode) {
            401218 -> {
                // Authorize with WeChat again, which then repeats the request
                if (transferMode) {
                    launchWechatAuth()
                } else {
                    // Calls setWithdrawParams again with the saved values, which starts
                    // authorization, so after the openId update the same withdrawal is sent again.
                    setWithdrawParams(amount, channel, withdrawType, remark, ratio)
                }
                return
            }
            501100 -> {
                ToastUtil.show(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                callback?.onWithdrawalFailed(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                return
            }
            401220 -> {
                ToastUtil.show(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                callback?.onWithdrawalFailed(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                return
            }
        }

        val mchId = bean.mchId
        val packageInfo = bean.packageInfo
        if (mchId.isNullOrEmpty() || packageInfo.isNullOrEmpty()) {
            callback?.onWithdrawalFailed(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            return
        }

        if (AppConfig.recordOutBillNo) {
            AppConfig.outBillNo = bean.outBillNo
        }

        // Only channel 1 reports onWithdrawalSuccess here, before WeChat opens. Other channels
        // hear back only through onWechatTransferSuccess, and only if the launch is sent.
        if (channel == 1) {
            callback?.onWithdrawalSuccess(bean)
        }

        // The query is built from decoded separators, each followed by a URL-encoded value in this
        // order: mchId, then app id, then packageInfo. The encoding charset is also decoded at
        // runtime.
        try {
            val sb = StringBuilder()
            sb.append(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            sb.append(URLEncoder.encode(bean.mchId, StringDecoder.decode(byteArrayOf(), byteArrayOf())))
            sb.append(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            sb.append(URLEncoder.encode(AppConfig.wechatAppId, StringDecoder.decode(byteArrayOf(), byteArrayOf())))
            sb.append(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            sb.append(URLEncoder.encode(bean.packageInfo, StringDecoder.decode(byteArrayOf(), byteArrayOf())))
            launchWechatTransfer(sb.toString())
        } catch (_: Exception) {
        }
    }

    /**
     * An empty query returns at once. On a successful send, AppConfig records the launch flag and
     * tag before onWechatTransferSuccess is called. A send that returns false reports nothing, and
     * a WeChat below the required level only gets a toast.
     */
    fun launchWechatTransfer(query: String) {
        if (query.isEmpty()) {
            return
        }
        try {
            val wxApi = WXAPIFactory.createWXAPI(context, AppConfig.wechatAppId, true)
            wxApi.registerApp(AppConfig.wechatAppId)
            // Lowest WeChat API level that supports the open business view request
            if (wxApi.wxAppSupportAPI >= 671100211) {
                val req = WXOpenBusinessView.Req()
                req.businessType = StringDecoder.decode(byteArrayOf(), byteArrayOf())
                req.query = query
                val result = wxApi.sendReq(req)
                if (result) {
                    AppConfig.wechatTransferLaunched = true
                    AppConfig.transferTag = StringDecoder.decode(byteArrayOf(), byteArrayOf())
                    callback?.onWechatTransferSuccess()
                }
            } else {
                ToastUtil.show(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
