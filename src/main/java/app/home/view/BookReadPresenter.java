package app.home.view;

import app.base.BasePresenter;

public interface BookReadPresenter extends BasePresenter {
    /**
     * 加载小说内容
     *
     * @param position
     */
    void loadChapter(int position);

    /**
     * 获取小说书架状态并更新收藏图标
     */
    void getBookDetailInfo(int bookId);

    /**
     * 保存阅读进度
     *
     * @param id               ID
     * @param totalChapterSize 章节总数
     * @param chapterSize      当前进度
     * @param currentProgress  当前进度
     */
    void saveReadingProgress(int id, int totalChapterSize, int chapterSize, int currentProgress);

    /**
     * 根据小说内容字号的变化保存状态
     *
     * @param progressInt
     * @param fontSize
     */
    void setFontSize(int progressInt, int fontSize);

    void addBookmark(int position);

    /**
     * Same signature as MainPagePresenter.sendReport. The boxed Boolean can be null, and unboxing
     * a null throws NullPointerException.
     */
    void sendComment(String content, Boolean openBySearch);

    /**
     * Same argument order as VideoTaskPresenter.createVideoOrder. payType and couponCode are both
     * Strings, so swapping them still compiles.
     */
    void createBookOrder(int bookId, boolean vipPopupFlag, String payType, Float payDialogMaxPrice, String couponCode, int from);
}
