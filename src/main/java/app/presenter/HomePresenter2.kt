/*
 * Drives the home screen: each public method starts one RemoteRepository request, passes it
 * through RxSchedulers.applySchedulers by way of a small companion helper, and sends its success
 * and error to a companion callback. Each callback takes the presenter as an argument and updates
 * the optional view through it. Several results are not shown at all but written to shared
 * singletons (AppState, AppConfig, UserSession, PreferenceStore) for later reads. A few calls
 * chain together: login and ticket-token success send a basic-info report of type 3, and the
 * device play time result can reload ranking videos, gated by isRetainExpired and a stored
 * timestamp. Every subscription is handed to addDisposable from BasePresenter2, and many requests
 * return early when AppState.offlineMode is set or AppConfig.token is empty.
 */
package app.presenter

import support.AppConfig
import app.home.view.HomeView
import app.home.view.MainPagePresenter

import app.base.BasePresenter2

import app.support.RxSchedulers
import app.support.UserSession
import app.support.DailyResetHelper
import app.support.AppState

import android.text.TextUtils

import util.PreferenceStore
import clock.ServerClock

import cc.pelrimex.tool.model.bean.AdInfoBean
import cc.pelrimex.tool.model.bean.CheckTokenBean
import cc.pelrimex.tool.model.bean.FinishTaskBean
import cc.pelrimex.tool.model.bean.HomeBarBean
import cc.pelrimex.tool.model.bean.HomeBean
import cc.pelrimex.tool.model.bean.LoginBean
import cc.pelrimex.tool.model.bean.OrderBean
import cc.pelrimex.tool.model.bean.PayInfoBean
import cc.pelrimex.tool.model.bean.RedPacketConfigBean
import cc.pelrimex.tool.model.bean.RetentionInfoBean
import cc.pelrimex.tool.model.bean.ReturnInfoBean
import cc.pelrimex.tool.model.bean.ShareConfigBean
import cc.pelrimex.tool.model.bean.ShareUnlockStatusBean
import cc.pelrimex.tool.model.bean.SignInStatusBean
import cc.pelrimex.tool.model.bean.TicketToken
import cc.pelrimex.tool.model.bean.UnreceivedRedPackeBean
import cc.pelrimex.tool.model.bean.UpdateInfoBean
import cc.pelrimex.tool.model.bean.UserInfoBean
import cc.pelrimex.tool.model.bean.VipLevelDiscountInfoBean
import cc.pelrimex.tool.model.bean.WalletConfigBean
import cc.pelrimex.tool.model.bean.queryBean.CreateOrderParam
import cc.pelrimex.tool.model.bean.queryBean.LoginQuery
import cc.pelrimex.tool.model.remote.RemoteRepository

import com.blankj.utilcode.util.LogUtils

import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.functions.Consumer

import util.StringDecoder

/**
 * Callbacks are static companion functions, so each one reaches the view through the passed
 * presenter; view updates are skipped when view is null, but cached state is still written.
 */
class HomePresenter2 : BasePresenter2<HomeView>(), MainPagePresenter {
    /**
     * Return info goes to showReturnInfo; on failure the error is logged and onReturnInfoFailed is
     * called. Unlike loadSignInRecord, this method has no offline guard.
     */
    override fun loadBanner() {
        val d = RemoteRepository.getInstance().getReturnInfo().compose { upstream ->
            applyReturnInfo(upstream)
        }.subscribe(Consumer { bean ->
            onReturnInfoSuccess(
                this,
                bean
            )
        }, Consumer { error -> onReturnInfoError(this, error) })
        addDisposable(d)
    }

    override fun loadSignInRecord() {
        // Offline mode skips the request, so AppState.retentionInfo and the stored initPageType
        // keep their previous values.
        if (AppState.offlineMode) return
        // The result is only cached through cacheRetentionInfo; no view method is called, and
        // errors are only logged.
        val d =
            RemoteRepository.getInstance().getDeviceGroupUser().compose { up ->
                applyDeviceGroupUser(
                    up
                )
            }.subscribe(Consumer { res ->
                cacheRetentionInfo(
                    res
                )
            }, Consumer { err -> onDeviceGroupUserError(err) })
        addDisposable(d)
    }

    override fun loadHomeData() {
        // Requests ranking video with arguments 0 and 1 and passes the list to showWalletList; an
        // error also calls showWalletList with null, so the view must accept null as the failed or
        // empty case.
        val d = RemoteRepository.getInstance().getClickIndexRankingVideo(0, 1).compose { upstream ->
            RxSchedulers.applySchedulers(upstream)
        }.subscribe(Consumer { list ->
            onRankingVideoSuccess(
                this,
                list
            )
        }, Consumer { error -> onRankingVideoError(this, error) })
        addDisposable(d)
    }

    override fun selectTab(tab: Int) {
        // The id sent to sendVip comes from UserSession.getCoins(), falling back to 0 when there
        // is no session instance.
        val userId = UserSession.getInstance()?.getCoins() ?: 0
        // A true result calls showNoNetwork; false, null or an error end with onRefreshDone.
        val d = RemoteRepository.getInstance().sendVip(userId, tab).compose { upstream ->
            applySendVip(
                upstream
            )
        }.subscribe(Consumer { result ->
            onSendVipSuccess(
                this,
                result
            )
        }, Consumer { error -> onSendVipError(this, error) })
        addDisposable(d)
    }

    override fun refreshList() {
        val userId = UserSession.getInstance()?.getCoins() ?: 0
        // The view gets onTokenChecked with the server status, with 1 when status is null, or with
        // 0 when the body is null or the request fails.
        val d = RemoteRepository.getInstance().checkTokenUpdate(userId).compose { up ->
            applyCheckToken(
                up
            )
        }.subscribe(Consumer { info ->
            onCheckTokenSuccess(
                this,
                info
            )
        }, Consumer { error -> onCheckTokenError(this, error) })
        addDisposable(d)
    }

