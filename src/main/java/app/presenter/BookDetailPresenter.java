/*
 * Loads one book's details by novel id and passes the result to the BookDetailView, or logs the
 * error and asks the view for its empty state.
 */
package app.presenter;

import app.base.BasePresenter2;
import app.home.view.BookDetailView;
import app.support.RxSchedulers;

import cc.pelrimex.tool.model.bean.BookInfoBean;
import cc.pelrimex.tool.model.remote.RemoteRepository;

import com.blankj.utilcode.util.LogUtils;

public class BookDetailPresenter extends BasePresenter2<BookDetailView> implements app.home.view.BookDetailPresenter {
    @Override
    public void getBookDetailInfo(int novelId) {
        addDisposable(RemoteRepository.getInstance().getBookDetailInfo(novelId)
                .compose(RxSchedulers::applySchedulers)
                .subscribe(bookInfoBean -> {
                            onBookDetailLoaded(bookInfoBean);
                        }, throwable -> {
                            onBookDetailFailed(throwable);
                        }
                ));
    }

    public final void onBookDetailLoaded(BookInfoBean bookInfoBean) {
        // Both callbacks check view for null, so a result that arrives with no view attached is
        // dropped without error; the failure path still logs before that check.
        if (view != null) {
            view.showBookInfo(bookInfoBean);
        }
    }

    public final void onBookDetailFailed(Throwable throwable) {
        LogUtils.e(throwable);
        if (view != null) {
            view.onBookEmpty();
        }
    }
}
