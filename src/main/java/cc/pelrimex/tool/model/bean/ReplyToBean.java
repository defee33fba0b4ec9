/*
 * Describes the comment that another comment answers: its id, its floor number and a nested
 * ReplyAuthorBean with only the replied author's id and nickname. All members are plain fields
 * with getters and setters.
 */
package cc.pelrimex.tool.model.bean;

public class ReplyToBean {

    private String _id;
    private int floor;
    private ReplyAuthorBean author;

    public ReplyAuthorBean getAuthor() {
        return author;
    }

    public int getFloor() {
        return floor;
    }

    public String get_id() {
        return _id;
    }

    public void setAuthor(ReplyAuthorBean author) {
        this.author = author;
    }

    public void setFloor(int floor) {
        this.floor = floor;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    /**
     * Static nested, so it can be created without an enclosing ReplyToBean instance.
     */
    public static class ReplyAuthorBean {

        private String _id;
        private String nickname;

        public String getNickname() {
            return nickname;
        }

        public String get_id() {
            return _id;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public void set_id(String _id) {
            this._id = _id;
        }
    }
}
