package app.home.view;

import app.base.BasePresenter;

import cc.pelrimex.tool.model.bean.queryBean.LoginQuery;

/**
 * doLogin(LoginQuery) and getUserInfo() match the same methods on other presenters, so one class
 * implementing several of these interfaces needs a single method for each.
 */
public interface MainPagePresenter extends BasePresenter {
    /**
     * 跳转指定页面
     *
     * @param index
     */
    void selectTab(int index);

    /**
     * 获取Banner数据
     */
    void loadBanner();

    /**
     * 获取签到列表
     */
    void loadSignInRecord();

    /**
     * 获取签到列表
     */
    void loadHomeData();

    /**
     * 获取我的喜欢列表
     */
    void getBindLikeList();

    /**
     * 刷新Tab数据
     */
    void refreshList();

    /**
     * 请求开启红包
     */
    void openRedPacket();

    /**
     * 修改点赞状态并上报事件
     *
     * @param id
     * @param isLiked
     */
    void setLikeState(int id, boolean isLiked);

    /**
     * 移除item
     *
     * @param id
     */
    void removeItem(int id);

    /**
     * 获取用户信息
     */
    void getUserInfo();

    /**
     * 获取签到任务奖励
     */
    void getSignInTaskAward();

    /**
     * 获取首页喜欢和收藏等的按钮展示数量
     */
    void getHomeBarInfo();

    /**
     * 获取今日是否已签到
     */
    void getTodaySignInStatus();

    /**
     * 获取红包配置数据
     */
    void getRedPacketConfigData();

    /**
     * 获取分享解锁状态
     */
    void getShareUnlockStatus();

    /**
     * 获取用户 已领取 收藏 喜欢 数量
     */
    void getAllLikeList();

    void getUserWalletConfigList();

    void searchKeyword(String query);

    void refreshBalance();

    void showAdBanner();

    /**
     * 检查更新
     */
    void checkUpdate();

    /**
     * 加载配置
     */
    void loadConfig();

    /**
     * 发送反馈
     *
     * @param content
     * @param openBySearch
     */
    void sendReport(String content, Boolean openBySearch);

    void closeDialog();

    /**
     * 获取用户信息
     */
    void loadUserProfile();

    /**
     * 显示日签对话框
     */
    void showSignInDialog();

    /**
     * 创建订单并支付
     */
    void createOrder2(boolean vipPopupFlag, String productId, Float maxPrice, String payType, int productType);

    /**
     * 登录
     *
     * @param loginQuery
     */
    void doLogin(LoginQuery loginQuery);

    void loadVipInfo();

    /**
     * 恢复自动播放
     */
    void resumeAutoPlay();

    void copyText(String invitationCode);

    /**
     * Takes a primitive boolean, so null cannot be passed here, unlike the boxed Boolean in
     * sendReport.
     */
    void setVisible(boolean isVisible);
}
