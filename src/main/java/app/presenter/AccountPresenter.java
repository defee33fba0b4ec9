/*
 * Presenter that loads the signed-in user's profile into a UserProfileView and fetches a
 * CosInfoBean for CosUploader. Each request goes through RxSchedulers.applySchedulers, and its
 * subscription is handed to addDisposable. The view field comes from BasePresenter2 and may be
 * null by the time a response arrives.
 */
package app.presenter;

import app.home.view.AppInitPresenter;
import app.home.view.UserProfileView;

import app.base.BasePresenter2;

import app.support.RxSchedulers;
import app.support.UserSession;
import support.AppConfig;

import android.content.Context;
import android.text.TextUtils;

import cc.pelrimex.tool.model.bean.CosInfoBean;
import cc.pelrimex.tool.model.bean.UserInfoBean;
import cc.pelrimex.tool.model.remote.RemoteRepository;

import com.blankj.utilcode.util.LogUtils;

import java.io.IOException;
import java.security.NoSuchAlgorithmException;

import app.upload.CosUploader;

import util.StringDecoder;

public class AccountPresenter extends BasePresenter2 implements AppInitPresenter {

    /**
     * Error consumer for initSdk. It drops the failure without logging, so a failed fetch leaves
     * no trace and no UI change.
     */
    public static void ignoreError(Throwable th) {
    }

    /**
     * An id of 0 is treated as no user: the loading indicator is hidden and nothing is saved to
     * UserSession. Any other id is stored in the session before the view shows the profile.
     */
    private void handleUserInfo(UserInfoBean userInfoBean) {
        if (userInfoBean.getId().intValue() == 0) {
            ((UserProfileView) view).hideLoading();
            return;
        }

        UserSession.Companion.getInstance().saveUserInfo(userInfoBean);
        ((UserProfileView) view).showUserProfile(userInfoBean);
    }

    /**
     * Loading is hidden only when a view is attached, but the error is logged either way.
     */
    private void handleUserInfoError(Throwable th) {
        if (view != null) {
            ((UserProfileView) view).hideLoading();
        }

        LogUtils.e(th);
    }

    /**
     * A new CosUploader is created for every upload, and its two trailing arguments are passed as
     * null.
     */
    public static void uploadCosInfo(Context context, CosInfoBean cosInfoBean) throws IOException, NoSuchAlgorithmException {
        new CosUploader().upload(context, cosInfoBean, null, null);
    }

    /**
     * Fires the COS info request and uploads the result with the given context. A failed request
     * reaches ignoreError.
     */
    @Override
    public void initSdk(Context context) {
        addDisposable(
                RemoteRepository.getInstance().getCosInfo(StringDecoder.decode(new byte[]{}, new byte[]{}))
                        .compose(RxSchedulers::applySchedulers)
                        .subscribe(
                                cosInfoBean -> uploadCosInfo(context, cosInfoBean),
                                AccountPresenter::ignoreError
                        )
        );
    }

    @Override
    public void getUserInfo() {
        // TextUtils.isEmpty is true for null as well as "". A missing or blank token therefore
        // skips the request and only clears the loading indicator.
        if (TextUtils.isEmpty(AppConfig.token)) {
            if (view != null) {
                ((UserProfileView) view).hideLoading();
            }
            return;
        }
        addDisposable(
                RemoteRepository.getInstance().getUserInfo()
                        .compose(RxSchedulers::applySchedulers)
                        .subscribe(
                                this::handleUserInfo,
                                this::handleUserInfoError
                        )
        );

    }
}
