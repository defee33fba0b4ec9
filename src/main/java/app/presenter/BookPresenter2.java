/*
 * Drives a book reading and payment screen by sending requests through RemoteRepository, passing
 * each through RxSchedulers.applySchedulers and registering the subscription with addDisposable.
 * Each result or error goes to a private callback that casts the inherited view field to
 * BookPayView. Some methods check global AppConfig state first: progress reporting needs a token,
 * and order creation needs a token and limitedMode turned off. Creating an order writes the
 * returned order id into AppConfig.orderId, which is state shared outside this class.
 */
package app.presenter;

import app.base.BasePresenter2;

import app.home.view.BookPayView;
import app.home.view.BookReadPresenter;

import app.support.RxSchedulers;
import app.support.UserSession;
import support.AppConfig;

import android.text.TextUtils;

import cc.pelrimex.tool.model.bean.BookChapterInfoBean;
import cc.pelrimex.tool.model.bean.BookContentBean;
import cc.pelrimex.tool.model.bean.BookInfoBean;
import cc.pelrimex.tool.model.bean.OrderBean;
import cc.pelrimex.tool.model.bean.PayInfoBean;
import cc.pelrimex.tool.model.bean.VideoPrice;
import cc.pelrimex.tool.model.bean.queryBean.CreateOrderParam;
import cc.pelrimex.tool.model.remote.RemoteRepository;
import cc.pelrimex.tool.widget.view.GlobalViewManager;

import com.blankj.utilcode.util.LogUtils;

import util.StringDecoder;

public class BookPresenter2 extends BasePresenter2 implements BookReadPresenter {

    @Override
    public void loadChapter(int videoId) {
        // A zero id means there is nothing to fetch, so the empty state is shown, the
        // GlobalViewManager overlay is hidden and the method returns without a request.
        if (videoId == 0) {
            ((BookPayView)view).showBookEmpty();
            GlobalViewManager.getInstance().hideGlobalView();
            return;
        }
        // Success passes the bean straight to showBookContent. Failure is logged and leads to the
        // same empty state as an id of 0.
        addDisposable(RemoteRepository.getInstance().getBookContentInfo(videoId)
                .compose(RxSchedulers::applySchedulers).subscribe(this::onBookContentLoaded, this::onBookContentError));

    }

    private void onBookContentError(Throwable throwable) {
        LogUtils.e(throwable);
        ((BookPayView)view).showBookEmpty();
    }

    private void onBookContentLoaded(BookContentBean bookContentBean) {
        ((BookPayView)view).showBookContent(bookContentBean);
    }

    @Override
    public void addBookmark(int videoId) {
        // Fetches chapter info for the id and hands it to showChapterInfo. No bookmark data is
        // written by this class.
        addDisposable(RemoteRepository.getInstance().getBookChapterInfo(videoId).compose(RxSchedulers::applySchedulers)
                .subscribe(this::onBookChapterLoaded, this::onBookChapterError));
    }

    /**
     * A failed chapter request is logged, and then the view's onPurchaseDone is called.
     */
    private void onBookChapterError(Throwable throwable) {
        LogUtils.e(throwable);
        ((BookPayView)view).onPurchaseDone();
    }

    private void onBookChapterLoaded(BookChapterInfoBean bookChapterInfoBean) {
        ((BookPayView)view).showChapterInfo(bookChapterInfoBean);
    }

    @Override
    public void saveReadingProgress(int videoId, int episodeId, int playTime, int type) {
        // TextUtils.isEmpty is true for both null and "", so without a session token nothing is
        // sent and no callback runs.
        if (TextUtils.isEmpty(AppConfig.token)) {
            return;
        }
        // Sends the play position with its episode and type. The Boolean reply is only logged and
        // never reaches the view.
        addDisposable(RemoteRepository.getInstance().reportVideoTime(videoId, episodeId, playTime, type)
                .compose(RxSchedulers::applySchedulers).subscribe(this::logVideoTimeReported, this::logVideoTimeError));
    }