    /**
     * Returns true when the cached ranking videos should be reloaded, comparing server-adjusted
     * time with nextRefresh, which DailyResetHelper.endOfDay derives from the stored last-load
     * time. The result is true whenever serverTime >= nextRefresh, and also before that point if
     * lastCheck is 0 or not earlier than nextRefresh. Example: lastCheck 1000, nextRefresh 5000
     * and serverTime 3000 give false; serverTime 6000 gives true; lastCheck 0 with serverTime
     * below its nextRefresh gives true.
     */
    fun isRetainExpired(): Boolean {
        // Server time is ServerClock.now() plus AppState.serverTimeOffset, the same sum
        // loadRankingVideoCached stores, so both sides of the comparison use one clock.
        val serverTime = ServerClock.now() + AppState.serverTimeOffset
        val store = PreferenceStore.getInstance()
        // Written by loadRankingVideoCached just before each ranking request.
        val lastCheck = store.getLong(AppState.rankingVideoTimeKey)
        val nextRefresh = DailyResetHelper.endOfDay(lastCheck)
        return if (serverTime < nextRefresh && (lastCheck == 0L || lastCheck >= nextRefresh)) true else serverTime >= nextRefresh
    }

    override fun openRedPacket() {
        // The awaken ad is stored in AppState.awakenAdInfo even when the body is null; an error is
        // logged and leaves the old value in place.
        val disposable = RemoteRepository.getInstance().getAwakenAdInfo().compose { upstream ->
            applyAwakenAdInfo(upstream)
        }.subscribe(Consumer { ad ->
            cacheAwakenAdInfo(
                ad
            )
        }, Consumer { error ->
            onAwakenAdInfoError(
                error
            )
        })
        addDisposable(disposable)
    }

    override fun setLikeState(status: Int, visible: Boolean) {
        // Needs both online mode and a non-empty token; otherwise neither the request nor any view
        // call happens.
        if (AppState.offlineMode || TextUtils.isEmpty(AppConfig.token)) return
        // visible is passed unchanged to setRefreshEnabled on success and on error alike, so the
        // view's refresh state is set either way. Retention info is stored only when the body is
        // non-null.
        addDisposable(
            RemoteRepository.getInstance().getRetainActionData(status).compose { upstream ->
                applyRetainAction(
                    upstream
                )
            }.subscribe(Consumer { info ->
                onRetainActionSuccess(
                    this,
                    visible,
                    info
                )
            }, Consumer { error ->
                onRetainActionError(
                    this,
                    visible,
                    error
                )
            })
        )
    }

    override fun removeItem(position: Int) {
        // position is passed straight to reportDevicePlayTime; onDevicePlayTimeSuccess caches the
        // reply and may start a ranking video reload.
        if (AppState.offlineMode) return
        val disposable = RemoteRepository.getInstance().reportDevicePlayTime(position).compose { upstream ->
            applyDevicePlayTime(
                upstream
            )
        }.subscribe(Consumer { info ->
            onDevicePlayTimeSuccess(
                this,
                info
            )
        }, Consumer { error ->
            onDevicePlayTimeError(
                error
            )
        })
        addDisposable(disposable)
    }

    override fun checkUpdate() {
        // reportTypeKey defaults to true, so a missing or true preference reports type 1, and only
        // a stored false reports type 7.
        val userClick = !PreferenceStore.getInstance().getBoolean(AppState.reportTypeKey, true)
        reportUserBasicInfo2(if (userClick) 7 else 1)
    }

    override fun loadConfig() {
        // Share config goes to showShareConfig; errors are dropped with no log and no view call.
        val disposable =
            RemoteRepository.getInstance().shareConfig.compose { up ->
                applyShareConfig(
                    up
                )
            }.subscribe(Consumer { config -> onShareConfigSuccess(this, config) }, Consumer { error -> ignoreShareConfigError(error) })
        addDisposable(disposable)
    }

    /**
     * The timestamp is written before the request rather than on success, so a failed load still
     * updates the time isRetainExpired compares against.
     */
    fun loadRankingVideoCached() {
        // Offline mode returns before the timestamp is written.
        if (AppState.offlineMode) return
        PreferenceStore.getInstance().putLong(AppState.rankingVideoTimeKey, ServerClock.now() + AppState.serverTimeOffset)
        // Called with 0, 3 and 1; the list replaces AppState.rankingVideos, and errors are only
        // logged.
        val disposable = RemoteRepository.getInstance().getRankingVideo(0, 3, 1).compose { up ->
            applyRankingVideo(up)
        }.subscribe(Consumer { data -> cacheRankingVideo(data) }, Consumer { error -> onRankingVideoLoadError(error) })
        addDisposable(disposable)
    }

    /**
     * Both arguments must be non-null: the !! operators throw NullPointerException before any
     * request starts.
     */
    override fun sendReport(sign: String?, flag: Boolean?) {
        loadPayInfo(sign!!, flag!!)
    }

    override fun doLogin(query: LoginQuery?) {
        // The login outcome is handled in onLoginSuccess, which stores the token and user session;
        // errors call onSignInFailed.
        val disposable = RemoteRepository.getInstance().doLogin(query).compose { up ->
            applyDoLogin(up)
        }.subscribe(Consumer { result ->
            onLoginSuccess(
                this,
                result
            )
        }, Consumer { error -> onLoginError(this, error) })
        addDisposable(disposable)
    }

