/*
 * View callbacks for paying for a book: order creation and failure, payment results, chapter,
 * price, book and content display, and empty or network-error states. Payment results have two
 * entry points, showPayResult and onPayInfoResult, which differ in the type of their refresh flag.
 */
package app.home.view;

import app.base.BaseView;

import cc.pelrimex.tool.model.bean.BookChapterInfoBean;
import cc.pelrimex.tool.model.bean.BookContentBean;
import cc.pelrimex.tool.model.bean.BookInfoBean;
import cc.pelrimex.tool.model.bean.OrderBean;
import cc.pelrimex.tool.model.bean.PayInfoBean;
import cc.pelrimex.tool.model.bean.VideoPrice;

public interface BookPayView extends BaseView {
    void onOrderCreated2(OrderBean data);

    /**
     * needRefresh is a boxed Boolean and so may be null, unlike the primitive flag passed to
     * onPayInfoResult.
     */
    void showPayResult(PayInfoBean data2, Boolean needRefresh);

    void showChapterInfo(BookChapterInfoBean data);

    void showBookPrice(VideoPrice data2);

    void onPurchaseDone();

    void onBookPayCallback(OrderBean bean, int orderStatus);

    void onOrderFailed(OrderBean bean);

    void showBookInfo(BookInfoBean data);

    void showBookContent(BookContentBean data);

    void showBookEmpty();

    /**
     * 书籍详情加载失败
     */
    void onNetworkError();

    /**
     * 处理订单查询结果（showPayResult 转到这里）
     */
    void onPayInfoResult(PayInfoBean payInfo, boolean flag);

}
