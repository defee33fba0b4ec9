/*
 * Sends the logout request and, once it succeeds, tells an attached LogoutView to show the result;
 * a failure is only logged, so the view gets no call.
 */
package app.presenter;

import app.base.BasePresenter2;
import app.home.view.LogoutPresenterApi;
import app.home.view.LogoutView;
import app.support.RxSchedulers;

import cc.pelrimex.tool.model.remote.RemoteRepository;

import com.blankj.utilcode.util.LogUtils;

public class LogoutPresenter extends BasePresenter2<LogoutView> implements LogoutPresenterApi {
    @Override
    public void exitLogin() {
        addDisposable(RemoteRepository.getInstance().exitLogin()
                .compose(RxSchedulers::applySchedulers)
                .subscribe(o -> {
                            onExitLoginSuccess(o);
                        }, throwable -> logExitLoginError(throwable)
                ));
    }

    public static void logExitLoginError(Throwable throwable) {
        LogUtils.e(throwable);
    }

    /**
     * The response object is ignored and only its arrival matters; the null check drops the result
     * if no view is attached.
     */
    public final void onExitLoginSuccess(Object o) {
        if (view != null) {
            view.showLogoutResult();
        }
    }
}