    override fun loadUserProfile() {
        // A non-empty ticket token replaces AppConfig.token, then a type 3 basic-info report is
        // sent and onTokenRefreshed is called; errors are only logged.
        val disposable =
            RemoteRepository.getInstance().tokenByTicket.compose { upstream -> applyTokenByTicket(upstream) }.subscribe(Consumer { token -> onTicketTokenSuccess(this, token) }, Consumer { error -> onTicketTokenError(error) })
        addDisposable(disposable)
    }

    override fun showSignInDialog() {
        // As with the red packet config, the failure path passes null to the same view method used
        // for success.
        val disposable =
            RemoteRepository.getInstance().getUnreceivedRedPacketList().compose { upstream ->
                RxSchedulers.applySchedulers(upstream)
            }.subscribe(Consumer { list -> onUnreceivedRedPacketSuccess(this, list) }, Consumer { error -> onUnreceivedRedPacketError(this, error) })
        addDisposable(disposable)
    }

    override fun getAllLikeList() {
        // Like-list results and errors both go to showLikeList, with null meaning failure.
        val disposable =
            RemoteRepository.getInstance().allLikeList.compose { up -> applyAllLikeList(up) }.subscribe(Consumer { data -> onAllLikeListSuccess(this, data) }, Consumer { error -> onAllLikeListError(this, error) })
        addDisposable(disposable)
    }

    override fun getBindLikeList() {
        if (AppState.offlineMode) return
        // Offline mode skips the request; results go to showBanners, and an error passes null.
        val d = RemoteRepository.getInstance().getBindLikeList().compose { upstream ->
            applyBindLikeList(upstream)
        }.subscribe(Consumer { banners ->
            onBindLikeListSuccess(
                this,
                banners
            )
        }, Consumer { error -> onBindLikeListError(this, error) })
        addDisposable(d)
    }

    override fun getHomeBarInfo() {
        // A null home bar body and a failed request both lead to showSignInEmpty.
        val d =
            RemoteRepository.getInstance().homeBarInfo.compose { upstream -> applyHomeBar(upstream) }.subscribe(Consumer { bean -> onHomeBarSuccess(this, bean) }, Consumer { error -> onHomeBarError(this, error) })
        addDisposable(d)
    }

    override fun getRedPacketConfigData() {
        val d = RemoteRepository.getInstance().getRedPacketConfigData().compose { upstream ->
            RxSchedulers.applySchedulers(upstream)
        }.subscribe(Consumer { data -> onRedPacketConfigSuccess(this, data) }, Consumer { error -> onRedPacketConfigError(this, error) })
        addDisposable(d)
    }

    override fun getShareUnlockStatus() {
        // Only updates AppState.shareUnlocked; there is no view call.
        val d = RemoteRepository.getInstance().getShareUnlockStatus().compose { upstream ->
            applyShareUnlockStatus(upstream)
        }.subscribe(Consumer { status ->
            onShareUnlockStatusSuccess(
                status
            )
        }, Consumer { error -> onShareUnlockStatusError(error) })
        addDisposable(d)
    }

    override fun getSignInTaskAward() {
        // The award result goes to showTaskFinished; errors are only logged.
        val disposable =
            RemoteRepository.getInstance().signInTaskAward.compose { up -> applySignInTaskAward(up) }.subscribe(Consumer { result -> onSignInTaskAwardSuccess(this, result) }, Consumer { error -> onSignInTaskAwardError(error) })
        addDisposable(disposable)
    }

    override fun getTodaySignInStatus() {
        // The status goes to showSignInRecord; errors are only logged.
        val disposable =
            RemoteRepository.getInstance().todaySignInStatus.compose { up -> applyTodaySignInStatus(up) }.subscribe(Consumer { status -> onSignInStatusSuccess(this, status) }, Consumer { error -> onSignInStatusError(error) })
        addDisposable(disposable)
    }

    override fun getUserInfo() {
        // Without a token no request is made.
        if (TextUtils.isEmpty(AppConfig.token)) return
        val disposable =
            RemoteRepository.getInstance().userInfo.compose { up -> applyUserInfo(up) }.subscribe(Consumer { info -> onUserInfoSuccess(this, info) }, Consumer { error -> onUserInfoError(error) })
        addDisposable(disposable)
    }

    override fun getUserWalletConfigList() {
        // Offline mode skips the request; errors are dropped, leaving AppConfig.walletConfig and
        // AppState.walletConfigData unchanged.
        if (AppState.offlineMode) return
        val disposable =
            RemoteRepository.getInstance().userWalletConfigList.compose { upstream -> RxSchedulers.applySchedulers(upstream) }.subscribe(Consumer { list -> onWalletConfigLoaded(list) }, Consumer { error -> ignoreWalletConfigError(error) })
        addDisposable(disposable)
    }

    override fun searchKeyword(keyword: String?) {
        // An empty or null keyword returns without a request.
        if (TextUtils.isEmpty(keyword)) return
        // The keyword is sent to finishTask with a decoded constant and 0; only errorCode 501000
        // reaches the view, and errors call onLoadEmpty.
        val disposable = RemoteRepository.getInstance()
            .finishTask(keyword, StringDecoder.decode(byteArrayOf(), byteArrayOf()), 0)
            .compose { up -> applyFinishTask(up) }
            .subscribe(Consumer { result -> onFinishTaskSuccess(this, result) }, Consumer { error -> onFinishTaskError(this, error) })
        addDisposable(disposable)
    }

    override fun showAdBanner() {
        // Reports user info with true; the view gets onUserInfoReported(true) only for a true
        // result, and false for a null or false result or an error.
        val d = RemoteRepository.getInstance().reportUserInfo(true).compose { up -> applyReportUserInfo(up) }.subscribe(Consumer { ok -> onReportUserInfoSuccess(this, ok) }, Consumer { error -> onReportUserInfoError(this, error) })
        addDisposable(d)
    }

