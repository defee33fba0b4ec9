/*
 * Callbacks for the history list. Video and book history arrive through separate methods, and
 * hideLoading reports a failed load.
 */
package app.home.view;

import app.base.BaseView;
import cc.pelrimex.tool.model.bean.HistoryRecordBean;
import cc.pelrimex.tool.model.bean.HistoryVideoBean;

/**
 * 历史记录列表
 */
public interface HistoryView extends BaseView {

    void showVideoHistory(HistoryVideoBean item);

    void showBookHistory(HistoryRecordBean item);

    /**
     * 加载失败：结束加载并显示网络错误
     */
    void hideLoading();
}
