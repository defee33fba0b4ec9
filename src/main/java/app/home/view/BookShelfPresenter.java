/*
 * Presenter contract with a single call that loads a book's status by its id.
 */
package app.home.view;

import app.base.BasePresenter;

public interface BookShelfPresenter extends BasePresenter {

    /**
     * 获取当前书籍信息
     */
    void loadBookStatus(int bookId);
}
