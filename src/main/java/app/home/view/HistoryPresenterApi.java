package app.home.view;

import app.base.BasePresenter;

/**
 * 观看 / 阅读历史
 */
public interface HistoryPresenterApi extends BasePresenter {

    /**
     * 小说阅读、听书历史
     */
    void getHistoryList(int pageNo, int pageSize);

    /**
     * 视频观看历史
     */
    void getVideoHistoryList(int pageNo, int pageSize);
}
