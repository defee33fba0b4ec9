/*
 * Callbacks for one home page: the full template list, one template's next page or
 * onLoadMoreFailed, a net error, and a request to load the page again.
 */
package app.home.view;

import java.util.List;

import app.base.BaseView;
import cc.pelrimex.tool.model.bean.HomeModelBean;

/**
 * 首页单个页面
 */
public interface HomeViewCallback extends BaseView {

    void onTemplateLoaded(List<HomeModelBean> list);

    /**
     * 模板的下一页数据
     */
    void onModelLoaded(HomeModelBean data);

    void onLoadMoreFailed();

    void showNetError();

    /**
     * 重新请求页面数据
     */
    void onRetry(boolean isDataEmpty);
}
