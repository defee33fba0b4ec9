/*
 * Requests the series info for an episode id and forwards it to an InteractionSeriesView, or logs
 * the failure and shows the no-data state.
 */
package app.presenter;

import app.base.BasePresenter2;
import app.home.view.InteractionSeriesView;
import app.home.view.InteractionSeriesPresenterApi;
import app.support.RxSchedulers;

import cc.pelrimex.tool.model.bean.InteractionVideoSeriseBean;
import cc.pelrimex.tool.model.remote.RemoteRepository;

import com.blankj.utilcode.util.LogUtils;

public class InteractionSeriesPresenter extends BasePresenter2<InteractionSeriesView> implements InteractionSeriesPresenterApi {

    @Override
    public void getInteractionVideoSeriseInfo(int episodeId) {
        addDisposable(RemoteRepository.getInstance().getInteractionVideoSeriseInfo(episodeId)
                .compose(RxSchedulers::applySchedulers)
                .subscribe(interactionVideoSeriseBean -> {
                            onInteractionSeriesLoaded(interactionVideoSeriseBean);
                        }, throwable -> {
                            onInteractionSeriesFailed(throwable);
                        }
                ));
    }

    /**
     * These callbacks are private, so only the subscription lambdas above reach them; with no view
     * attached the result is dropped, and on failure the error is still logged first.
     */
    private void onInteractionSeriesLoaded(InteractionVideoSeriseBean interactionVideoSeriseBean) {

        if (view != null) {
            view.showInteractionVideoSeries(interactionVideoSeriseBean);
        }

    }
    private void onInteractionSeriesFailed(Throwable throwable) {
        LogUtils.e(throwable);
        if (view != null) {
            view.onNoData();
        }
    }

}
