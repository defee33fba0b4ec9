/*
 * Presenter behind a TaskView that turns view requests into RemoteRepository calls for ads, video
 * data, rankings, wallet data, VIP discounts, clock tasks, orders and playback reports. Every
 * request goes through RxSchedulers.applySchedulers, and its subscription is handed to
 * addDisposable. Every callback that touches the view checks it for null first, because the view
 * may be gone when a response lands. Several methods are gated on static values in
 * support.AppConfig, mainly an empty token and paymentDisabled. Some callbacks write back to that
 * shared state: payInfoQuerying, topTransparentWebviewConfig and currentOrderId.
 */
package app.presenter;

import app.home.view.VideoTaskPresenter;
import app.home.view.TaskView;

import app.base.BasePresenter2;

import app.support.AppInfoHelper;
import app.support.RxSchedulers;
import app.support.UserSession;
import support.AppConfig;

import android.text.TextUtils;

import cc.pelrimex.tool.model.bean.AdInfoBean;
import cc.pelrimex.tool.model.bean.CheckTaskAfterWatchingBean;
import cc.pelrimex.tool.model.bean.ClockTaskListBean;
import cc.pelrimex.tool.model.bean.ConfigBean;
import cc.pelrimex.tool.model.bean.FinishTaskBean;
import cc.pelrimex.tool.model.bean.OrderBean;
import cc.pelrimex.tool.model.bean.PayInfoBean;
import cc.pelrimex.tool.model.bean.ShareConfigBean;
import cc.pelrimex.tool.model.bean.UserInfoBean;
import cc.pelrimex.tool.model.bean.UserWalletInfoBean;
import cc.pelrimex.tool.model.bean.VideoInfoBean;
import cc.pelrimex.tool.model.bean.VideoLimitBean;
import cc.pelrimex.tool.model.bean.VipLevelDiscountInfoBean;
import cc.pelrimex.tool.model.bean.WalletConfigBean;
import cc.pelrimex.tool.model.bean.queryBean.CompleteClockTaskParam;
import cc.pelrimex.tool.model.bean.queryBean.CreateOrderParam;
import cc.pelrimex.tool.model.remote.RemoteRepository;

import com.blankj.utilcode.util.LogUtils;

import java.util.List;

import util.StringDecoder;

public class VideoPresenter extends BasePresenter2 implements VideoTaskPresenter {
    /**
     * Resets the shared payInfoQuerying flag that reportVideoEvent sets to TRUE, so a failed
     * pay-info lookup does not leave it raised.
     */
    public static void onPayInfoError(Throwable throwable) {
        LogUtils.e(throwable);
        AppConfig.payInfoQuerying = Boolean.FALSE;
    }

    /**
     * showStatus is the autoPlay value captured by reportVideoEvent and is passed through
     * unchanged. This success path does not touch payInfoQuerying.
     */
    public final void onPayInfo(Boolean showStatus, PayInfoBean payInfo) {
        if (view == null) {
            return;
        }

        ((TaskView) view).showPayInfo(payInfo, showStatus);
    }

    /**
     * The success and error handlers down to onReportVideoTimeError serve fire-and-forget reports.
     * Success values are discarded, failures are at most logged, and none of them calls the view.
     */
    public static void onAdvFinishSuccess(Boolean result) {
    }

    public static void onAdvFinishError(Throwable throwable) {
        LogUtils.e(throwable);
    }

    public static void onBasicInfoSuccess(Boolean result) {
    }

    public static void onBasicInfoError(Throwable throwable) {
        LogUtils.e(throwable);
    }

    /**
     * Handlers for reportPlayFail. Both the returned count and any failure are discarded, and not
     * even logged.
     */
    public static void onPlayFailSuccess(Integer result) {
    }

    public static void onPlayFailError(Throwable throwable) {

    }

    public static void onReportVideoTimeSuccess(Boolean result) {
    }

    public static void onReportVideoTimeError(Throwable throwable) {
        LogUtils.e(throwable);
    }

