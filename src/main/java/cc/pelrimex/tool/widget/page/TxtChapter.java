package cc.pelrimex.tool.widget.page;

/** A chapter as the reader pages it: its title and link (the chapter id on the server). */
public class TxtChapter {
    private final String link;
    private String title;

    public TxtChapter(String link, String title) {
        this.link = link;
        this.title = title;
    }

    public String getLink() {
        return link;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