    override fun refreshBalance() {
        // The model feed ad is cached in AppState.modelFeedAdInfo without a view call.
        val d = RemoteRepository.getInstance().modelFeedAd.compose { up -> applyModelFeedAd(up) }.subscribe(Consumer { ad -> cacheModelFeedAd(ad) }, Consumer { error -> onModelFeedAdError(error) })
        addDisposable(d)
    }

    override fun closeDialog() {
        // firstHomeLoadKey defaults to true and onHomePageSuccess sets it to false, so after one
        // successful home load this method only calls onRedPacketClosed. A failed load leaves the
        // flag true, so the next call requests again.
        if (AppState.offlineMode || !PreferenceStore.getInstance().getBoolean(AppState.firstHomeLoadKey, true)) {
            view?.onRedPacketClosed()
        } else {
            // The flag is read again here; this branch is entered only after it was read as true.
            val disposable = RemoteRepository.getInstance().getHomePageData("", PreferenceStore.getInstance().getBoolean(AppState.firstHomeLoadKey, true))
                    .compose { up -> applyHomePageData(up) }
                    .subscribe(Consumer { result -> onHomePageSuccess(this, result) }, Consumer { error -> onHomePageError(this, error) })
            addDisposable(disposable)
        }
    }

    override fun createOrder2(loading: Boolean, title: String?, price: Float?, desc: String?, paymentType: Int) {
        // Skipped offline or without a token; errors are dropped, so the view gets no callback in
        // any of these cases.
        if (AppState.offlineMode || TextUtils.isEmpty(AppConfig.token)) return
        // channelId is chosen by the loading flag: one decoded value by default, and a reassigned
        // one when loading is true.
        var channelId = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        if (loading) {
            channelId = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        }
        // paymentType 1 maps to payType 4, and any other value, such as 0 or 2, maps to 5; the
        // same payType is later handed to onPayCallback.
        val payType = if (paymentType == 1) 4 else 5
        // The user id comes from getCoins(), or 0 when there is no session.
        val userId = UserSession.getInstance()?.getCoins() ?: 0
        // Positional arguments: only userId, channelId, payType, title, price and desc vary here;
        // the rest are fixed zeros and a 1.
        val param = CreateOrderParam(
            0,
            0,
            userId,
            0,
            channelId,
            1,
            payType,
            title,
            price,
            desc
        )
        val disposable = RemoteRepository.getInstance().createOrder(param)
            .compose { up -> applyCreateOrder(up) }
            .subscribe(Consumer { order -> onCreateOrderSuccess(loading, this, payType, order) }, Consumer { error -> ignoreCreateOrderError(error) })
        addDisposable(disposable)
    }

    override fun resumeAutoPlay() {
        // Requires a non-empty token; errors from receiveRedPacket are logged.
        if (AppConfig.token.isNullOrEmpty()) return
        val disposable = RemoteRepository.getInstance().receiveRedPacket()
            .compose { upstream -> RxSchedulers.applySchedulers(upstream) }
            .subscribe(Consumer { result -> onRedPacketReceived(result) }, Consumer { error -> onReceiveRedPacketError(error) })
        addDisposable(disposable)
    }

    override fun loadVipInfo() {
        // Update info goes to showUpdateDialog; on error hideProgress is called after logging.
        val disposable =
            RemoteRepository.getInstance().updateInfo.compose { up -> applyUpdateInfo(up) }.subscribe(Consumer { info -> onUpdateInfoSuccess(this, info) }, Consumer { err -> onUpdateInfoError(this, err) })
        addDisposable(disposable)
    }

    override fun copyText(text: String) {
        // On success the reported text is saved under umTokenKey whatever the Boolean result is;
        // on error nothing is saved.
        val disposable = RemoteRepository.getInstance().reportUmToken(text).compose { up -> applyUmToken(up) }.subscribe(Consumer { result -> onUmTokenReported(text, result) }, Consumer { error -> onUmTokenError(error) })
        addDisposable(disposable)
    }

    override fun setVisible(visible: Boolean) {
        // Offline mode skips the request; visible is forwarded as needPopup to showVipDiscount,
        // and errors are dropped.
        if (AppState.offlineMode) return
        val d = RemoteRepository.getInstance().vipLevelDiscountInfo.compose { up -> applyVipLevelDiscount(up) }.subscribe(Consumer { info -> onVipLevelDiscountSuccess(this, visible, info) }, Consumer { err -> ignoreVipLevelDiscountError(err) })
        addDisposable(d)
    }

    /**
     * Also reached through sendReport; fromDialog reaches showPayInfo unchanged, and errors are
     * dropped without a view call.
     */
    fun loadPayInfo(sign: String, fromDialog: Boolean) {
        val disposable = RemoteRepository.getInstance().findPayInfo(sign).compose { up -> applyPayInfo(up) }.subscribe(Consumer { result ->
            onPayInfoSuccess(
                this,
                fromDialog,
                result
            )
        }, Consumer { err -> ignorePayInfoError(err) })
        addDisposable(disposable)
    }

    /**
     * Private, but the companion callbacks call it: login and ticket-token success pass 3, and
     * checkUpdate passes 1 or 7. Success and error both end with hideSignInDialog.
     */
    private fun reportUserBasicInfo2(type: Int) {
        val d = RemoteRepository.getInstance().reportUserBasicInfo(type).compose { up -> applyReportBasicInfo(up) }.subscribe(Consumer { result ->
            onReportBasicInfoSuccess(
                this,
                result
            )
        }, Consumer { err -> onReportBasicInfoError(this, err) })
        addDisposable(d)
    }