    /**
     * Forwards the result of checkTaskAfterWatchingVideoRecord. Its error handler only logs, so
     * the view hears nothing on failure.
     */
    public final void onTaskCheck(CheckTaskAfterWatchingBean checkBean) {
        if (view != null) {
            ((TaskView) view).showCheckTaskResult(checkBean);
        }
    }

    public static void onTaskCheckError(Throwable throwable) {
        LogUtils.e(throwable);
    }

    /**
     * The completion result of submitTaskProgress is ignored, and its errors are only logged.
     */
    public static void onCompleteTaskSuccess(Object result) {
    }

    public static void onCompleteTaskError(Throwable throwable) {
        LogUtils.e(throwable);
    }

    /**
     * createVideoOrder failures end here. Nothing is logged and the view gets no callback, so the
     * view receives nothing when order creation fails.
     */
    public static void onCreateOrderError(Throwable throwable) {
    }

    /**
     * Requests the front ad and shows it through showAdStart. Failures are only logged.
     */
    @Override
    public void loadTaskList() {
        addDisposable(
                RemoteRepository.getInstance().getFrontAd()
                        .compose(RxSchedulers::applySchedulers)
                        .subscribe(
                                this::onFrontAd,
                                VideoPresenter::onFrontAdError
                        )
        );
    }

    /**
     * Loads the video info for videoId. On failure, onVideoInfoError tells the view the task is
     * empty rather than passing on an error.
     */
    @Override
    public void loadTaskDetail(int videoId) {
        addDisposable(
                RemoteRepository.getInstance().getVideoInfo(videoId)
                        .compose(RxSchedulers::applySchedulers)
                        .subscribe(
                                this::onVideoInfo,
                                this::onVideoInfoError
                        )
        );
    }

    /**
     * Error code 501000 takes its own branch. It first calls setAutoPlay(false), which refreshes
     * user info when a token exists, and then reports the task as finished. Every other code goes
     * to onTaskReward.
     */
    public final void onFinishTask(FinishTaskBean finishTaskBean) {
        if (view != null) {
            if (finishTaskBean.getErrorCode().intValue() == 501000) {
                setAutoPlay(false);
                ((TaskView) view).onTaskFinished(finishTaskBean);
            } else {
                ((TaskView) view).onTaskReward(finishTaskBean);
            }
        }
    }

    /**
     * A failure is reported as a reward with a default-constructed FinishTaskBean, so the view
     * always gets a reward callback after a request. showTaskReward must therefore cope with the
     * bean's unset fields.
     */
    public final void onFinishTaskError(Throwable th) {
        LogUtils.e(th);
        if (view != null) {
            ((TaskView) view).onTaskReward(new FinishTaskBean());
        }
    }

    /**
     * Sends str to finishTask with an empty second argument. A null or empty str sends nothing and
     * produces no view callback.
     */
    @Override
    public void checkCoupon(String str) {
        if (TextUtils.isEmpty(str)) {
            return;
        }
        addDisposable(
                RemoteRepository.getInstance().finishTask(str, "")
                        .compose(RxSchedulers::applySchedulers)
                        .subscribe(
                                this::onFinishTask,
                                this::onFinishTaskError
                        )
        );
    }

    /**
     * Requests the video detail banner ad and shows it with showAdReward. Failures are only
     * logged.
     */
    @Override
    public void checkLoginState() {
        addDisposable(
                RemoteRepository.getInstance().getVideoDetailBannerAdInfo()
                        .compose(RxSchedulers::applySchedulers)
                        .subscribe(
                                this::onVideoDetailAd,
                                VideoPresenter::onVideoDetailAdError
                        )
        );
    }

    /**
     * Also called indirectly with null from onClickRankingError, so showVideoList must accept a
     * null list.
     */
    public final void onClickRankingVideos(List list) {
        if (view != null) {
            ((TaskView) view).showVideoList(list);
        }
    }

