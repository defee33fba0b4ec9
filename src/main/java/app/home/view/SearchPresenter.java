/*
 * Presenter contract for search: loading hot resources before searching, reporting a search,
 * searching with a query bean, and handling an incoming Uri for a short drama jump.
 */
package app.home.view;

import android.net.Uri;

import app.base.BasePresenter;

import cc.pelrimex.tool.model.bean.queryBean.SearchReportQuery;
import cc.pelrimex.tool.model.bean.queryBean.SearchResourceQuery;

public interface SearchPresenter extends BasePresenter {
    /**
     * 搜素前获取热门搜素资源
     */
    void getHotSearchResource();

    /**
     * 搜索主动上报
     *
     * @param videoReportQuery
     */
    void searchReport(SearchReportQuery videoReportQuery);

    /**
     * 搜索影片
     *
     * @param videoQuery
     */
    void searchResource(SearchResourceQuery videoQuery);

    /**
     * 处理短剧跳转
     *
     * @param data
     */
    void handleDeepLink(Uri data);
}
