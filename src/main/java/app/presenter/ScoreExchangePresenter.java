/*
 * Runs the points exchange screen: it pages through exchange options, performs an exchange, and
 * refreshes the user's data after a successful one. A finished exchange with error code 0 triggers
 * getUserInfo, whose result is saved in UserSession before the view sees it, so the session and
 * the view get the same user data. getUserInfo needs a non-empty AppConfig.token and does nothing
 * without one.
 */
package app.presenter;

import app.base.BasePresenter2;
import app.home.view.ExchangeVideoView;
import app.home.view.IExchangeVideoPresenter;
import support.AppConfig;
import app.support.RxSchedulers;
import app.support.UserSession;
import util.StringDecoder;

import android.text.TextUtils;

import cc.pelrimex.tool.model.bean.ExchangeFinishBean;
import cc.pelrimex.tool.model.bean.ExchangeListBean;
import cc.pelrimex.tool.model.bean.UserInfoBean;
import cc.pelrimex.tool.model.remote.RemoteRepository;

import com.blankj.utilcode.util.LogUtils;

public class ScoreExchangePresenter extends BasePresenter2<ExchangeVideoView> implements IExchangeVideoPresenter {

    @Override
    public void getScoreExchangeList2(int pageNo) {
        addDisposable(RemoteRepository.getInstance().getScoreExchangeList(pageNo)
                .compose(RxSchedulers::applySchedulers)
                .subscribe(exchangeListBean -> {
                            onExchangeListLoaded(exchangeListBean);
                        }, throwable -> {
                            onExchangeListFailed(throwable);
                        }
                ));
    }

    public final void onExchangeListLoaded(ExchangeListBean exchangeListBean) {
        view.showExchangeList(exchangeListBean);
    }
    public final void onExchangeListFailed(Throwable throwable) {
        // A failed list load reaches the view as null through the same method as success, and is
        // then logged with the exception message.
        view.showExchangeList(null);
        LogUtils.eTag(StringDecoder.decode(new byte[]{}, new byte[]{}), throwable.getMessage());
    }

    public void getUserInfo() {
        if (TextUtils.isEmpty(AppConfig.token)) {
            return;
        }
        addDisposable(RemoteRepository.getInstance().getUserInfo()
                .compose(RxSchedulers::applySchedulers)
                .subscribe(userInfoBean -> {
                            onUserInfoLoaded(userInfoBean);
                        }, throwable -> {
                            logUserInfoError(throwable);
                        }
                ));
    }

    public final void onUserInfoLoaded(UserInfoBean userInfoBean) {
        // An id of 0 is treated as no user: the session is not overwritten and the view is not
        // called.
        if (userInfoBean.getId() == 0) {
            return;
        }
        UserSession.Companion.getInstance().saveUserInfo(userInfoBean);
        view.onUserInfo(userInfoBean);
    }
    public static void logUserInfoError(Throwable throwable) {
        LogUtils.e(throwable);
    }

    @Override
    public void finishScoreExchange2(int targetId, int integral) {
        addDisposable(RemoteRepository.getInstance().finishScoreExchange(targetId, integral)
                .compose(RxSchedulers::applySchedulers)
                .subscribe(exchangeFinishBean -> {
                            onExchangeFinished(exchangeFinishBean);
                        }, throwable -> {
                            onExchangeFailed(throwable);
                        }
                ));
    }

    public final void onExchangeFinished(ExchangeFinishBean exchangeFinishBean) {
        // Stops if no view is attached or errorCode is non-zero, so such a response gets neither
        // onExchangeSuccess nor onExchangeFail; on success the user refresh starts before the view
        // callback.
        if (view == null
                || exchangeFinishBean.getErrorCode() != 0) {
            return;
        }
        getUserInfo();
        view.onExchangeSuccess(exchangeFinishBean);
    }
    public final void onExchangeFailed(Throwable throwable) {
        LogUtils.e(throwable);
        view.onExchangeFail();
    }
}