    private void logVideoTimeError(Throwable throwable) {
        // Writes a tagged line built with StringDecoder before logging the throwable itself.
        LogUtils.eTag(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        LogUtils.e(throwable);
    }

    private void logVideoTimeReported(Boolean aBoolean) {
        // Appends the server's Boolean to a decoded message for the log.
        LogUtils.eTag(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + aBoolean.toString());
    }

    @Override
    public void getBookDetailInfo(int videoId) {
        addDisposable(RemoteRepository.getInstance().getBookDetailInfo(videoId)
                .compose(RxSchedulers::applySchedulers).subscribe(this::onBookDetailLoaded, this::onBookDetailError));
    }

    /**
     * Both detail callbacks check view for null, so a result that arrives while view is null is
     * dropped (errors are still logged).
     */
    private void onBookDetailError(Throwable throwable) {
        LogUtils.e(throwable);
        if (view != null) {
            ((BookPayView)view).onNetworkError();
        }
    }

    private void onBookDetailLoaded(BookInfoBean bookInfoBean) {
        if (view != null) {
            ((BookPayView)view).showBookInfo(bookInfoBean);
        }
    }

    @Override
    public void setFontSize(int videoType, int videoId) {
        // Fetches the price for videoType and videoId with a fixed third argument of 2 and shows
        // it through showBookPrice. No font setting is touched here.
        addDisposable(RemoteRepository.getInstance().getVideoPrice(videoType, videoId, 2).compose(RxSchedulers::applySchedulers)
                .subscribe(this::onVideoPriceLoaded, this::logVideoPriceError));
    }

    /**
     * The view is not told about a failed price request.
     */
    private void logVideoPriceError(Throwable throwable) {
        LogUtils.e(throwable);
    }

    private void onVideoPriceLoaded(VideoPrice videoPrice) {
        ((BookPayView)view).showBookPrice(videoPrice);
    }

    @Override
    public void createBookOrder(int dataId, boolean currencyPay, String videoPrice, Float discount, String remark, int coin) {
        // In limited mode or without a token, the method returns silently and the view gets no
        // callback at all.
        if (AppConfig.limitedMode || TextUtils.isEmpty(AppConfig.token)) {
            return;
        }
        // payTitle starts as one decoded title and is replaced by another when currencyPay is
        // true.
        String payTitle = StringDecoder.decode(new byte[]{}, new byte[]{});
        if (currencyPay) {
            payTitle = StringDecoder.decode(new byte[]{}, new byte[]{});
        }
        // payType is 5 unless coin is exactly 1, which gives 4. For example, coin 0 or 2 both give
        // 5.
        int payType = 5;
        if (coin == 1) {
            payType = 4;
        }
        // Builds the order from dataId, the current coin balance in UserSession, and the computed
        // title and payType. The other numeric arguments are fixed.
        CreateOrderParam param = new CreateOrderParam(dataId, 3, UserSession.Companion.getInstance().getCoins(), 0, payTitle, 1, payType, videoPrice, discount, remark, 0);
        // payType is reassigned above, so it is not effectively final and the lambda cannot
        // capture it. This final copy is what the callback receives.
        final int orderPayType = payType;
        addDisposable(RemoteRepository.getInstance().createOrder(param)
                .compose(RxSchedulers::applySchedulers).subscribe(v -> onOrderCreated(currencyPay, orderPayType, v), e -> logCreateOrderError(e)));
    }

    /**
     * A null order is ignored entirely.
     */
    private void onOrderCreated(boolean currencyPay, int payType, OrderBean v) {
        if (v != null) {
            // The order id is stored globally before any branch, so it is set even when the view
            // is then told the order failed.
            AppConfig.orderId = v.getOrderId();
            if (currencyPay) {
                // With currencyPay, dataType 2 goes to onOrderCreated2, while null or 1 goes to
                // onBookPayCallback with payType. Any other dataType, such as 3, produces no view
                // call. Without currencyPay the order is passed to onOrderFailed.
                if (v.getDataType() != null && v.getDataType().intValue() == 2) {
                    ((BookPayView)view).onOrderCreated2(v);
                } else if (v.getDataType() == null || v.getDataType().intValue() == 1) {
                    ((BookPayView)view).onBookPayCallback(v, payType);
                }
            } else {
                ((BookPayView)view).onOrderFailed(v);
            }
        }
    }

    private static void logCreateOrderError(Throwable e) {
    }

    @Override
    public void sendComment(String videoId, Boolean haveTime) {
        // An empty or null id returns without a request or a view call.
        if (TextUtils.isEmpty(videoId)) {
            return;
        }
        // haveTime is carried unchanged to showPayResult on both paths. On failure the pay info
        // passed is null.
        addDisposable(RemoteRepository.getInstance().findPayInfo(videoId)
                .compose(RxSchedulers::applySchedulers).subscribe(v -> onPayInfoLoaded(haveTime, v), e -> onPayInfoError(haveTime, e)));
    }

    private void onPayInfoError(Boolean haveTime, Throwable throwable) {
        LogUtils.e(throwable);
        ((BookPayView)view).showPayResult(null, haveTime);
    }

    private void onPayInfoLoaded(Boolean haveTime, PayInfoBean v) {
        // Only the success path checks view for null.
        if (view == null) return;
        ((BookPayView)view).showPayResult(v, haveTime);
    }

}
