package app.home.view;

import app.base.BasePresenter;

import java.util.List;

import cc.pelrimex.tool.widget.page.TxtChapter;

public interface BookChapterPresenter extends BasePresenter {
    /**
     * 加载章节列表
     *
     * @param id 书籍ID
     * @param chapterLimit 章节限制
     */
    void loadChapterList(int id, List<TxtChapter> chapterLimit);

    /**
     * loadChapterList takes chapterLimit as a raw List, while this method takes an int of the same
     * name; the two are not interchangeable.
     */
    void loadChapterRange(int offset, int chapterLimit);

    /**
     * 获取书籍详情信息
     * @param id 书籍ID
     */
    void getBookDetailInfo(int id);

    /**
     * 查询章节限制信息
     * @param videoId 视频ID
     */
    void getLimitsOfBook(int videoId);

    /**
     * 购买章节
     * @param videoId 视频ID
     */
    void buyChapter(int videoId);
}
