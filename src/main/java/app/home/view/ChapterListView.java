/*
 * View side of the chapter list screen: chapter data arrives here, and hideLoading reports a
 * failed load.
 */
package app.home.view;

import app.base.BaseView;
import cc.pelrimex.tool.model.bean.BookChapterInfoBean;

/**
 * 章节目录页
 */
public interface ChapterListView extends BaseView {

    void showChapterList(BookChapterInfoBean data);

    /**
     * 章节目录加载失败
     */
    void hideLoading();
}
