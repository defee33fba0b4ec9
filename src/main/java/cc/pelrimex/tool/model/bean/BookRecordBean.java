/*
 * Plain holder of a book id and two int positions. They are set either through the full
 * constructor, or one by one after the no-arg constructor, which leaves the id null and both
 * positions at 0.
 */
package cc.pelrimex.tool.model.bean;

/** Where the user stopped reading a book: chapter index and page in it (stored by BookRecordBeanDao). */
public class BookRecordBean {
    private String bookId;

    private int chapter;

    private int pagePos;

    public BookRecordBean(String bookId, int chapter, int pagePos) {
        this.bookId = bookId;
        this.chapter = chapter;
        this.pagePos = pagePos;
    }

    public BookRecordBean() {
    }

    public String getBookId() {
        return this.bookId;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public int getChapter() {
        return this.chapter;
    }

    public void setChapter(int chapter) {
        this.chapter = chapter;
    }

    public int getPagePos() {
        return this.pagePos;
    }

    public void setPagePos(int pagePos) {
        this.pagePos = pagePos;
    }
}
