package app.home.view;

import java.util.List;

import app.base.BasePresenter;

/**
 * 首页单个页面的模块数据
 */
public interface HomeDataSource extends BasePresenter {

    /**
     * 页面的模板列表
     */
    void getHomeModelData(String pageKey);

    /**
     * 模版14的分页数据
     */
    void getTemplateFourteenPageInfo(int pageNum, int pageSize, String instanceKey, String requestId);

    /**
     * 排序模板的分页数据
     */
    void getSortTemplateInfo(int pageNum, int pageSize, String instanceKey);

    /**
     * 上报曝光过的书籍，之后重新加载页面
     */
    void getHomeModelByIds(List<Integer> bookIds, String requestId);
}
