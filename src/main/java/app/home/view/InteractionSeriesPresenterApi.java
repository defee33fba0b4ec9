/*
 * Requests the series info of an interactive video by episode ID.
 */
package app.home.view;

import app.base.BasePresenter;

/**
 * 互动视频剧集
 */
public interface InteractionSeriesPresenterApi extends BasePresenter {

    void getInteractionVideoSeriseInfo(int episodeId);
}
