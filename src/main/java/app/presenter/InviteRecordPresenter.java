/*
 * Loads one page of the user's invite records when a login token is present and passes it to the
 * InviteRecordView. updateProgress supplies the page number and size of that request; errors are
 * logged and only hide the loading state.
 */
package app.presenter;

import app.base.BasePresenter2;
import app.home.view.InviteRecordView;
import app.home.view.ProgressPresenter;
import support.AppConfig;
import app.support.RxSchedulers;

import android.text.TextUtils;

import cc.pelrimex.tool.model.bean.UserInviteRecordBean;
import cc.pelrimex.tool.model.remote.RemoteRepository;

import com.blankj.utilcode.util.LogUtils;

public class InviteRecordPresenter extends BasePresenter2<InviteRecordView> implements ProgressPresenter {

    @Override
    public void updateProgress(int pageNo, int pageSize) {

        // An empty AppConfig.token ends the call with no request and no view callback, so
        // hideLoading is not called.
        if (TextUtils.isEmpty(AppConfig.token)) {
            return;
        }

        addDisposable(RemoteRepository.getInstance().getUserInviteRecordList(pageNo, pageSize)
                .compose(RxSchedulers::applySchedulers)
                .subscribe(userInviteRecordBean -> {
                            onInviteRecordLoaded(userInviteRecordBean);
                        }, throwable -> {
                            onInviteRecordFailed(throwable);
                        }
                ));
    }

    public final void onInviteRecordLoaded(UserInviteRecordBean userInviteRecordBean) {
        view.showInviteRecords(userInviteRecordBean);
    }
    /**
     * On failure showInviteRecords is not called; the error is logged and the loading state
     * hidden.
     */
    public final void onInviteRecordFailed(Throwable throwable) {
        LogUtils.e(throwable);
        view.hideLoading();
    }
}
