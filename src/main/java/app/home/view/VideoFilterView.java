/*
 * View callbacks that show the filter conditions and the filtered video list, each from its own
 * bean.
 */
package app.home.view;

import app.base.BaseView;

import cc.pelrimex.tool.model.bean.FilterVideoListBean;
import cc.pelrimex.tool.model.bean.VideoConditionBean;

public interface VideoFilterView extends BaseView {

    void showVideoCondition(VideoConditionBean bean);

    void showFilterVideoList(FilterVideoListBean bean);

}
