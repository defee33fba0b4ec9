/*
 * Holds one chapter row: an optional generated row id, the owning book's id, link, title, and a
 * flag the DAO stores as 0 or 1. The no-arg constructor leaves every reference null and the flag
 * false. The full constructor is what the DAO uses when reading a cursor.
 */
package cc.pelrimex.tool.model.bean;

/** One chapter in a book's chapter list: its title and link (the chapter id), stored by BookChapterBeanDao. */
public class BookChapterBean {
    /**
     * Null until the row is inserted; the DAO then writes the new row id back through setId.
     */
    private Long id;

    private String bookId;

    private String link;

    private String title;

    private boolean unreadble;

    public BookChapterBean(Long id, String bookId, String link, String title, boolean unreadble) {
        this.id = id;
        this.bookId = bookId;
        this.link = link;
        this.title = title;
        this.unreadble = unreadble;
    }

    public BookChapterBean() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getBookId() {
        return this.bookId;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public String getLink() {
        return this.link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean getUnreadble() {
        return this.unreadble;
    }

    public void setUnreadble(boolean unreadble) {
        this.unreadble = unreadble;
    }
}
