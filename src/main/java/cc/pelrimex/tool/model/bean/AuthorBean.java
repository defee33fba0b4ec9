package cc.pelrimex.tool.model.bean;

/** The author of a comment (CommentBean.author); no caller reads a field of it. */
public class AuthorBean {
}
