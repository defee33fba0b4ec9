/*
 * Requests for interactive video playback: episode and series info by episode ID, the options
 * chosen for a feature, and reporting watch time.
 */
package app.home.view;

import java.util.List;

import app.base.BasePresenter;

/**
 * 互动视频播放
 */
public interface InteractionVideoPresenter extends BasePresenter {

    void getInteractionVideoInfo(int episodeId);

    void getInteractionVideoSeriseInfo(int episodeId);

    /**
     * 上报选中的选项
     */
    void reportLightFeature(int featureId, List<Integer> featureContentIds);

    void reportVideoTime2(int videoId, int videoSource, int videoTime, int clickPlayQuestionId);
}
