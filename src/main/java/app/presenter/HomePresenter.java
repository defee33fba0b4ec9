/*
 * Feeds the home screen: each public method makes one remote request (user info, paged video list,
 * banner ad, dialog ad, share config) and hands the result to a HomeView3 callback. User info is
 * saved to UserSession before it is shown. The video list request carries
 * AppState.homeVideoRefreshCount, which is reset after a successful load. Ad and user-info
 * failures are only logged, while list and share-config failures change the view.
 */
package app.presenter;

import support.AppConfig;
import app.home.view.HomeView3;

import app.base.BasePresenter2;

import app.support.RxSchedulers;
import app.support.AppState;
import app.support.UserSession;

import android.text.TextUtils;

import cc.pelrimex.tool.model.bean.AdInfoBean;
import cc.pelrimex.tool.model.bean.HomeVideoListBean;
import cc.pelrimex.tool.model.bean.ShareConfigBean;
import cc.pelrimex.tool.model.bean.UserInfoBean;
import cc.pelrimex.tool.model.remote.RemoteRepository;

import com.blankj.utilcode.util.LogUtils;

public class HomePresenter extends BasePresenter2 implements app.home.view.HomePresenter {

    @Override
    public void getUserInfo() {
        // Without a login token no request is made and the view is not told.
        if (TextUtils.isEmpty(AppConfig.token)) {
            return;
        }
        addSubscription(RemoteRepository.getInstance()
                .getUserInfo()
                .compose(RxSchedulers::applySchedulers)
                .subscribe(this::onUserInfoLoaded, HomePresenter::logUserInfoError));
    }

    public final void onUserInfoLoaded(UserInfoBean userInfoBean) {
        // An expired token shows the error state and returns only when a view is attached; with no
        // view the bean falls through to the id check below.
        if (userInfoBean.isTokenExpire()) {
            if (mView != null) {
                ((HomeView3) mView).showNetError();
                return;
            }
        }
        // An id of 0 counts as no user: nothing is saved or shown.
        if (userInfoBean.getId() == 0) {
            return;
        }
        UserSession.Companion.getInstance().saveUserInfo(userInfoBean);
        if (mView != null) {
            ((HomeView3) mView).onUserInfo(userInfoBean);
        }
    }

    public static void logUserInfoError(Throwable throwable) {
        LogUtils.e(throwable);
    }

    @Override
    public void loadHomeVideoList(int pageNum, int pageSize) {
        // Sends the refresh count accumulated in AppState with the page. A count of 3, for
        // example, goes out with this request and is cleared to 0 only on success, so after a
        // failure the next request sends 3 again.
        addSubscription(RemoteRepository.getInstance()
                .getHomeVideoList(AppState.homeVideoRefreshCount, pageNum, pageSize)
                .compose(RxSchedulers::applySchedulers)
                .subscribe(this::onHomeVideoListLoaded, this::onHomeVideoListError));
    }

    public final void onHomeVideoListLoaded(HomeVideoListBean homeVideoListBean) {
        AppState.homeVideoRefreshCount = 0;
        ((HomeView3) mView).showHomeCheck(homeVideoListBean);
    }

    public final void onHomeVideoListError(Throwable throwable) {
        LogUtils.e(throwable);
        ((HomeView3) mView).showNetError();
    }

    @Override
    public void loadBannerAd() {
        addSubscription(RemoteRepository.getInstance()
                .getHomeVideoDetailBannerAdInfo()
                .compose(RxSchedulers::applySchedulers)
                .subscribe(this::onBannerAdLoaded, HomePresenter::logBannerAdError));
    }

    public final void onBannerAdLoaded(AdInfoBean adInfoBean) {
        if (mView != null) {
            ((HomeView3) mView).onAdInfo(adInfoBean);
        }
    }

    public static void logBannerAdError(Throwable throwable) {
        LogUtils.e(throwable);
    }

    @Override
    public void loadHomeDialogAd() {
        addSubscription(RemoteRepository.getInstance()
                .getHomeVideoDialogAdInfo()
                .compose(RxSchedulers::applySchedulers)
                .subscribe(this::onHomeDialogAdLoaded, HomePresenter::logHomeDialogAdError));
    }

    public final void onHomeDialogAdLoaded(AdInfoBean adInfoBean) {
        if (mView != null) {
            ((HomeView3) mView).setAdInfo(adInfoBean);
        }
    }

    public static void logHomeDialogAdError(Throwable throwable) {
        LogUtils.e(throwable);
    }

    @Override
    public void loadShareConfig() {
        addSubscription(RemoteRepository.getInstance().getShareConfig()
                .compose(RxSchedulers::applySchedulers)
                .subscribe(this::onShareConfigLoaded, this::onShareConfigError));
    }

    public final void onShareConfigLoaded(ShareConfigBean shareConfigBean) {
        ((HomeView3) mView).onShareConfig(shareConfigBean);
    }

    /**
     * A share-config failure hides the share button and is not logged.
     */
    public final void onShareConfigError(Throwable throwable) {
        ((HomeView3) mView).hideShareButton();
    }
}
