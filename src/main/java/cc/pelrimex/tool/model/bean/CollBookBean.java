/*
 * Plain holder of a book's details plus its chapter list. The full constructor sets every other
 * field but never the chapter list, so bookChapters stays null until setBookChapters is called.
 * The getter returns the stored list itself, so changes made through it are seen by every holder
 * of this bean.
 */
package cc.pelrimex.tool.model.bean;

import java.util.List;

/**
 * A book as the reader opens it (stored by CollBookBeanDao); lastChapter is the chapter index to
 * open, bookChapters the chapter list, which is not stored with the book.
 */
public class CollBookBean {
    /**
     * Because of the leading underscore, the accessors are named get_id and set_id.
     */
    private String _id;

    private String title;

    private String author;

    private String shortIntro;

    private String cover;

    private String updated;

    /**
     * Kept as a separate number; nothing here keeps it equal to the size of bookChapters.
     */
    private int chaptersCount;

    /**
     * Stored as a String; nothing here parses or checks it.
     */
    private String lastChapter;

    private List<BookChapterBean> bookChapters;

    public CollBookBean(String _id, String title, String author, String shortIntro, String cover,
                        String updated, int chaptersCount, String lastChapter) {
        this._id = _id;
        this.title = title;
        this.author = author;
        this.shortIntro = shortIntro;
        this.cover = cover;
        this.updated = updated;
        this.chaptersCount = chaptersCount;
        this.lastChapter = lastChapter;
    }

    public CollBookBean() {
    }

    public String get_id() {
        return this._id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAuthor() {
        return this.author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getShortIntro() {
        return this.shortIntro;
    }

    public void setShortIntro(String shortIntro) {
        this.shortIntro = shortIntro;
    }

    public String getCover() {
        return this.cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getUpdated() {
        return this.updated;
    }

    public void setUpdated(String updated) {
        this.updated = updated;
    }

    public int getChaptersCount() {
        return this.chaptersCount;
    }

    public void setChaptersCount(int chaptersCount) {
        this.chaptersCount = chaptersCount;
    }

    public String getLastChapter() {
        return this.lastChapter;
    }

    public void setLastChapter(String lastChapter) {
        this.lastChapter = lastChapter;
    }

    public List<BookChapterBean> getBookChapters() {
        return this.bookChapters;
    }

    public void setBookChapters(List<BookChapterBean> bookChapters) {
        this.bookChapters = bookChapters;
    }
}
