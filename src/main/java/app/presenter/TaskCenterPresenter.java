/*
 * Backs the wallet and task-center screen: each public method starts one remote request through
 * RemoteRepository, registers it with addSubscription, and routes the result or error to a
 * matching handler that updates the WalletView. Nearly every handler checks mView first, so a
 * response arriving with no view attached updates nothing. Three success paths (double task, task
 * finish with code 501000, score exchange with code 0) call getUserInfo afterwards, which
 * refreshes the profile and saves it to UserSession. The presenter keeps no fields of its own.
 */
package app.presenter;

import support.AppConfig;
import app.home.view.WalletPresenter;
import app.home.view.WalletView;

import app.base.BasePresenter2;

import app.support.RxSchedulers;
import app.support.RequestThrottle;
import app.support.UserSession;
import app.support.AppState;

import android.text.TextUtils;

import cc.pelrimex.tool.model.bean.AdInfoBean;
import cc.pelrimex.tool.model.bean.CustomerStatusInfoBean;
import cc.pelrimex.tool.model.bean.ExchangeFinishBean;
import cc.pelrimex.tool.model.bean.ExchangeListBean;
import cc.pelrimex.tool.model.bean.FinishTaskBean;
import cc.pelrimex.tool.model.bean.MoneyWithdrawalBean;
import cc.pelrimex.tool.model.bean.ShareConfigBean;
import cc.pelrimex.tool.model.bean.ShareMiniProgramConfigListBean;
import cc.pelrimex.tool.model.bean.TaskInfoBean;
import cc.pelrimex.tool.model.bean.UserInfoBean;
import cc.pelrimex.tool.model.bean.UserWalletInfoBean;
import cc.pelrimex.tool.model.remote.RemoteRepository;

import com.blankj.utilcode.util.LogUtils;

import util.StringDecoder;

public class TaskCenterPresenter extends BasePresenter2 implements WalletPresenter {

    /**
     * Fetches the task dialog ad info for showAdLoaded; failures are only logged.
     */
    @Override
    public void loadWalletBalance() {
        addSubscription(RemoteRepository.getInstance()
                .getTaskDialogAdInfo()
                .compose(RxSchedulers::applySchedulers)
                .subscribe(this::onTaskDialogAdLoaded, TaskCenterPresenter::logTaskDialogAdError));
    }

    public final void onTaskDialogAdLoaded(AdInfoBean adInfoBean) {
        if (mView != null) {
            ((WalletView) mView).showAdLoaded(adInfoBean);
        }
    }

    public static void logTaskDialogAdError(Throwable throwable) {
        LogUtils.e(throwable);
    }

    /**
     * Fetches the task reward ad info for showAdReward; failures are only logged.
     */
    @Override
    public void loadWithdrawRecord() {
        addSubscription(RemoteRepository.getInstance()
                .getTaskRewardAdInfo()
                .compose(RxSchedulers::applySchedulers)
                .subscribe(this::onTaskRewardAdLoaded, TaskCenterPresenter::logTaskRewardAdError));
    }

    public final void onTaskRewardAdLoaded(AdInfoBean adInfoBean) {
        if (mView != null) {
            ((WalletView) mView).showAdReward(adInfoBean);
        }
    }

    public static void logTaskRewardAdError(Throwable throwable) {
        LogUtils.e(throwable);
    }

    /**
     * Fetches the share config for showShareConfig; a failure is reported through onTaskFailed and
     * is not logged.
     */
    @Override
    public void loadExchangeRules() {
        addSubscription(RemoteRepository.getInstance()
                .getShareConfig()
                .compose(RxSchedulers::applySchedulers)
                .subscribe(this::onShareConfigLoaded, this::onShareConfigError));
    }

    public final void onShareConfigLoaded(ShareConfigBean shareConfigBean) {
        if (mView != null) {
            ((WalletView) mView).showShareConfig(shareConfigBean);
        }
    }

    public final void onShareConfigError(Throwable throwable) {
        if (mView != null) {
            ((WalletView) mView).onTaskFailed();
        }
    }

    /**
     * Fetches the double-task reward ad info for showAdClick; failures are only logged.
     */
    @Override
    public void loadBindAccount() {
        addSubscription(RemoteRepository.getInstance()
                .getDoubleTaskRewardAdInfo()
                .compose(RxSchedulers::applySchedulers)
                .subscribe(this::onDoubleTaskAdLoaded, TaskCenterPresenter::logDoubleTaskAdError));
    }

    public final void onDoubleTaskAdLoaded(AdInfoBean adInfoBean) {
        if (mView != null) {
            ((WalletView) mView).showAdClick(adInfoBean);
        }
    }

    public static void logDoubleTaskAdError(Throwable throwable) {
        LogUtils.e(throwable);
    }