    /**
     * excludeId and num are passed to the repository unchanged.
     */
    @Override
    public void getClickIndexRankingVideo(int excludeId, int num) {
        addDisposable(
                RemoteRepository.getInstance().getClickIndexRankingVideo(excludeId, num)
                        .compose(RxSchedulers::applySchedulers)
                        .subscribe(
                                this::onClickRankingVideos,
                                this::onClickRankingError
                        )
        );
    }

    /**
     * Passes null rather than an empty list, so the view still gets a response when the request
     * fails.
     */
    public final void onClickRankingError(Throwable throwable) {
        LogUtils.e(throwable);
        if (view != null) {
            ((TaskView) view).showVideoList(null);
        }
    }

    public final void onClockTaskList(ClockTaskListBean clockTaskListBean) {
        if (view != null) {
            ((TaskView) view).showClockTaskList(clockTaskListBean);
        }
    }

    /**
     * Sends no request and calls no view method unless a token is present and clock tasks are
     * enabled.
     */
    @Override
    public void getClockTaskList() {
        if (!TextUtils.isEmpty(AppConfig.token) && AppInfoHelper.Companion.isClockTaskEnabled()) {
            addDisposable(
                    RemoteRepository.getInstance().getClockTaskList()
                            .compose(RxSchedulers::applySchedulers)
                            .subscribe(
                                    this::onClockTaskList,
                                    this::onClockTaskListError
                            )
            );
        }
    }

    /**
     * Gives the view the same null signal used for a failure, before the error is logged.
     */
    public final void onClockTaskListError(Throwable throwable) {
        if (view != null) {
            ((TaskView) view).showClockTaskList(null);
        }
        LogUtils.e(throwable);
    }

    public final void onFrontAd(AdInfoBean adBean) {
        if (view != null) {
            ((TaskView) view).showAdStart(adBean);
        }
    }

    public static void onFrontAdError(Throwable e) {
        LogUtils.e(e);
    }

    /**
     * Requests the play URL for video i, and onVideoLimit treats the answer as a VideoLimitBean.
     */
    @Override
    public void getLimitsOfVideo(int i) {
        addDisposable(
                RemoteRepository.getInstance().getPlayUrl(i)
                        .compose(RxSchedulers::applySchedulers)
                        .subscribe(
                                this::onVideoLimit,
                                this::onVideoLimitError
                        )
        );
    }

    public final void onVideoLimit(VideoLimitBean bean) {
        if (view != null) {
            ((TaskView) view).showVideoLimit(bean);
        }
    }

    /**
     * Every failure becomes a new bean with code 500. The view is shown that bean first and then
     * asked for a login, so it sees the same code whatever the actual error was.
     */
    public final void onVideoLimitError(Throwable th) {
        LogUtils.e(th);

        VideoLimitBean bean = new VideoLimitBean();
        bean.setCode(500);

        if (view != null) {
            ((TaskView) view).showVideoLimit(bean);
            ((TaskView) view).onLoginRequired();
        }

    }

    /**
     * Also receives null from onRankingVideosError, so showRankingList must accept a null list.
     */
    public final void onRankingVideos(List list) {
        if (view != null) {
            ((TaskView) view).showRankingList(list);
        }
    }

    /**
     * excludeId, num and contentType are passed to the repository unchanged.
     */
    @Override
    public void getRankingVideo(int excludeId, int num, int contentType) {
        addDisposable(
                RemoteRepository.getInstance().getRankingVideo(excludeId, num, contentType)
                        .compose(RxSchedulers::applySchedulers)
                        .subscribe(
                                this::onRankingVideos,
                                this::onRankingVideosError
                        )
        );
    }

    public final void onRankingVideosError(Throwable th) {
        LogUtils.e(th);

        if (view != null) {
            ((TaskView) view).showRankingList(null);
        }

    }

    public final void onShareConfig(ShareConfigBean shareConfigBean) {
        if (view != null) {
            ((TaskView) view).showShareDialog(shareConfigBean);
        }
    }

