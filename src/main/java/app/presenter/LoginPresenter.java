/*
 * Handles phone sign-in flows against RemoteRepository, with each subscription kept by
 * addDisposable and results sent to the view cast as LoginView. Several successful paths write the
 * global AppConfig.token, and the merge path also writes AppConfig.loginInfo, before calling
 * selectLoginType(3). That call sends the value to the server and ignores the reply. doLogin and
 * doMerge are skipped when RequestThrottle reports their key as throttled. The bind path reads
 * AppConfig.loginInfo, so it relies on an earlier login having set it.
 */
package app.presenter;

import app.base.BasePresenter2;

import app.home.view.AccountBindPresenter;
import app.home.view.LoginView;

import app.support.RequestThrottle;
import support.AppConfig;
import app.support.RxSchedulers;
import app.support.UserSession;

import android.text.TextUtils;

import cc.pelrimex.tool.model.bean.BindBean;
import cc.pelrimex.tool.model.bean.LoginBean;
import cc.pelrimex.tool.model.bean.TicketToken;
import cc.pelrimex.tool.model.bean.UserInfoBean;
import cc.pelrimex.tool.model.bean.queryBean.BindQuery;
import cc.pelrimex.tool.model.bean.queryBean.LoginQuery;
import cc.pelrimex.tool.model.bean.queryBean.MergeQuery;
import cc.pelrimex.tool.model.remote.NetResult;
import cc.pelrimex.tool.model.remote.RemoteRepository;

import com.blankj.utilcode.util.LogUtils;

import util.StringDecoder;

public class LoginPresenter extends BasePresenter2 implements AccountBindPresenter {

    @Override
    public void getVerifyCode(String phone) {
        addDisposable(RemoteRepository.getInstance().getVerify(phone).compose(RxSchedulers::applySchedulers)
                .subscribe(this::onVerifyCodeResult, this::onVerifyCodeError));
    }

    private void onVerifyCodeError(Throwable throwable) {
        LogUtils.e(throwable);
        ((LoginView) view).showLoginError();
    }

    private void onVerifyCodeResult(NetResult netResult) {
        // Code 501000 calls onLoginTimeout, 401217 is silent, and any other code, for example 200,
        // shows the login error.
        if (netResult.getCode().intValue() == 501000) {
            ((LoginView) view).onLoginTimeout();
        } else if (netResult.getCode() == 401217) {
            // 不显示
        } else {
            ((LoginView) view).showLoginError();
        }
    }