    @Override
    public void verifyPayPassword(String taskId) {
        // A null or empty taskId makes no request and gives the view no callback.
        if (TextUtils.isEmpty(taskId)) {
            return;
        }
        addSubscription(RemoteRepository.getInstance()
                .finishDoubleTask(taskId)
                .compose(RxSchedulers::applySchedulers)
                .subscribe(this::onDoubleTaskFinished, this::onDoubleTaskError));
    }

    /**
     * Starts a user-info refresh and then reports the task result; the refreshed profile is
     * delivered separately through showUserInfo.
     */
    public final void onDoubleTaskFinished(FinishTaskBean finishTaskBean) {
        if (mView != null) {
            getUserInfo();
            ((WalletView) mView).onTaskCompleted(finishTaskBean);
        }
    }

    /**
     * A failed double-task request is logged and reported through onWithdrawFailed.
     */
    public final void onDoubleTaskError(Throwable throwable) {
        LogUtils.e(throwable);
        if (mView != null) {
            ((WalletView) mView).onWithdrawFailed();
        }
    }

    /**
     * Loads customer status; a failure shows the empty wallet state.
     */
    @Override
    public void getCustomerStatusInfo() {
        addSubscription(RemoteRepository.getInstance()
                .getCustomerStatusInfo()
                .compose(RxSchedulers::applySchedulers)
                .subscribe(this::onCustomerStatusLoaded, this::onCustomerStatusError));
    }

    public final void onCustomerStatusLoaded(CustomerStatusInfoBean customerStatusInfoBean) {
        if (mView != null) {
            ((WalletView) mView).showCustomerStatus(customerStatusInfoBean);
        }
    }

    public final void onCustomerStatusError(Throwable throwable) {
        if (mView != null) {
            ((WalletView) mView).showWalletEmpty();
        }
    }

    @Override
    public void loadWithdrawDetail() {
        // Loads the mini-program share config list using a decoded argument; a failure shows the
        // empty task state.
        addSubscription(RemoteRepository.getInstance()
                .getShareMiniProgramConfigList(StringDecoder.decode(new byte[] {}, new byte[] {}))
                .compose(RxSchedulers::applySchedulers)
                .subscribe(this::onMiniProgramConfigLoaded, this::onMiniProgramConfigError));
    }

    public final void onMiniProgramConfigLoaded(ShareMiniProgramConfigListBean shareMiniProgramConfigListBean) {
        if (mView != null) {
            ((WalletView) mView).showMiniProgramList(shareMiniProgramConfigListBean);
        }
    }

    public final void onMiniProgramConfigError(Throwable throwable) {
        if (mView != null) {
            ((WalletView) mView).showTaskEmpty();
        }
    }

    @Override
    public void requestWithdraw(String shareMetaUuid, int coin) {
        // A null or empty shareMetaUuid makes no request.
        if (TextUtils.isEmpty(shareMetaUuid)) {
            return;
        }
        addSubscription(RemoteRepository.getInstance()
                .finishTask(shareMetaUuid, "", coin)
                .compose(RxSchedulers::applySchedulers)
                .subscribe(this::onTaskFinished, this::onTaskFinishError));
    }

    public final void onTaskFinished(FinishTaskBean bean) {
        if (mView != null) {
            // The null check comes first so a missing code is never unboxed. Only code 501000
            // refreshes user info and calls showTaskFinish, while null or any other code, for
            // example 0, goes to showTaskDetail.
            if (bean.getErrorCode() != null && bean.getErrorCode() == 501000) {
                getUserInfo();
                ((WalletView) mView).showTaskFinish(bean);
            } else {
                ((WalletView) mView).showTaskDetail(bean);
            }
        }
    }

    /**
     * A failed request also goes to showTaskDetail, with null in place of a bean.
     */
    public final void onTaskFinishError(Throwable throwable) {
        LogUtils.e(throwable);
        if (mView != null) {
            ((WalletView) mView).showTaskDetail(null);
        }
    }

    /**
     * Shared refresh used after successful tasks and exchanges, and also public through
     * WalletPresenter; with no login token it makes no request and only hides loading.
     */
    @Override
    public void getUserInfo() {
        if (TextUtils.isEmpty(AppConfig.token)) {
            ((WalletView) mView).hideLoading();
            return;
        }
        addSubscription(RemoteRepository.getInstance()
                .getUserInfo()
                .compose(RxSchedulers::applySchedulers)
                .subscribe(this::onUserInfoLoaded, this::onUserInfoError));
    }

    private void onUserInfoLoaded(UserInfoBean userInfoBean) {
        // An id of 0 counts as no user: loading is hidden and nothing is saved or shown.
        if (userInfoBean.getId() == 0) {
            if (mView != null) {
                ((WalletView) mView).hideLoading();
            }
            return;
        }
        // The profile is stored in UserSession first, so the session already holds it when
        // showUserInfo runs.
        UserSession.Companion.getInstance().saveUserInfo(userInfoBean);
        if (mView != null) {
            ((WalletView) mView).showUserInfo(userInfoBean);
        }
    }