    /**
     * On failure the task dialog is hidden, and the error is not logged.
     */
    public final void onShareConfigError(Throwable th) {
        if(view != null) {
            ((TaskView) view).hideTaskDialog();
        }
    }

    /**
     * The config is stored in the shared AppConfig field even when no view is attached. Only the
     * refresh-complete notice needs the view.
     */
    public final void onTransparentConfig(ConfigBean.MapData.TopTransparentWebviewConfig topTransparentWebviewConfig) {
        AppConfig.topTransparentWebviewConfig = topTransparentWebviewConfig;

        if(view != null) {
            ((TaskView) view).onRefreshComplete();
        }
    }

    public static void onTransparentConfigError(Throwable th) {
        LogUtils.e(th);
    }

    /**
     * Called from setAutoPlay with the flag it captured. Example: with an expired token, no view
     * and id 7, the user is saved to UserSession and nothing is shown.
     */
    public final void onUserInfo(boolean autoPlay, UserInfoBean userInfo) {
        // Without an attached view an expired token falls through to the checks below
        if (userInfo.isTokenExpire()) {
            if (view != null) {
                ((TaskView) view).onLoginRequired();
                return;
            }
        }

        // An id of 0 marks an absent user and skips both the save and the display.
        if(userInfo.getId().intValue() == 0) {
            return;
        }

        // Saved before the view check, so the session is updated even when the screen is gone.
        UserSession.Companion.getInstance().saveUserInfo(userInfo);

        if (view != null) {
            ((TaskView) view).showUserStatus(userInfo, autoPlay);
        }

    }

    public static void onRefreshUserError(Throwable th) {
        LogUtils.e(th);
    }

    /**
     * Requests the transparent web view config. Success stores it through onTransparentConfig, and
     * failure is only logged.
     */
    @Override
    public void refreshTasks() {
        addDisposable(
                RemoteRepository.getInstance().getVideoTransparentWebViewConfig()
                        .compose(RxSchedulers::applySchedulers)
                        .subscribe(
                                this::onTransparentConfig,
                                VideoPresenter::onTransparentConfigError
                        )
        );
    }

    /**
     * Calls buyVideoWithCoin with video i, flag z and the fixed arguments false and 2. The view's
     * check control is set from the Boolean result, and any failure sets it to false.
     */
    @Override
    public void updateVideoLike(int i, boolean z) {
        addDisposable(
                RemoteRepository.getInstance().buyVideoWithCoin(i, z, false, 2)
                        .compose(RxSchedulers::applySchedulers)
                        .subscribe(
                                this::onBuyVideoSuccess,
                                this::onBuyVideoError
                        )
        );
    }

    public final void onBuyVideoSuccess(Boolean result) {
        if (view != null) {
            ((TaskView) view).setCheckEnabled(result);
        }
    }

    public final void onBuyVideoError(Throwable throwable) {
        LogUtils.e(throwable);
        if(view != null) {
            ((TaskView) view).setCheckEnabled(false);
        }
    }

    public static void onWalletConfigError(Throwable e) {
        LogUtils.e(e);
    }

    /**
     * Skipped entirely while paymentDisabled is set, and failures are only logged.
     */
    @Override
    public void getUserWalletConfigList() {
        if (AppConfig.paymentDisabled) {
            return;
        }
        addDisposable(
                RemoteRepository.getInstance().getUserWalletConfigList()
                        .compose(RxSchedulers::applySchedulers)
                        .subscribe(
                                this::onWalletConfig,
                                VideoPresenter::onWalletConfigError
                        )
        );
    }

    public final void onWalletConfig(WalletConfigBean walletConfig) {
        if(view != null) {
            ((TaskView) view).showWalletConfig(walletConfig);
        }
    }

    /**
     * Runs whatever the values of paymentDisabled and the token, and on failure the view is given
     * null wallet info.
     */
    @Override
    public void getUserWalletInfo() {
        addDisposable(
                RemoteRepository.getInstance().getUserWalletInfo()
                        .compose(RxSchedulers::applySchedulers)
                        .subscribe(
                                this::onWalletInfo,
                                this::onWalletInfoError
                        )
        );
    }

