package app.home.view;

import app.base.BasePresenter;

public interface VideoTaskPresenter extends BasePresenter {
    /**
     * @param data
     */
    void reportPlayFail(int data);

    /**
     * 广告跳转
     */
    void reportAdvFinish();

    /**
     * 加载任务配置
     */
    void loadTaskList();

    /**
     * 刷新任务列表
     */
    void loadTaskDetail(int id);

    void refreshTasks();

    /**
     * 刷新任务列表
     */
    void loadVideoTask();

    /**
     * 检查是否登录
     */
    void checkLoginState();

    /**
     * 更新点赞数量
     */
    void updateVideoLike(int id, boolean isLiked);

    /**
     * 保存观影记录
     */
    void submitTaskProgress(String id, int progress);

    /**
     * 搜索影片
     *
     * @param videoId
     */
    void loadVideoDetail(int videoId);

    /**
     * 热搜影片
     */
    void loadRecommendVideos();

    /**
     * Two booleans in a row; swapping isPlayEnd and isError still compiles.
     */
    void setPlayControls(boolean isPlayEnd, boolean isError);

    void startAdPlay();

    void setAutoPlay(boolean isAuto);

    /**
     * 上报影视链接点击
     */
    void reportVideoEvent(String dianjijiekouhanglie, Boolean isVideo);

    void getClockTaskList();

    void getClickIndexRankingVideo(int excludeId, int num);

    /**
     * excludeId comes before num and contentType, and all three are ints, so a misordered call
     * still compiles.
     */
    void getRankingVideo(int excludeId, int num, int contentType);

    void getUserWalletConfigList();

    void getLimitsOfVideo(int videoId);

    /**
     * 积分视频
     */
    void checkTaskAfterWatchingVideoRecord(int params);

    void getUserWalletInfo();

    void checkCoupon(String code);

    /**
     * @param vipPopupFlag
     * @param videoId
     * @param payDialogMaxPrice
     * @param payType
     */
    void createVideoOrder(int videoId, boolean vipPopupFlag, String payType, Float payDialogMaxPrice, String couponCode, int from);

    /**
     * Four int arguments. Any swap between them compiles, so keep this order at every call.
     */
    void reportWatchProgress(int eventType, int subsetId, int videoId, int watchTime);

}
