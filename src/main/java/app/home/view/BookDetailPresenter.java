package app.home.view;

import app.base.BasePresenter;

/**
 * getBookDetailInfo(int) has the same signature on BookReadPresenter and BookChapterPresenter.
 */
public interface BookDetailPresenter extends BasePresenter {
    /**
     * 获取书籍详情
     * @param bookId 书籍ID
     */
    void getBookDetailInfo(int bookId);
}
