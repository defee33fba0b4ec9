/*
 * Turns a book-info bean into a new collection-book bean, choosing the Chinese or the Uyghur title
 * from the global language flag in AppState.
 */
package app.support;

import cc.pelrimex.tool.model.bean.BookInfoBean;
import cc.pelrimex.tool.model.bean.CollBookBean;

public abstract class BookConverter {
    public static CollBookBean toCollBook(BookInfoBean  bookInfoBean) {
        CollBookBean collBook = new CollBookBean();

        // A null input returns an empty bean, not null, so callers need no null check.
        if (bookInfoBean == null) return collBook;

        collBook.setAuthor(bookInfoBean.getAuthor());
        collBook.setCover(bookInfoBean.getCoverImg());
        collBook.setUpdated(bookInfoBean.getCreateTime());
        collBook.set_id("" + bookInfoBean.getId());
        collBook.setTitle(AppState.chineseMode ? bookInfoBean.getNovelName() : bookInfoBean.getUyghurNovelName());
        collBook.setShortIntro(bookInfoBean.getSummary());
        // A missing total becomes 0, but a non-numeric string throws NumberFormatException.
        collBook.setChaptersCount(bookInfoBean.getTotalChapterNum() != null ? Integer.parseInt(bookInfoBean.getTotalChapterNum()) : 0);
        // Stores one less than the chapter number, floored at 0: chapter 5 gives "4", and 0 gives
        // "0".
        collBook.setLastChapter("" + Math.max(bookInfoBean.getChapterNum() - 1, 0));
        return collBook;
    }
}
