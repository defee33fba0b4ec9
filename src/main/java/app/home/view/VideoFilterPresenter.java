/*
 * Presenter contract for filtering videos: load the available filter conditions, and request the
 * filtered list with a FilterVideoQuery.
 */
package app.home.view;

import app.base.BasePresenter;

import cc.pelrimex.tool.model.bean.queryBean.FilterVideoQuery;

public interface VideoFilterPresenter extends BasePresenter {
    /**
     * 获取 '筛选' 内容数据
     */
    void getFilterVideoCondition();


    /**
     * 搜索影片
     *
     * @param query
     */
    void getFilterVideoList(FilterVideoQuery query);


}
