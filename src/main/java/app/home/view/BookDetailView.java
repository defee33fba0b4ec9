/*
 * View callbacks for a book detail screen: render the BookInfoBean, or react to an empty result.
 */
package app.home.view;

import app.base.BaseView;

import cc.pelrimex.tool.model.bean.BookInfoBean;

public interface BookDetailView extends BaseView {
    /**
     * 展示书籍详情信息
     *
     * @param bookInfoBean
     */
    void showBookInfo(BookInfoBean bookInfoBean);

    void onBookEmpty();
}
