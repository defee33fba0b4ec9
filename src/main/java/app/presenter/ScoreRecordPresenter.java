/*
 * Loads one page of the user's score records of a given type and shows it in the ScoreView,
 * logging the error and hiding the loading indicator if the request fails.
 */
package app.presenter;

import support.AppConfig;
import app.home.view.ScorePresenter;
import app.home.view.ScoreView;

import app.base.BasePresenter2;

import app.support.RxSchedulers;
import app.support.AppState;

import android.text.TextUtils;

import cc.pelrimex.tool.model.bean.UserScoreRecordBean;
import cc.pelrimex.tool.model.remote.RemoteRepository;

import com.blankj.utilcode.util.LogUtils;

public class ScoreRecordPresenter extends BasePresenter2 implements ScorePresenter {

    @Override
    public void getUserScoreRecordList(int page, int type) {
        // With no login token the method returns without a request, and the loading state is not
        // hidden either.
        if (TextUtils.isEmpty(AppConfig.token)) {
            return;
        }
        addSubscription(RemoteRepository.getInstance()
                .getUserScoreRecordList(page, type)
                .compose(RxSchedulers::applySchedulers)
                .subscribe(this::onScoreRecordsLoaded, this::onScoreRecordsError));
    }

    public final void onScoreRecordsLoaded(UserScoreRecordBean userScoreRecordBean) {
        ((ScoreView) mView).showScoreRecord(userScoreRecordBean);
    }

    public final void onScoreRecordsError(Throwable throwable) {
        LogUtils.e(throwable);
        ((ScoreView) mView).hideLoading();
    }
}
