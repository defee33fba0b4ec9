/*
 * Loads a book's chapter info for the chapter list screen: loadBookStatus makes the request, and
 * the handlers either show the list or log the failure and hide the loading indicator.
 */
package app.presenter;

import app.home.view.BookShelfPresenter;
import app.home.view.ChapterListView;

import app.base.BasePresenter2;

import app.support.RxSchedulers;

import cc.pelrimex.tool.model.bean.BookChapterInfoBean;
import cc.pelrimex.tool.model.remote.RemoteRepository;

import com.blankj.utilcode.util.LogUtils;

public class ChapterPresenter extends BasePresenter2 implements BookShelfPresenter {
    @Override
    public void loadBookStatus(int bookId) {
        addSubscription(RemoteRepository.getInstance()
                .getBookChapterInfo(bookId)
                .compose(RxSchedulers::applySchedulers)
                .subscribe(this::onChapterInfoLoaded, this::onChapterInfoError));
    }

    public final void onChapterInfoLoaded(BookChapterInfoBean bookChapterInfoBean) {
        ((ChapterListView) mView).showChapterList(bookChapterInfoBean);
    }

    /**
     * A failure still ends the loading state, so the screen is not left in progress.
     */
    public final void onChapterInfoError(Throwable throwable) {
        LogUtils.e(throwable);
        ((ChapterListView) mView).hideLoading();
    }
}