    public final void onWalletInfo(UserWalletInfoBean walletInfo) {
        if(view != null) {
            ((TaskView) view).showWalletInfo(walletInfo);
        }
    }

    /**
     * The view is given null before the error is logged, so it can clear its wallet display.
     */
    public final void onWalletInfoError(Throwable th) {
        if (view != null) {
            ((TaskView) view).showWalletInfo(null);
        }

        LogUtils.e(th);
    }

    /**
     * Needs a token. Refreshes user info and passes autoPlay on to onUserInfo, which decides
     * between a login prompt, a save and a display. onFinishTask also calls this with false.
     */
    @Override
    public void setAutoPlay(boolean autoPlay) {
        if (TextUtils.isEmpty(AppConfig.token)) {
            return;
        }
        addDisposable(
                RemoteRepository.getInstance().getUserInfo()
                        .compose(RxSchedulers::applySchedulers)
                        .subscribe(
                                userInfoBean -> onUserInfo(autoPlay, userInfoBean),
                                VideoPresenter::onRefreshUserError
                        )
        );
    }

    /**
     * Skipped while paymentDisabled is set. Fetches VIP level discount info and passes both flags
     * unchanged to showVipDiscount, and failures are only logged.
     */
    @Override
    public void setPlayControls(boolean autoPlay, boolean fullScreen){
        if (AppConfig.paymentDisabled) {
            return;
        }
        addDisposable(
                RemoteRepository
                        .getInstance().getVipLevelDiscountInfo()
                        .compose(RxSchedulers::applySchedulers)
                        .subscribe(
                                vipLevelDiscountInfoBean -> this.onVipDiscount(autoPlay, fullScreen, vipLevelDiscountInfoBean),
                                VideoPresenter::onVipDiscountError
                        )
        );
    }

    public static void onVipDiscountError(Throwable e) {
        LogUtils.e(e);
    }

    /**
     * Reports user basic info with the argument 5. The result is ignored, and failures are logged
     * by onBasicInfoError.
     */
    @Override
    public void startAdPlay() {
        addDisposable(
                RemoteRepository.getInstance().reportUserBasicInfo(5)
                        .compose(RxSchedulers::applySchedulers)
                        .subscribe(
                                VideoPresenter::onBasicInfoSuccess,
                                VideoPresenter::onBasicInfoError
                        )
        );
    }

    /**
     * Fetches the share config. Success opens the share dialog, and failure hides the task dialog.
     */
    @Override
    public void loadVideoTask() {
        addDisposable(
                RemoteRepository.getInstance()
                        .getShareConfig()
                        .compose(RxSchedulers::applySchedulers)
                        .subscribe(
                                this::onShareConfig,
                                this::onShareConfigError
                        )
        );
    }

    /**
     * autoPlay and fullScreen are the values captured in setPlayControls when the request was
     * made.
     */
    public final void onVipDiscount(boolean autoPlay, boolean fullScreen, VipLevelDiscountInfoBean vipLevelDiscountInfoBean) {
        if (view != null) {
            ((TaskView) view).showVipDiscount(vipLevelDiscountInfoBean, autoPlay, fullScreen);
        }
    }

    /**
     * Fetches the video index info for videoId. Failures are only logged, and the view is left as
     * it was.
     */
    @Override
    public void loadVideoDetail(int videoId) {
        addDisposable(
                RemoteRepository.getInstance().getVideoIndexInfo(videoId)
                        .compose(RxSchedulers::applySchedulers)
                        .subscribe(
                                this::onVideoIndexList,
                                VideoPresenter::onVideoIndexError
                        )
        );
    }

    public final void onVideoInfo(VideoInfoBean videoInfo) {
        if (view != null) {
            ((TaskView) view).showVideoInfo(videoInfo);
        }
    }

