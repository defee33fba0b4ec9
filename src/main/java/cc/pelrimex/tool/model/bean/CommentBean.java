/*
 * Holds one comment as plain data: an id, its author, text, a creation time kept as an unparsed
 * string, a like count, a floor number and, if the comment answers another, a ReplyToBean. Every
 * member is a field with a getter and setter that stores or returns it without checks.
 */
package cc.pelrimex.tool.model.bean;

public class CommentBean {

    private String _id;
    private AuthorBean author;
    private String content;
    private String created;
    private int likeCount;
    private int floor;
    /**
     * Stays null until setReplyTo is called, so readers must check it before use.
     */
    private ReplyToBean replyTo;

    public AuthorBean getAuthor() {
        return author;
    }

    public String getContent() {
        return content;
    }

    public String getCreated() {
        return created;
    }

    public int getFloor() {
        return floor;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public ReplyToBean getReplyTo() {
        return replyTo;
    }

    public String get_id() {
        return _id;
    }

    public void setAuthor(AuthorBean author) {
        this.author = author;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public void setFloor(int floor) {
        this.floor = floor;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public void setReplyTo(ReplyToBean replyTo) {
        this.replyTo = replyTo;
    }

    public void set_id(String _id) {
        this._id = _id;
    }
}