    /**
     * A failed user-info request is logged and only hides loading.
     */
    private void onUserInfoError(Throwable throwable) {
        LogUtils.e(throwable);
        if (mView != null) {
            ((WalletView) mView).hideLoading();
        }
    }

    @Override
    public void getUserWalletInfo() {
        addSubscription(RemoteRepository.getInstance()
                .getUserWalletInfo()
                .compose(RxSchedulers::applySchedulers)
                .subscribe(this::onWalletInfoLoaded, this::onWalletInfoError));
    }

    public final void onWalletInfoLoaded(UserWalletInfoBean userWalletInfoBean) {
        if (mView != null) {
            ((WalletView) mView).showWalletInfo(userWalletInfoBean);
        }
    }

    /**
     * A failure passes null to showWalletInfo before logging, so the same view method handles both
     * outcomes.
     */
    public final void onWalletInfoError(Throwable throwable) {
        if (mView != null) {
            ((WalletView) mView).showWalletInfo(null);
        }
        LogUtils.e(throwable);
    }

    @Override
    public void getTransferInfo() {
        addSubscription(RemoteRepository.getInstance()
                .getTransferInfo()
                .compose(RxSchedulers::applySchedulers)
                .subscribe(this::onTransferInfoLoaded, this::onTransferInfoError));
    }

    public final void onTransferInfoLoaded(MoneyWithdrawalBean moneyWithdrawalBean) {
        if (mView != null) {
            ((WalletView) mView).showWithdrawal(moneyWithdrawalBean);
        }
    }

    /**
     * A failure passes null to showWithdrawal and is not logged.
     */
    public final void onTransferInfoError(Throwable throwable) {
        if (mView != null) {
            ((WalletView) mView).showWithdrawal(null);
        }
    }

    /**
     * Fetches the sign-in task award for showTaskReward; failures are only logged.
     */
    @Override
    public void getSignInTaskAward() {
        addSubscription(RemoteRepository.getInstance()
                .getSignInTaskAward()
                .compose(RxSchedulers::applySchedulers)
                .subscribe(this::onSignInAwardLoaded, TaskCenterPresenter::logSignInAwardError));
    }

    public final void onSignInAwardLoaded(FinishTaskBean finishTaskBean) {
        if (mView != null) {
            ((WalletView) mView).showTaskReward(finishTaskBean);
        }
    }

    public static void logSignInAwardError(Throwable throwable) {
        LogUtils.e(throwable);
    }

    @Override
    public void getTaskList() {
        // Skips the request while RequestThrottle reports the decoded key as throttled, so calls
        // it rejects neither refetch the task list nor reach the view.
        if (RequestThrottle.isThrottledByKey(StringDecoder.decode(new byte[] {},
                new byte[] {}))) {
            return;
        }
        addSubscription(RemoteRepository.getInstance()
                .getTaskList()
                .compose(RxSchedulers::applySchedulers)
                .subscribe(this::onTaskListLoaded, TaskCenterPresenter::logTaskListError));
    }

    public final void onTaskListLoaded(TaskInfoBean taskInfoBean) {
        if (mView != null) {
            ((WalletView) mView).showTaskInfo(taskInfoBean);
        }
    }

    public static void logTaskListError(Throwable throwable) {
        LogUtils.e(throwable);
    }

    /**
     * Loads the exchange list for the given type; failures are only logged.
     */
    @Override
    public void getScoreExchangeList(int type) {
        addSubscription(RemoteRepository.getInstance()
                .getScoreExchangeList(type)
                .compose(RxSchedulers::applySchedulers)
                .subscribe(this::onScoreExchangeListLoaded, TaskCenterPresenter::logScoreExchangeListError));
    }

    public final void onScoreExchangeListLoaded(ExchangeListBean exchangeListBean) {
        if (mView != null) {
            ((WalletView) mView).showExchangeList(exchangeListBean);
        }
    }

    public static void logScoreExchangeListError(Throwable throwable) {
        LogUtils.e(throwable);
    }

    /**
     * Submits the score exchange for exchangeId and type, with the outcome handled below.
     */
    @Override
    public void queryPoints(int exchangeId, int type) {
        addSubscription(RemoteRepository.getInstance()
                .finishScoreExchange(exchangeId, type)
                .compose(RxSchedulers::applySchedulers)
                .subscribe(this::onScoreExchangeFinished, this::onScoreExchangeError));
    }

    public final void onScoreExchangeFinished(ExchangeFinishBean exchangeFinishBean) {
        if (mView != null) {
            // Only an error code of 0 refreshes user info and shows the result; any other code
            // leaves the view without a callback.
            if (exchangeFinishBean.getErrorCode() == 0) {
                getUserInfo();
                ((WalletView) mView).showExchangeResult(exchangeFinishBean);
            }
        }
    }

    /**
     * A failed request, unlike a non-zero code, reaches the view through onExchangeFailed.
     */
    public final void onScoreExchangeError(Throwable throwable) {
        LogUtils.e(throwable);
        if (mView != null) {
            ((WalletView) mView).onExchangeFailed();
        }
    }
}
