/*
 * Backs the interactive video screen: it loads the series for an episode, loads info for the
 * question now playing, and reports watch time and feature selections.
 * getInteractionVideoSeriseInfo chains into getInteractionVideoInfo using the series'
 * nowPlayQuestionId, so one call leads to both setSeriesInfo and a second request whose result
 * goes to onInteractionInfoLoaded. The two report methods run only with a non-empty
 * AppConfig.token, and their results are never shown to the view.
 */
package app.presenter;

import app.base.BasePresenter2;
import app.home.view.InteractionVideoView;
import support.AppConfig;
import app.support.RxSchedulers;

import android.text.TextUtils;

import cc.pelrimex.tool.model.bean.InteractionVideoInfo;
import cc.pelrimex.tool.model.bean.InteractionVideoSeriseBean;
import cc.pelrimex.tool.model.remote.RemoteRepository;

import com.blankj.utilcode.util.LogUtils;

import java.util.List;

public class InteractionVideoPresenter extends BasePresenter2<InteractionVideoView> implements app.home.view.InteractionVideoPresenter {

    @Override
    public void reportLightFeature(int featureId, List<Integer> featureContentIds) {
        // Without a token the report is skipped with no log; featureId and featureContentIds are
        // passed to the repository as given.
        if (TextUtils.isEmpty(AppConfig.token)) {
            return;
        }
        addDisposable(RemoteRepository.getInstance().reportLightFeature(featureId, featureContentIds)
                .compose(RxSchedulers::applySchedulers)
                .subscribe(o -> {
                            ignoreReportResult(o);
                        }, throwable -> {
                            logLightFeatureError(throwable);
                        }
                ));
    }

    /**
     * Receives the report's response and does nothing with it; only errors lead to any output,
     * through logLightFeatureError.
     */
    public static void ignoreReportResult(Object o) {
    }

    public static void logLightFeatureError(Throwable throwable) {
        LogUtils.e(throwable);
    }

    @Override
    public void reportVideoTime2(int videoId, int videoSource, int videoTime, int clickPlayQuestionId) {
        if (TextUtils.isEmpty(AppConfig.token)) {
            return;
        }
        addDisposable(RemoteRepository.getInstance().reportVideoTime(videoId, videoSource, videoTime, clickPlayQuestionId)
                .compose(RxSchedulers::applySchedulers)
                .subscribe(b -> {
                            ignoreTimeResult(b);
                        }, throwable -> {
                            logReportTimeError(throwable);
                        }
                ));
    }

    public static void ignoreTimeResult(Boolean b) {
    }

    public static void logReportTimeError(Throwable throwable) {
        LogUtils.e(throwable);
    }

    @Override
    public void getInteractionVideoInfo(int episodeId) {
        addDisposable(RemoteRepository.getInstance().getInteractionVideoInfo(episodeId)
                .compose(RxSchedulers::applySchedulers)
                .subscribe(interactionVideoInfo -> {
                            onInteractionVideoInfoLoaded(interactionVideoInfo);
                        }, throwable -> {
                            onInteractionVideoInfoFailed(throwable);
                        }
                ));
    }

    public final void onInteractionVideoInfoLoaded(InteractionVideoInfo interactionVideoInfo) {
        if (view != null) {
            view.onInteractionInfoLoaded(interactionVideoInfo);
        }
    }
    public final void onInteractionVideoInfoFailed(Throwable throwable) {
        LogUtils.e(throwable);
        if (view != null) {
            view.onDataEmpty();
        }
    }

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
     * The follow-up info request is started before the view is updated and passes
     * getNowPlayQuestionId as its episode id argument; a null bean skips that request but still
     * reaches setSeriesInfo as null.
     */
    public final void onInteractionSeriesLoaded(InteractionVideoSeriseBean interactionVideoSeriseBean) {
        if (interactionVideoSeriseBean != null) {
            getInteractionVideoInfo(interactionVideoSeriseBean.getNowPlayQuestionId());
        }
        if (view != null) {
            view.setSeriesInfo(interactionVideoSeriseBean);
        }
    }
    /**
     * A failed series load and a failed info load both end in onDataEmpty, so the view cannot tell
     * which request failed.
     */
    public final void onInteractionSeriesFailed(Throwable throwable) {
        LogUtils.e(throwable);
        if (view != null) {
            view.onDataEmpty();
        }
    }

}
