/*
 * Loads and shows the signed-in user's profile and signs the user out, both through
 * RemoteRepository with subscriptions kept by addDisposable. A profile with a non-zero id is saved
 * into UserSession before it is shown. A missing token or an id of 0 only hides loading. After a
 * successful sign-out the view is sent to the user center, and sign-out errors are only logged.
 */
package app.presenter;

import app.base.BasePresenter2;

import app.home.view.AccountPresenter;
import app.home.view.UserInfoView;

import app.support.RxSchedulers;
import app.support.UserSession;
import support.AppConfig;

import android.text.TextUtils;

import cc.pelrimex.tool.model.bean.UserInfoBean;
import cc.pelrimex.tool.model.remote.RemoteRepository;

import com.blankj.utilcode.util.LogUtils;

public class UserInfoPresenter extends BasePresenter2 implements AccountPresenter {

    @Override
    public void getUserInfo() {
        if (TextUtils.isEmpty(AppConfig.token)) {
            ((UserInfoView) view).hideLoading();
            return;
        }
        addDisposable(RemoteRepository.getInstance().getUserInfo().compose(RxSchedulers::applySchedulers)
                .subscribe(this::onUserInfoLoaded, this::onUserInfoError));
    }

    private void onUserInfoError(Throwable throwable) {
        LogUtils.e(throwable);
        ((UserInfoView) view).hideLoading();
    }

    private void onUserInfoLoaded(UserInfoBean userInfoBean) {
        // Only id 0 is rejected here, so, unlike LoginPresenter, a profile with an empty phone is
        // still saved and shown.
        if (userInfoBean.getId().intValue() == 0) {
            ((UserInfoView) view).hideLoading();
        } else {
            UserSession.Companion.getInstance().saveUserInfo(userInfoBean);
            ((UserInfoView) view).showUserInfo(userInfoBean);
        }
    }

    @Override
    public void exitLogin() {
        // The sign-out response body is ignored and success alone triggers showUserCenter.
        // AppConfig.token is not cleared in this class.
        addDisposable(RemoteRepository.getInstance().exitLogin().compose(RxSchedulers::applySchedulers)
                .subscribe(o -> onExitLoginDone(o), e -> logExitLoginError(e)));
    }

    private void onExitLoginDone(Object o) {
        ((UserInfoView) view).showUserCenter();
    }

    private static void logExitLoginError(Throwable e) {
        LogUtils.e(e);
    }
}