    @Override
    public void doLogin(LoginQuery query) {
        // When RequestThrottle reports the decoded login key as throttled, the method returns
        // without a request and the view gets no callback.
        if (RequestThrottle.isThrottledByKey(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            return;
        }
        addDisposable(RemoteRepository.getInstance().doLogin(query).compose(RxSchedulers::applySchedulers)
                .subscribe(this::onLoginResult, this::onLoginError));
    }

    private void onLoginError(Throwable throwable) {
        LogUtils.e(throwable);
        // On failure the view's onLoginSuccess receives null.
        if (view == null) return;
        ((LoginView) view).onLoginSuccess(null);
    }

    private void onLoginResult(LoginBean loginBean) {
        if (view == null) return;
        // With no user info, error code 201600 is ignored and any other code passes the bean to
        // onLoginSuccess. getErrorCode is unboxed here, so it has to be non-null on this path.
        if (loginBean.getUserInfo() == null) {
            if (loginBean.getErrorCode().intValue() != 201600) {
                ((LoginView) view).onLoginSuccess(loginBean);
            }
        } else {
            // With user info and a non-empty phone, the token is stored before type 3 is reported
            // and onLoginFailed gets the bean. An empty phone goes to onRegisterSuccess instead.
            if (!TextUtils.isEmpty(loginBean.getUserInfo().getPhone())) {
                AppConfig.token = loginBean.getTokenInfo().getToken();
                selectLoginType(3);
                ((LoginView) view).onLoginFailed(loginBean);
            } else {
                ((LoginView) view).onRegisterSuccess(loginBean);
            }
        }
    }

    @Override
    public void doBind(BindQuery query) {
        addDisposable(RemoteRepository.getInstance().doBind(query).compose(RxSchedulers::applySchedulers)
                .subscribe(this::onBindResult, this::onBindError));
    }

    private void onBindError(Throwable throwable) {
        LogUtils.e(throwable);
        if (view == null) return;
        ((LoginView) view).updateAgreementStatus(false, false, false);
    }

    private void onBindResult(BindBean bindBean) {
        if (view == null) return;
        // Checks run in a fixed order and the first match wins: null bean, blacklisted user, phone
        // bound elsewhere, wrong verify code. Each maps to its own flag set in
        // updateAgreementStatus; for example, a wrong code gives (false, true, false).
        if (bindBean == null) {
            ((LoginView) view).updateAgreementStatus(false, false, false);
            return;
        }
        // 用户被拉黑
        if (bindBean.isUserBlack()) {
            ((LoginView) view).updateAgreementStatus(false, false, true);
            return;
        }
        // 手机号被其他用户绑定
        if (bindBean.isOtherBind()) {
            ((LoginView) view).updateAgreementStatus(true, false, false);
            return;
        }
        if (bindBean.isErrorVerifyCode()) {
            ((LoginView) view).updateAgreementStatus(false, true, false);
            return;
        }
        // An empty merge key adopts the token from AppConfig.loginInfo, which must already be set,
        // reports type 3 and calls onBindFailed. A present merge key sends the bean to
        // onBindSuccess.
        if (TextUtils.isEmpty(bindBean.getMergeKey())) {
            AppConfig.token = AppConfig.loginInfo.getTokenInfo().getToken();
            selectLoginType(3);
            ((LoginView) view).onBindFailed(bindBean);
        } else {
            ((LoginView) view).onBindSuccess(bindBean);
        }
    }

    @Override
    public void doMerge(MergeQuery query) {
        // The same throttle gate as doLogin, using its own decoded key.
        if (RequestThrottle.isThrottledByKey(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            return;
        }
        addDisposable(RemoteRepository.getInstance().doMerge(query).compose(RxSchedulers::applySchedulers)
                .subscribe(this::onMergeResult, this::onMergeError));
    }

    /**
     * A merge failure and a null merge result both end in onLogout.
     */
    private void onMergeError(Throwable throwable) {
        LogUtils.e(throwable);
        ((LoginView) view).onLogout();
    }

    private void onMergeResult(LoginBean loginBean) {
        if (view == null) return;
        if (loginBean == null) {
            ((LoginView) view).onLogout();
        } else {
            // A merged login replaces the stored login info and token before type 3 is reported
            // and onLoginWithCode is called.
            AppConfig.loginInfo = loginBean;
            AppConfig.token = loginBean.getTokenInfo().getToken();
            selectLoginType(3);
            ((LoginView) view).onLoginWithCode(loginBean);
        }
    }

    @Override
    public void checkBindStatus() {
        addDisposable(RemoteRepository.getInstance().getTokenByTicket().compose(RxSchedulers::applySchedulers)
                .subscribe(this::onTicketTokenLoaded, this::onTicketTokenError));
    }

    private void onTicketTokenError(Throwable throwable) {
        LogUtils.e(throwable);
        if (view != null) {
            ((LoginView) view).hideLoading();
        }
    }

    private void onTicketTokenLoaded(TicketToken ticketToken) {
        // A non-empty ticket token becomes the session token, type 3 is reported and the view gets
        // onNetworkError. A null or empty token only hides loading.
        if (ticketToken != null && !TextUtils.isEmpty(ticketToken.getToken())) {
            AppConfig.token = ticketToken.getToken();
            selectLoginType(3);
            ((LoginView) view).onNetworkError();
            return;
        }
        if (view != null) {
            ((LoginView) view).hideLoading();
        }
    }

    @Override
    public void getUserInfo() {
        // Without a token no profile request is made, and only the loading indicator is hidden.
        if (TextUtils.isEmpty(AppConfig.token)) {
            if (view != null) {
                ((LoginView) view).hideLoading();
            }
            return;
        }
        addDisposable(RemoteRepository.getInstance().getUserInfo().compose(RxSchedulers::applySchedulers)
                .subscribe(this::onUserInfoLoaded, this::onUserInfoError));
    }

    private void onUserInfoError(Throwable throwable) {
        if (view != null) {
            ((LoginView) view).hideLoading();
        }
        LogUtils.e(throwable);
    }

    private void onUserInfoLoaded(UserInfoBean userInfoBean) {
        // A profile with id 0 or without a phone is neither saved nor shown. Only a non-zero id
        // with a phone is stored in UserSession and passed to showUserInfo.
        if (userInfoBean.getId().intValue() == 0 || TextUtils.isEmpty(userInfoBean.getPhone())) {
            ((LoginView) view).hideLoading();
        } else {
            UserSession.Companion.getInstance().saveUserInfo(userInfoBean);
            ((LoginView) view).showUserInfo(userInfoBean);
        }
    }

    @Override
    public void selectLoginType(int integer) {
        // Sends the given integer through reportUserBasicInfo. The Boolean reply is discarded and
        // errors are only logged. Every caller in this class passes 3.
        addDisposable(RemoteRepository.getInstance()
                .reportUserBasicInfo(integer)
                .compose(RxSchedulers::applySchedulers)
                .subscribe(aBoolean -> onReportUserInfoDone(aBoolean), throwable -> logReportUserInfoError(throwable)));

    }

    private static void logReportUserInfoError(Throwable throwable) {
        LogUtils.e(throwable);
    }

    private static void onReportUserInfoDone(Boolean aBoolean) {
    }
}
