/*
 * View callbacks for the reading screen: shelf state, book info and content, price, chapter info,
 * purchase completion and load failure.
 */
package app.home.view;

import app.base.BaseView;

import cc.pelrimex.tool.model.bean.BookChapterInfoBean;
import cc.pelrimex.tool.model.bean.BookContentBean;
import cc.pelrimex.tool.model.bean.BookInfoBean;
import cc.pelrimex.tool.model.bean.VideoPrice;

public interface BookReadView extends BaseView {
    /**
     * 更新是否小说书架中是否有小说信息
     *
     * @param hasInShelf
     */
    void showFavoriteState(boolean hasInShelf);

    void showBookInfo(BookInfoBean data);

    void showBookContent(BookContentBean data);

    /**
     * Takes a VideoPrice bean, the same price type that BookPayView.showBookPrice receives.
     */
    void showBookPrice(VideoPrice data);

    void showChapterInfo(BookChapterInfoBean data);

    void onPurchaseDone();

    /**
     * 书籍详情加载失败
     */
    void onNetworkError();
}
