/*
 * View callbacks for an interactive video series: show the series bean, or report that there is no
 * data.
 */
package app.home.view;

import app.base.BaseView;

import cc.pelrimex.tool.model.bean.InteractionVideoSeriseBean;

public interface InteractionSeriesView extends BaseView {
    void showInteractionVideoSeries(InteractionVideoSeriseBean bean);

    /**
     * 加载失败
     */
    void onNoData();

}