    companion object {
        /**
         * Each apply* helper below only delegates to RxSchedulers.applySchedulers for its response
         * type; the generic variants accept any element type.
         */
        fun applyReturnInfo(upstream: Single<ReturnInfoBean?>): SingleSource<ReturnInfoBean?> {
            return RxSchedulers.applySchedulers(upstream)
        }

        fun applyCheckToken(upstream: Single<CheckTokenBean?>): SingleSource<CheckTokenBean?> {
            return RxSchedulers.applySchedulers(upstream)
        }

        @kotlin.jvm.JvmStatic
        fun applyHomePageData(upstream: Single<HomeBean?>): SingleSource<HomeBean?> {
            return RxSchedulers.applySchedulers(upstream)
        }

        @kotlin.jvm.JvmStatic
        fun applyRetainAction(upstream: Single<RetentionInfoBean?>): SingleSource<RetentionInfoBean?> {
            return RxSchedulers.applySchedulers(upstream)
        }

        fun applyShareConfig(upstream: Single<ShareConfigBean?>): SingleSource<ShareConfigBean?> {
            return RxSchedulers.applySchedulers(upstream)
        }

        fun applyFinishTask(upstream: Single<FinishTaskBean?>): SingleSource<FinishTaskBean?> {
            return RxSchedulers.applySchedulers(upstream)
        }

        @kotlin.jvm.JvmStatic
        fun applyAwakenAdInfo(upstream: Single<AdInfoBean?>): SingleSource<AdInfoBean?> {
            return RxSchedulers.applySchedulers(upstream)
        }

        @kotlin.jvm.JvmStatic
        fun applyModelFeedAd(upstream: Single<AdInfoBean?>): SingleSource<AdInfoBean?> {
            return RxSchedulers.applySchedulers(upstream)
        }

        @kotlin.jvm.JvmStatic
        fun applyHomeBar(upstream: Single<HomeBarBean?>): SingleSource<HomeBarBean?> {
            return RxSchedulers.applySchedulers(upstream)
        }

        @kotlin.jvm.JvmStatic
        fun applyUpdateInfo(upstream: Single<UpdateInfoBean?>): SingleSource<UpdateInfoBean?> {
            return RxSchedulers.applySchedulers(upstream)
        }

        @kotlin.jvm.JvmStatic
        fun applyVipLevelDiscount(upstream: Single<VipLevelDiscountInfoBean?>): SingleSource<VipLevelDiscountInfoBean?> {
            return RxSchedulers.applySchedulers(upstream)
        }

        @kotlin.jvm.JvmStatic
        fun applyReportUserInfo(upstream: Single<Boolean?>): SingleSource<Boolean?> {
            return RxSchedulers.applySchedulers(upstream)
        }

        @kotlin.jvm.JvmStatic
        fun applyReportBasicInfo(upstream: Single<Boolean?>): SingleSource<Boolean?> {
            return RxSchedulers.applySchedulers(upstream)
        }

        @kotlin.jvm.JvmStatic
        fun applyCreateOrder(upstream: Single<OrderBean?>): SingleSource<OrderBean?> {
            return RxSchedulers.applySchedulers(upstream)
        }

        fun applyDeviceGroupUser(upstream: Single<RetentionInfoBean?>): SingleSource<RetentionInfoBean?> {
            return RxSchedulers.applySchedulers(upstream)
        }

        @kotlin.jvm.JvmStatic
        fun applyDevicePlayTime(upstream: Single<RetentionInfoBean?>): SingleSource<RetentionInfoBean?> {
            return RxSchedulers.applySchedulers(upstream)
        }

        /**
         * Generic, so the element type is set by the repository call that uses it.
         */
        fun <T> applyAllLikeList(upstream: Single<T>): SingleSource<T> {
            return RxSchedulers.applySchedulers(upstream)
        }

        fun <T> applyBindLikeList(upstream: Single<T>): SingleSource<T> {
            return RxSchedulers.applySchedulers(upstream)
        }

        fun applySendVip(upstream: Single<Boolean?>): SingleSource<Boolean?> {
            return RxSchedulers.applySchedulers(upstream)
        }

        fun <T> applyRankingVideo(upstream: Single<T>): SingleSource<T> {
            return RxSchedulers.applySchedulers(upstream)
        }

        fun applyUserInfo(upstream: Single<UserInfoBean>): SingleSource<UserInfoBean> {
            return RxSchedulers.applySchedulers(upstream)
        }

        fun applyDoLogin(upstream: Single<LoginBean>): SingleSource<LoginBean> {
            return RxSchedulers.applySchedulers(upstream)
        }

        fun applyPayInfo(upstream: Single<PayInfoBean?>): SingleSource<PayInfoBean?> {
            return RxSchedulers.applySchedulers(upstream)
        }

        fun applyTodaySignInStatus(upstream: Single<SignInStatusBean?>): SingleSource<SignInStatusBean?> {
            return RxSchedulers.applySchedulers(upstream)
        }

        fun applyShareUnlockStatus(upstream: Single<ShareUnlockStatusBean?>): SingleSource<ShareUnlockStatusBean?> {
            return RxSchedulers.applySchedulers(upstream)
        }

        fun applySignInTaskAward(upstream: Single<FinishTaskBean?>): SingleSource<FinishTaskBean?> {
            return RxSchedulers.applySchedulers(upstream)
        }

        fun applyTokenByTicket(upstream: Single<TicketToken?>): SingleSource<TicketToken?> {
            return RxSchedulers.applySchedulers(upstream)
        }

        fun applyUmToken(upstream: Single<Boolean?>): SingleSource<Boolean?> {
            return RxSchedulers.applySchedulers(upstream)
        }

        @kotlin.jvm.JvmStatic
        fun onReturnInfoSuccess(presenter: HomePresenter2, result: ReturnInfoBean?) {
            presenter.view?.showReturnInfo(result)
        }

        @kotlin.jvm.JvmStatic
        fun onReturnInfoError(presenter: HomePresenter2, err: Throwable?) {
            // Logs first, then lets the view react through onReturnInfoFailed.
            LogUtils.e(err)
            presenter.view?.onReturnInfoFailed()
        }

        @kotlin.jvm.JvmStatic
        fun onDeviceGroupUserError(err: Throwable?) {
            LogUtils.e(err)
        }

        @kotlin.jvm.JvmStatic
        fun onRankingVideoSuccess(presenter: HomePresenter2, data: MutableList<*>?) {
            presenter.view?.showWalletList(data)
        }

        @kotlin.jvm.JvmStatic
        fun onRankingVideoError(presenter: HomePresenter2, err: Throwable?) {
            presenter.view?.showWalletList(null)
        }

        @kotlin.jvm.JvmStatic
        fun onSendVipSuccess(presenter: HomePresenter2, canRefresh: Boolean?) {
            // Only a true value calls showNoNetwork; null is handled like false.
            if (canRefresh == true) {
                presenter.view?.showNoNetwork()
            } else {
                presenter.view?.onRefreshDone()
            }
        }

        @kotlin.jvm.JvmStatic
        fun onSendVipError(presenter: HomePresenter2, err: Throwable?) {
            // An error ends the refresh the same way a false result does.
            LogUtils.e(err)
            presenter.view?.onRefreshDone()
        }

        @kotlin.jvm.JvmStatic
        fun onCheckTokenSuccess(presenter: HomePresenter2, info: CheckTokenBean?) {
            // Returns early when there is no view; otherwise a null body maps to status 0 and a
            // null status to 1.
            if (presenter.view == null) return
            if (info == null) {
                presenter.view?.onTokenChecked(0)
            } else {
                presenter.view?.onTokenChecked(info.status ?: 1)
            }
        }

        @kotlin.jvm.JvmStatic
        fun onCheckTokenError(presenter: HomePresenter2, err: Throwable?) {
            LogUtils.e(err)
            // A failed check reports status 0, the same as a null body.
            presenter.view?.onTokenChecked(0)
        }

        @kotlin.jvm.JvmStatic
        fun onDevicePlayTimeSuccess(presenter: HomePresenter2, info: RetentionInfoBean?) {
            // A null body leaves all cached state untouched and starts no reload.
            if (info == null) return
            AppState.retentionInfo = info
            // initPageType defaults to 1 when missing, before it is persisted.
            val tab = info.initPageType ?: 1
            PreferenceStore.getInstance().putInt(AppState.initPageTypeKey, tab)
            if (StringDecoder.decode(byteArrayOf(), byteArrayOf()) == info.retainAction) {
                val shouldRefresh = presenter.isRetainExpired()
                // The reload also runs when the cache is empty, even if isRetainExpired returns
                // false.
                val isEmpty = AppState.rankingVideos == null || AppState.rankingVideos.isEmpty()
                if (shouldRefresh || isEmpty) {
                    // loadRankingVideoCached itself returns early in offline mode.
                    presenter.loadRankingVideoCached()
                }
            }
        }

        @kotlin.jvm.JvmStatic
        fun onDevicePlayTimeError(err: Throwable?) {
            LogUtils.e(err)
        }

        @kotlin.jvm.JvmStatic
        fun cacheRetentionInfo(info: RetentionInfoBean?) {
            if (info == null) return
            AppState.retentionInfo = info
            val tab = info.initPageType ?: 1
            PreferenceStore.getInstance().putInt(AppState.initPageTypeKey, tab)
        }

        @kotlin.jvm.JvmStatic
        fun onRetainActionSuccess(presenter: HomePresenter2, isFollowAction: Boolean, info: RetentionInfoBean?) {
            if (info != null) {
                AppState.retainActionInfo = info
            }
            presenter.view?.setRefreshEnabled(isFollowAction)
        }

        @kotlin.jvm.JvmStatic
        fun onRetainActionError(presenter: HomePresenter2, isFollowAction: Boolean, err: Throwable?) {
            // The view is updated before logging, with the same flag as on success.
            presenter.view?.setRefreshEnabled(isFollowAction)
            LogUtils.e(err)
        }

        @kotlin.jvm.JvmStatic
        fun onAllLikeListSuccess(presenter: HomePresenter2, data: MutableList<*>?) {
            presenter.view?.showLikeList(data)
        }

        @kotlin.jvm.JvmStatic
        fun onAllLikeListError(presenter: HomePresenter2, err: Throwable?) {
            // Null tells the view that the list failed to load.
            presenter.view?.showLikeList(null)
            LogUtils.e(err)
        }

        @kotlin.jvm.JvmStatic
        fun onBindLikeListSuccess(presenter: HomePresenter2, items: MutableList<*>?) {
            presenter.view?.showBanners(items)
        }

        @kotlin.jvm.JvmStatic
        fun onBindLikeListError(presenter: HomePresenter2, err: Throwable?) {
            presenter.view?.showBanners(null)
            LogUtils.e(err)
        }

        @kotlin.jvm.JvmStatic
        fun onShareUnlockStatusSuccess(status: ShareUnlockStatusBean?) {
            if (status != null) {
                AppState.shareUnlocked = status.status == 1
            }
        }

        @kotlin.jvm.JvmStatic
        fun onShareUnlockStatusError(err: Throwable?) {
            LogUtils.e(err)
        }

        @kotlin.jvm.JvmStatic
        fun onShareConfigSuccess(presenter: HomePresenter2, item: ShareConfigBean?) {
            presenter.view?.showShareConfig(item)
        }

        @kotlin.jvm.JvmStatic
        fun ignoreShareConfigError(err: Throwable?) {
        }

        @kotlin.jvm.JvmStatic
        fun onCreateOrderSuccess(loading: Boolean, presenter: HomePresenter2, payType: Int, order: OrderBean?) {
            // A null order changes nothing, not even AppConfig.orderId.
            if (order == null) return
            // orderId is stored before any view call, so it is set even when view is null.
            AppConfig.orderId = order.orderId
            if (loading) {
                if (order.dataType == 2) {
                    presenter.view?.onOrderCreated(order)
                } else {
                    presenter.view?.onPayCallback(order, payType)
                }
            } else {
                presenter.view?.onOrderFailed(order)
            }
        }

        @kotlin.jvm.JvmStatic
        fun ignoreCreateOrderError(err: Throwable?) {
        }

        fun onTicketTokenSuccess(presenter: HomePresenter2, token: TicketToken?) {
            // An empty token string is handled like a null body: nothing is stored or reported.
            if (token == null || TextUtils.isEmpty(token.token)) return
            AppConfig.token = token.token
            // The token is stored first, then the type 3 report is sent.
            presenter.reportUserBasicInfo2(3)
            presenter.view?.onTokenRefreshed()
        }

        fun onTicketTokenError(err: Throwable?) {
            LogUtils.e(err)
        }

        // Caches the wallet config and the first entry of type 1
        fun onWalletConfigLoaded(config: WalletConfigBean?) {
            // secondItem stays null when config or its list is null or no entry has type 1, and
            // that null still overwrites AppState.walletConfigData.
            var secondItem: WalletConfigBean.WalletConfigBeanData? = null
            // The whole config is stored even when it is null.
            AppConfig.walletConfig = config
            if (config != null) {
                val items = config.list
                if (items != null) {
                    for (item in items) {
                        // The loop breaks at the first match, so later type 1 entries are not
                        // used.
                        if (item != null && item.type != null && item.type == 1) {
                            secondItem = item
                            break
                        }
                    }
                }
            }
            AppState.walletConfigData = secondItem
        }

        fun ignoreWalletConfigError(err: Throwable?) {
        }

        @kotlin.jvm.JvmStatic
        fun cacheAwakenAdInfo(ad: AdInfoBean?) {
            AppState.awakenAdInfo = ad
        }

        @kotlin.jvm.JvmStatic
        fun onAwakenAdInfoError(err: Throwable?) {
            LogUtils.e(err)
        }

        fun cacheModelFeedAd(ad: AdInfoBean?) {
            AppState.modelFeedAdInfo = ad
        }

        @kotlin.jvm.JvmStatic
        fun onModelFeedAdError(err: Throwable?) {
            LogUtils.e(err)
        }

        fun cacheRankingVideo(feed: MutableList<*>?) {
            // Replaces the cache, also with null; onDevicePlayTimeSuccess treats a null or empty
            // cache as a reason to reload.
            AppState.rankingVideos = feed
        }

        @kotlin.jvm.JvmStatic
        fun onRankingVideoLoadError(err: Throwable?) {
            LogUtils.e(err)
        }

        @kotlin.jvm.JvmStatic
        fun onReportUserInfoSuccess(presenter: HomePresenter2, canRefresh: Boolean?) {
            // canRefresh == true maps null to false.
            presenter.view?.onUserInfoReported(canRefresh == true)
        }

        @kotlin.jvm.JvmStatic
        fun onReportUserInfoError(presenter: HomePresenter2, err: Throwable?) {
            LogUtils.e(err)
            presenter.view?.onUserInfoReported(false)
        }

        fun onFinishTaskSuccess(presenter: HomePresenter2, result: FinishTaskBean?) {
            // A null result, a null errorCode or any code other than 501000 returns without a view
            // call.
            if (result == null || result.errorCode == null || result.errorCode != 501000) return
            presenter.view?.onTaskReward(result)
        }

        fun onFinishTaskError(presenter: HomePresenter2, err: Throwable?) {
            LogUtils.e(err)
            // Errors show the empty state after logging.
            presenter.view?.onLoadEmpty()
        }

        @kotlin.jvm.JvmStatic
        fun ignorePayInfoError(err: Throwable?) {
        }

        @kotlin.jvm.JvmStatic
        fun onPayInfoSuccess(presenter: HomePresenter2, fromDialog: Boolean, info: PayInfoBean?) {
            presenter.view?.showPayInfo(info, fromDialog)
        }

        @kotlin.jvm.JvmStatic
        fun onUpdateInfoSuccess(presenter: HomePresenter2, info: UpdateInfoBean?) {
            presenter.view?.showUpdateDialog(info)
        }

        @kotlin.jvm.JvmStatic
        fun onUpdateInfoError(presenter: HomePresenter2, err: Throwable?) {
            LogUtils.e(err)
            presenter.view?.hideProgress()
        }

        @kotlin.jvm.JvmStatic
        fun onVipLevelDiscountSuccess(presenter: HomePresenter2, needPopup: Boolean, data: VipLevelDiscountInfoBean?) {
            presenter.view?.showVipDiscount(data, needPopup)
        }

        @kotlin.jvm.JvmStatic
        fun ignoreVipLevelDiscountError(err: Throwable?) {
        }

        @kotlin.jvm.JvmStatic
        fun onReportBasicInfoSuccess(presenter: HomePresenter2, result: Boolean?) {
            // The Boolean result is not checked; the dialog is hidden for any reply.
            presenter.view?.hideSignInDialog()
        }

        @kotlin.jvm.JvmStatic
        fun onReportBasicInfoError(presenter: HomePresenter2, err: Throwable?) {
            presenter.view?.hideSignInDialog()
            LogUtils.e(err)
        }

        fun onRedPacketReceived(result: Any?) {
        }

        @kotlin.jvm.JvmStatic
        fun onReceiveRedPacketError(err: Throwable?) {
            LogUtils.e(err)
        }

        @kotlin.jvm.JvmStatic
        fun onRedPacketConfigSuccess(presenter: HomePresenter2, data: RedPacketConfigBean?) {
            presenter.view?.showRedPacketConfig(data)
        }

        @kotlin.jvm.JvmStatic
        fun onRedPacketConfigError(presenter: HomePresenter2, err: Throwable?) {
            // Passing null mirrors the success call, so the view treats null as no config.
            presenter.view?.showRedPacketConfig(null)
            LogUtils.e(err)
        }

        @kotlin.jvm.JvmStatic
        fun onUnreceivedRedPacketSuccess(presenter: HomePresenter2, data: UnreceivedRedPackeBean?) {
            presenter.view?.showUnreceivedRedPacket(data)
        }

        @kotlin.jvm.JvmStatic
        fun onUnreceivedRedPacketError(presenter: HomePresenter2, err: Throwable?) {
            // Null tells the view that the unreceived red packet list failed to load.
            presenter.view?.showUnreceivedRedPacket(null)
            LogUtils.e(err)
        }

        @kotlin.jvm.JvmStatic
        fun onHomeBarSuccess(presenter: HomePresenter2, bean: HomeBarBean?) {
            if (bean != null) {
                // Only a non-null bar is shown; null falls through to the empty sign-in state.
                presenter.view?.showHomeBar(bean)
            } else {
                presenter.view?.showSignInEmpty()
            }
        }

        @kotlin.jvm.JvmStatic
        fun onHomeBarError(presenter: HomePresenter2, err: Throwable?) {
            presenter.view?.showSignInEmpty()
        }

        @kotlin.jvm.JvmStatic
        fun onLoginSuccess(presenter: HomePresenter2, result: LoginBean) {
            // A response without userInfo counts as a failure: errorCodes 201600 and 401217 return
            // silently, and any other code calls onSignInFailed.
            if (result.userInfo == null) {
                if (result.errorCode != 201600 && result.errorCode != 401217) {
                    presenter.view?.onSignInFailed()
                }
                return
            }
            // The token may be null when tokenInfo or its token is null; it is stored as is and
            // also passed to setUserKey below.
            AppConfig.token = result.tokenInfo?.token
            // The type 3 report is sent before the user info is saved and before onLoginResult
            // reaches the view.
            presenter.reportUserBasicInfo2(3)
            if (result.userInfo != null) {
                UserSession.getInstance()?.saveUserInfo(result.userInfo!!)
            }
            UserSession.getInstance()?.setUserKey(AppConfig.token)
            presenter.view?.onLoginResult(result)
        }

        fun onLoginError(presenter: HomePresenter2, err: Throwable?) {
            LogUtils.e(err)
            presenter.view?.onSignInFailed()
        }

        @kotlin.jvm.JvmStatic
        fun onUserInfoSuccess(presenter: HomePresenter2, info: UserInfoBean) {
            // Skips an id of exactly 0 (a null id passes) and an empty phone, so such info never
            // reaches UserSession.
            if (info.id != null && info.id == 0) return
            if (TextUtils.isEmpty(info.phone)) return
            val session = UserSession.getInstance()
            session?.saveUserInfo(info)
            // When AppState.refreshAfterUserInfo is set, a saved profile calls onLoginFailed on
            // the view.
            if (AppState.refreshAfterUserInfo) {
                presenter.view?.onLoginFailed()
            }
        }

        @kotlin.jvm.JvmStatic
        fun onUserInfoError(err: Throwable?) {
            LogUtils.e(err)
        }

        @kotlin.jvm.JvmStatic
        fun onSignInStatusSuccess(presenter: HomePresenter2, info: SignInStatusBean?) {
            presenter.view?.showSignInRecord(info)
        }

        @kotlin.jvm.JvmStatic
        fun onSignInStatusError(err: Throwable?) {
            LogUtils.e(err)
        }

        @kotlin.jvm.JvmStatic
        fun onSignInTaskAwardSuccess(presenter: HomePresenter2, info: FinishTaskBean?) {
            presenter.view?.showTaskFinished(info)
        }

        @kotlin.jvm.JvmStatic
        fun onSignInTaskAwardError(err: Throwable?) {
            LogUtils.e(err)
        }

        @kotlin.jvm.JvmStatic
        fun onUmTokenReported(text: String, result: Boolean?) {
            // Saved whatever the Boolean result is, including false or null.
            PreferenceStore.getInstance().putString(AppState.umTokenKey, text)
        }

        @kotlin.jvm.JvmStatic
        fun onUmTokenError(err: Throwable?) {
            LogUtils.e(err)
        }

        @kotlin.jvm.JvmStatic
        fun onHomePageSuccess(presenter: HomePresenter2, result: HomeBean?) {
            // Clearing firstHomeLoadKey before showing the home makes later closeDialog calls skip
            // the request.
            PreferenceStore.getInstance().putBoolean(AppState.firstHomeLoadKey, false)
            presenter.view?.showHome(result)
        }

        @kotlin.jvm.JvmStatic
        fun onHomePageError(presenter: HomePresenter2, err: Throwable?) {
            LogUtils.e(err)
            // On error firstHomeLoadKey stays true and the view gets onRedPacketClosed, the same
            // call closeDialog makes when it skips loading.
            presenter.view?.onRedPacketClosed()
        }

    }
}
