/*
 * View callbacks for the video and task screen: video info and limits, recommendation, ranking and
 * episode lists, ad start, reward and finish, orders and payment, wallet info and config, clock
 * and task lists, share dialogs, VIP discounts and a login-required prompt. Several lists are raw
 * List. Payment outcomes arrive two ways: an OrderBean with an int, and a PayInfoBean with a
 * Boolean.
 */
package app.home.view;

import app.base.BaseView;

import cc.pelrimex.tool.model.bean.AdInfoBean;
import cc.pelrimex.tool.model.bean.CheckTaskAfterWatchingBean;
import cc.pelrimex.tool.model.bean.ClockTaskListBean;
import cc.pelrimex.tool.model.bean.FinishTaskBean;
import cc.pelrimex.tool.model.bean.OrderBean;
import cc.pelrimex.tool.model.bean.PayInfoBean;
import cc.pelrimex.tool.model.bean.ShareConfigBean;
import cc.pelrimex.tool.model.bean.UserInfoBean;
import cc.pelrimex.tool.model.bean.UserWalletInfoBean;
import cc.pelrimex.tool.model.bean.VideoInfoBean;
import cc.pelrimex.tool.model.bean.VideoLimitBean;
import cc.pelrimex.tool.model.bean.VipLevelDiscountInfoBean;
import cc.pelrimex.tool.model.bean.WalletConfigBean;

import java.util.List;

public interface TaskView extends BaseView {

    /**
     * @param videoInfoBean 视频数据
     */
    void showVideoInfo(VideoInfoBean videoInfoBean);

    /**
     * 展示用户信息
     */
    void showUserStatus(UserInfoBean userInfoBean, boolean checkEnabled);

    /**
     * 展示影片推荐影片列表
     *
     * @param videoRecommendList 影片推荐列表
     */
    void showVideoList(List videoRecommendList);

    /**
     * 展示影片排行榜列表
     *
     * @param videoRankingList 点赞排行榜列表
     */
    void showRankingList(List videoRankingList);
    /**
     *  关闭任务提醒窗 弹窗 切换任务弹窗
      */

    void hideTaskDialog();

    /**
     * Receives the OrderBean of a failed order; onOrderCreated handles the success path.
     */
    void onOrderFailed(OrderBean bean);

    void showCheckTaskResult(CheckTaskAfterWatchingBean bean);

    /**
     * Ad start, reward and finish each have their own callback taking an AdInfoBean.
     */
    void showAdReward(AdInfoBean bean);

    /**
     * Takes the order plus an int status, the same shape as HomeView.onPayCallback.
     */
    void onPayResult(OrderBean error, int bean);

    /**
     * Called with no data when the task result is empty.
     */
    void onTaskEmpty();

    /**
     * 展示支付回调结果
     *
     * @param error 错误信息
     * @param bean  error == null 支付成功 其他支付失败
     */
    void showPayInfo(PayInfoBean error, Boolean bean);

    void showAdStart(AdInfoBean data);
    //展示任务列表 次数不足的情况下 展示可做的任务消息
    void showTaskList(List data);

    /**
     * Signals with no payload that a refresh has ended.
     */
    void onRefreshComplete();
    /**
     * 展示钱包可兑换列表
     */
    void showWalletConfig(WalletConfigBean data);
    /**
     * Task reward and task finish are separate callbacks, and both receive a FinishTaskBean.
     */
    void onTaskReward(FinishTaskBean bean);

    /**
     * 完成任务
     */
    void onTaskFinished(FinishTaskBean bean);

    /**
     * Opens the share dialog from a ShareConfigBean.
     */
    void showShareDialog(ShareConfigBean data);

    /**
     *展示钱包余额
     */

    void showWalletInfo(UserWalletInfoBean data);

    /**
     * Shows the clock task list; ClockTaskUtil.showClockTasks takes the same TaskView and
     * ClockTaskListBean pair.
     */
    void showClockTaskList(ClockTaskListBean data);

    void showAdFinish(AdInfoBean data);

    /**
     * Receives the created OrderBean; a failure goes to onOrderFailed instead.
     */
    void onOrderCreated(OrderBean bean);

    /**
     * Sets the enabled state on its own, separately from showUserStatus, which also takes a
     * checkEnabled flag.
     */
    void setCheckEnabled(boolean enabled);

    /**
     * 显示影片限制信息 购买还是广告
     *
     * @param videoLimitBean 影片限制信息
     */
    void showVideoLimit(VideoLimitBean videoLimitBean);
    /**
     * 展示vip等级优惠价格
     * @param vipInfo
     * @param showPopWindow
     */
    void showVipDiscount(VipLevelDiscountInfoBean vipInfo, boolean showPopWindow, boolean isCoupon);

    /**
     * 登录已失效，需要重新登录
     */
    void onLoginRequired();

    /**
     * 影片剧集索引列表
     */
    void showVideoIndexList(List list);
}
