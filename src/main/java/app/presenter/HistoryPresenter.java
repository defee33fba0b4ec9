/*
 * Loads paged video history and book history for a HistoryView, but only when AppConfig.token is
 * non-empty; without a token both methods return with no request and no view callback. Each list
 * goes to its own show method, and both failure paths log and call hideLoading.
 */
package app.presenter;

import app.base.BasePresenter2;
import app.home.view.HistoryPresenterApi;
import app.home.view.HistoryView;
import support.AppConfig;
import app.support.RxSchedulers;

import android.text.TextUtils;

import cc.pelrimex.tool.model.bean.HistoryRecordBean;
import cc.pelrimex.tool.model.bean.HistoryVideoBean;
import cc.pelrimex.tool.model.remote.RemoteRepository;

import com.blankj.utilcode.util.LogUtils;

public class HistoryPresenter extends BasePresenter2<HistoryView> implements HistoryPresenterApi {
    @Override
    public void getVideoHistoryList(int pageNo, int pageSize) {
        // pageNo and pageSize reach the repository as given; on this early return hideLoading is
        // not called either, so the view gets no signal at all.
        if (TextUtils.isEmpty(AppConfig.token)) {
            return;
        }

        addDisposable(RemoteRepository.getInstance().getVideoHistoryList(pageNo, pageSize)
                .compose(RxSchedulers::applySchedulers)
                .subscribe(historyVideoBean -> {
                            onVideoHistoryLoaded(historyVideoBean);
                        }, throwable -> {
                            onVideoHistoryFailed(throwable);
                        }
                ));
    }

    public final void onVideoHistoryLoaded(HistoryVideoBean historyVideoBean) {
        view.showVideoHistory(historyVideoBean);
    }
    /**
     * The error path only logs and hides loading; showVideoHistory is not called, so nothing is
     * passed to replace the current list.
     */
    public final void onVideoHistoryFailed(Throwable throwable) {
        LogUtils.e(throwable);
        view.hideLoading();
    }

    @Override
    public void getHistoryList(int pageNo, int pageSize) {
        if (TextUtils.isEmpty(AppConfig.token)) {
            return;
        }
        addDisposable(RemoteRepository.getInstance().getHistoryList(pageNo, pageSize)
                .compose(RxSchedulers::applySchedulers)
                .subscribe(historyRecordBean -> {
                            onHistoryListLoaded(historyRecordBean);
                        }, throwable -> {
                            onHistoryListFailed(throwable);
                        }
                ));
    }

    public final void onHistoryListLoaded(HistoryRecordBean historyRecordBean) {
        view.showBookHistory(historyRecordBean);
    }
    /**
     * Same handling as the video history failure: log, then hideLoading, with showBookHistory left
     * uncalled.
     */
    public final void onHistoryListFailed(Throwable throwable) {
        LogUtils.e(throwable);
        view.hideLoading();
    }
}
