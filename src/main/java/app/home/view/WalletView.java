/*
 * View callbacks for the wallet screen: wallet and user info, share configs and mini program
 * lists, task info, finish and reward, ad load, click and reward, exchange lists and results,
 * withdrawals and customer status, plus empty, failed and loading states.
 */
package app.home.view;

import app.base.BaseView;

import cc.pelrimex.tool.model.bean.AdInfoBean;
import cc.pelrimex.tool.model.bean.CustomerStatusInfoBean;
import cc.pelrimex.tool.model.bean.ExchangeFinishBean;
import cc.pelrimex.tool.model.bean.ExchangeListBean;
import cc.pelrimex.tool.model.bean.FinishTaskBean;
import cc.pelrimex.tool.model.bean.MoneyWithdrawalBean;
import cc.pelrimex.tool.model.bean.ShareConfigBean;
import cc.pelrimex.tool.model.bean.ShareMiniProgramConfigListBean;
import cc.pelrimex.tool.model.bean.TaskInfoBean;
import cc.pelrimex.tool.model.bean.UserInfoBean;
import cc.pelrimex.tool.model.bean.UserWalletInfoBean;

public interface WalletView extends BaseView {
    /**
     * 展示余额转积分配置
     *
     * @param data
     */
    void showWalletInfo(UserWalletInfoBean data);
    void showShareConfig(ShareConfigBean data);


    /**
     * Four callbacks here take a FinishTaskBean: showTaskFinish, onTaskCompleted, showTaskReward
     * and showTaskDetail.
     */
    void showTaskFinish(FinishTaskBean t);


    /**
     * 展示分享奖励
     * @param bean
     */
    void onTaskCompleted(FinishTaskBean bean);

    void showTaskReward(FinishTaskBean data);


    void onTaskFailed();

    /**
     * Ad load, click and reward each pass the same AdInfoBean type to separate callbacks.
     */
    void showAdLoaded(AdInfoBean data);

    void showAdClick(AdInfoBean data);

    void showAdReward(AdInfoBean data);


    /**
     * 展示签到数据
     *
     * @param bean
     */
    void showTaskInfo(TaskInfoBean bean);


    void showTaskEmpty();


    /**
     * 展示用户信息
     *
     * @param bean
     */
    void showUserInfo(UserInfoBean bean);

    /**
     * Shows an exchange result; a failed exchange goes to onExchangeFailed instead.
     */
    void showExchangeResult(ExchangeFinishBean data);

    void hideLoading();


    void showWalletEmpty();

    /**
     * Shows withdrawal data from a MoneyWithdrawalBean.
     */
    void showWithdrawal(MoneyWithdrawalBean data);


    /**
     * Empty states are split by area, with task, wallet and exchange each having their own
     * callback.
     */
    void showExchangeEmpty();

    void showCustomerStatus(CustomerStatusInfoBean data);

    void showMiniProgramList(ShareMiniProgramConfigListBean data);

    void showTaskDetail(FinishTaskBean data);

    /**
     * 领取任务奖励失败
     */
    void onWithdrawFailed();

    void showExchangeList(ExchangeListBean data);

    /**
     * 积分兑换失败
     */
    void onExchangeFailed();
}