    /**
     * After logging, the view gets onTaskEmpty, so a failed detail load looks the same as having
     * no task.
     */
    public final void onVideoInfoError(Throwable th) {
        LogUtils.e(th);

        if (view != null) {
            ((TaskView) view).onTaskEmpty();
        }

    }

    public final void onVideoIndexList(List list) {
        if(view != null) {
            ((TaskView) view).showVideoIndexList(list);
        }
    }

    public static void onVideoIndexError(Throwable th) {
        LogUtils.e(th);
    }

    public static void onVideoDetailAdError(Throwable th) {
        LogUtils.e(th);
    }

    public final void onVideoDetailAd(AdInfoBean adInfoBean) {
        if (view != null) {
            ((TaskView) view).showAdReward(adInfoBean);
        }
    }

    /**
     * Fetches the draw feed ad and shows it through showAdFinish. Failures are only logged.
     */
    @Override
    public void loadRecommendVideos() {
        addDisposable(
                RemoteRepository.getInstance().getVideoDrawFeedAdInfo()
                        .compose(RxSchedulers::applySchedulers)
                        .subscribe(
                                this::onVideoDrawAd,
                                VideoPresenter::onVideoDrawAdError
                        )
        );
    }

    public final void onVideoDrawAd(AdInfoBean adInfoBean) {
        if (view != null) {
            ((TaskView) view).showAdFinish(adInfoBean);
        }
    }

    public static void onVideoDrawAdError(java.lang.Throwable th) {
        LogUtils.e(th);
    }

    /**
     * Reports a playback failure for videoId. Both the result and any error are discarded.
     */
    @Override
    public void reportPlayFail(int videoId) {
        addDisposable(
                RemoteRepository.getInstance().reportPlayFail(videoId)
                        .compose(RxSchedulers::applySchedulers)
                        .subscribe(
                                VideoPresenter::onPlayFailSuccess,
                                VideoPresenter::onPlayFailError
                        )
        );
    }

    /**
     * Reports user basic info with the argument 4, the same call startAdPlay makes with 5.
     */
    @Override
    public void reportAdvFinish() {
        addDisposable(
                RemoteRepository.getInstance().reportUserBasicInfo(4)
                        .compose(RxSchedulers::applySchedulers)
                        .subscribe(
                                VideoPresenter::onAdvFinishSuccess,
                                VideoPresenter::onAdvFinishError
                        )
        );
    }

    /**
     * A null or empty orderId sends nothing and leaves payInfoQuerying unchanged. The lookup
     * result reaches onPayInfo together with the captured autoPlay value.
     */
    @Override
    public void reportVideoEvent(String orderId, Boolean autoPlay) {
        if (TextUtils.isEmpty(orderId)) {
            return;
        }
        addDisposable(
                RemoteRepository.getInstance().findPayInfo(orderId)
                        .compose(RxSchedulers::applySchedulers)
                        .subscribe(
                                payInfoBean -> onPayInfo(autoPlay, payInfoBean),
                                VideoPresenter::onPayInfoError
                        )
        );
        // Set only after the request is subscribed. In this class only onPayInfoError sets it back
        // to FALSE.
        AppConfig.payInfoQuerying = Boolean.TRUE;
    }

    /**
     * Needs a token. The four ints go to reportVideoTime unchanged, and the outcome is only logged
     * on failure.
     */
    @Override
    public void reportWatchProgress(int eventType, int subsetId, int videoId, int watchTime) {
        if (TextUtils.isEmpty(AppConfig.token)) {
            return;
        }
        addDisposable(
                RemoteRepository.getInstance().reportVideoTime(eventType, subsetId, videoId, watchTime)
                        .compose(RxSchedulers::applySchedulers)
                        .subscribe(
                                VideoPresenter::onReportVideoTimeSuccess,
                                VideoPresenter::onReportVideoTimeError
                        )
        );
    }

