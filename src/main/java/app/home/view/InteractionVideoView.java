/*
 * Callbacks for interactive video playback: episode info, series info, and onDataEmpty when
 * loading fails.
 */
package app.home.view;

import app.base.BaseView;
import cc.pelrimex.tool.model.bean.InteractionVideoInfo;
import cc.pelrimex.tool.model.bean.InteractionVideoSeriseBean;

/**
 * 互动视频播放
 */
public interface InteractionVideoView extends BaseView {

    void onInteractionInfoLoaded(InteractionVideoInfo info);

    void setSeriesInfo(InteractionVideoSeriseBean info);

    /**
     * 加载失败
     */
    void onDataEmpty();
}
