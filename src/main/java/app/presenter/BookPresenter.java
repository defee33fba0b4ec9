/*
 * Drives the book reader: loadChapterList downloads the contents of a list of chapters one after
 * another, caches each in BookRepository under the book id and chapter title, and pushes it to the
 * BookReadView. The other methods each make one remote request for chapter info, price, book
 * detail or favorite state and forward the result. The only shared state is the subscription of
 * the latest chapter download, kept so a new loadChapterList call can cancel a run still in
 * progress.
 */
package app.presenter;

import app.home.view.BookReadView;

import app.home.view.BookChapterPresenter;

import app.base.BasePresenter2;

import app.support.RxSchedulers;

import cc.pelrimex.tool.model.bean.BookChapterInfoBean;
import cc.pelrimex.tool.model.bean.BookContentBean;
import cc.pelrimex.tool.model.bean.BookInfoBean;
import cc.pelrimex.tool.model.bean.VideoPrice;
import cc.pelrimex.tool.model.local.BookRepository;
import cc.pelrimex.tool.model.remote.RemoteRepository;
import cc.pelrimex.tool.widget.page.TxtChapter;

import com.blankj.utilcode.util.LogUtils;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;

import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

public class BookPresenter extends BasePresenter2 implements BookChapterPresenter {

    /**
     * Handle of the chapter-content run started last: set in onSubscribe, null before the first
     * run, and cancelled when the next run starts.
     */
    public Subscription subscription;

    @Override
    public void loadChapterList(int bookId, List<TxtChapter> chapters) {
        int size = chapters.size();
        if (subscription != null) {
            subscription.cancel();
        }
        // Requests and titles are added in the same order, so the n-th content emitted pairs with
        // the n-th title polled.
        List<Single<BookContentBean>> list = new ArrayList<>(chapters.size());
        ArrayDeque<String> titles = new ArrayDeque<>(chapters.size());
        for (int i = 0; i < size; i++) {
            TxtChapter chapter = chapters.get(i);
            // A chapter link must parse as an integer content id, or Integer.parseInt throws here
            // before any request is subscribed.
            list.add(RemoteRepository.getInstance()
                    .getBookContentInfo(Integer.parseInt(chapter.getLink())));
            titles.add(chapter.getTitle());
        }
        // concat subscribes to each Single only after the previous one succeeds, so chapters load
        // one at a time in list order, and the first failure ends the run without fetching later
        // chapters.
        Single.concat(list)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BookContentBean>() {
                    // Title of the chapter whose content arrives next; contents come in request order
                    public String title = titles.poll();

                    // Caches and shows the content, then advances title: for chapters A, B, C,
                    // title becomes B after A's content arrives, and poll returns null after the
                    // last one.
                    public void onContent(BookContentBean bookContentBean) {
                        BookRepository.getInstance().saveChapterInfo(bookId + "", title,
                                bookContentBean.getChapterDetail());
                        if (mView != null) {
                            ((BookReadView) mView).showBookContent(bookContentBean);
                        }

                        title = titles.poll();
                    }

                    @Override
                    public void onNext(BookContentBean bookContentBean) {
                        onContent(bookContentBean);
                    }

                    @Override
                    public void onError(Throwable t) {
                        // title still names the failing chapter because it only advances on
                        // success; only a failure on the first requested chapter calls
                        // onPurchaseDone, and later failures are just logged.
                        if (chapters.get(0).getTitle().equals(title) && mView != null) {
                            ((BookReadView) mView).onPurchaseDone();
                        }

                        LogUtils.e(t);
                    }

                    @Override
                    public void onSubscribe(Subscription s) {
                        // Integer.MAX_VALUE covers any list size, so all contents flow without
                        // further demand; the handle is kept for cancelling.
                        s.request(Integer.MAX_VALUE);
                        subscription = s;
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Loads chapter info for chapterId; a failure is logged and reported to the view as
     * onPurchaseDone.
     */
    @Override
    public void buyChapter(int chapterId) {
        addSubscription(RemoteRepository.getInstance()
                .getBookChapterInfo(chapterId)
                .compose(RxSchedulers::applySchedulers)
                .subscribe(this::onChapterInfoLoaded, this::onChapterInfoError));
    }

    private void onChapterInfoLoaded(BookChapterInfoBean bookChapterInfoBean) {
        ((BookReadView) mView).showChapterInfo(bookChapterInfoBean);
    }

    private void onChapterInfoError(Throwable throwable) {
        LogUtils.e(throwable);
        ((BookReadView) mView).onPurchaseDone();
    }

    /**
     * Requests the price from startChapterId with a fixed third argument of 2; failures are only
     * logged and give the view no callback.
     */
    @Override
    public void loadChapterRange(int bookId, int startChapterId) {
        addSubscription(RemoteRepository.getInstance()
                .getVideoPrice(bookId, startChapterId, 2)
                .compose(RxSchedulers::applySchedulers)
                .subscribe(this::onVideoPriceLoaded, BookPresenter::logVideoPriceError));
    }

    public final void onVideoPriceLoaded(VideoPrice videoPrice) {
        ((BookReadView) mView).showBookPrice(videoPrice);
    }

    public static void logVideoPriceError(Throwable throwable) {
        LogUtils.e(throwable);
    }

    @Override
    public void getBookDetailInfo(int bookId) {
        addSubscription(RemoteRepository.getInstance()
                .getBookDetailInfo(bookId)
                .compose(RxSchedulers::applySchedulers)
                .subscribe(this::onBookDetailLoaded, this::onBookDetailError));
    }

    private void onBookDetailLoaded(BookInfoBean bookInfoBean) {
        if (mView != null) {
            ((BookReadView) mView).showBookInfo(bookInfoBean);
        }
    }

    private void onBookDetailError(Throwable throwable) {
        LogUtils.e(throwable);
        if (mView != null) {
            ((BookReadView) mView).onNetworkError();
        }
    }

    /**
     * A failed request shows the book as not favorited (false).
     */
    @Override
    public void getLimitsOfBook(int bookId) {
        addSubscription(RemoteRepository.getInstance()
                .getLimitsOfBook(bookId)
                .compose(RxSchedulers::applySchedulers)
                .subscribe(this::onLimitsLoaded, this::onLimitsError));
    }

    public final void onLimitsLoaded(Boolean limits) {
        ((BookReadView) mView).showFavoriteState(limits);
    }

    public final void onLimitsError(Throwable throwable) {
        LogUtils.e(throwable);
        ((BookReadView) mView).showFavoriteState(false);
    }
}