    /**
     * Skipped when payments are disabled or there is no token. The result goes to
     * showCheckTaskResult.
     */
    @Override
    public void checkTaskAfterWatchingVideoRecord(int videoId) {
        if(AppConfig.paymentDisabled || TextUtils.isEmpty(AppConfig.token)) {
            return;
        }
        addDisposable(
                RemoteRepository.getInstance().checkTaskAfterWatchingVideoRecord(videoId)
                        .compose(RxSchedulers::applySchedulers)
                        .subscribe(
                                this::onTaskCheck,
                                VideoPresenter::onTaskCheckError
                        )
        );
    }

    /**
     * Needs a token and enabled clock tasks. value becomes a string by concatenation, so 30 is
     * sent as "30" in CompleteClockTaskParam.
     */
    @Override
    public void submitTaskProgress(String taskKey, int value) {
        if (TextUtils.isEmpty(AppConfig.token) || !AppInfoHelper.Companion.isClockTaskEnabled()) {
            return;
        }
        addDisposable(
                RemoteRepository.getInstance().completeClockTask(new CompleteClockTaskParam(taskKey, "" + value))
                        .compose(RxSchedulers::applySchedulers)
                        .subscribe(
                                VideoPresenter::onCompleteTaskSuccess,
                                VideoPresenter::onCompleteTaskError
                        )
        );
    }

    /**
     * payType here is the 4 or 5 mapped by createVideoOrder. With autoPlay true, dataType 2 goes
     * to onOrderCreated, null or 1 goes to onPayResult, and any other value, such as 3, triggers
     * no callback. With autoPlay false, every order goes to onOrderFailed.
     */
    public final void onOrderCreated(boolean autoPlay, int payType, OrderBean orderBean) {
        // A null bean or a detached view returns before currentOrderId is stored.
        if(orderBean == null || view == null) {
            return;
        }

        // Stored in shared AppConfig before any branch, so every order that passes the guard is
        // recorded whatever the view is told.
        AppConfig.currentOrderId = orderBean.getOrderId();

        if (autoPlay) {
            // The null check comes first because intValue on a null Integer would throw.
            if (orderBean.getDataType() != null && orderBean.getDataType().intValue() == 2) {
                ((TaskView) view).onOrderCreated(orderBean);
                return;
            }

            if (orderBean.getDataType() == null || orderBean.getDataType().intValue() == 1) {
                ((TaskView) view).onPayResult(orderBean, payType);
            }
        } else {
            ((TaskView) view).onOrderFailed(orderBean);
        }

    }

    /**
     * Skipped when payments are disabled or there is no token. The order carries the video id,
     * taskKey, value and productName, a string chosen by autoPlay, the mapped pay type and the
     * user's coin count, with the remaining arguments fixed.
     */
    @Override
    public void createVideoOrder(int videoId, boolean autoPlay, String taskKey, Float value, String productName, int payType) {
        if (AppConfig.paymentDisabled || TextUtils.isEmpty(AppConfig.token)) {
            return;
        }

        // The string sent with the order is decoded here, and a second decoded value replaces it
        // when autoPlay is true.
        String str = StringDecoder.decode(new byte[]{}, new byte[]{});
        if (autoPlay) {
            str = StringDecoder.decode(new byte[]{}, new byte[]{});
        }

        // payType 1 maps to 4 and every other value, for example 0 or 2, maps to 5. The same
        // mapped value is later passed to onOrderCreated.
        int i = payType == 1 ? 4 : 5;
        // The coin count is read from UserSession when the order is built, not when the response
        // arrives.
        int coins = UserSession.Companion.getInstance().getCoins();
        addDisposable(
                RemoteRepository.getInstance().createOrder(
                        new CreateOrderParam(videoId, 1, coins, 0, str, 1, i, taskKey, value, productName, 0)
                ).compose(RxSchedulers::applySchedulers)
                        .subscribe(
                                orderBean -> onOrderCreated(autoPlay, i, orderBean),
                                VideoPresenter::onCreateOrderError
                        )
        );

    }
}
