/*
 * Presenter contract for the wallet: task rewards and lists, user and wallet info, exchange rules
 * and score exchange, pay password check, the bound account, withdrawals and paged points.
 */
package app.home.view;

import app.base.BasePresenter;

public interface WalletPresenter extends BasePresenter {
    /**
     * 获取任务奖励
     */
    void getSignInTaskAward();


    void getCustomerStatusInfo();

    void loadExchangeRules();

    void verifyPayPassword(String password);

    void loadBindAccount();

    void loadWithdrawDetail();

    /**
     * Takes the withdrawal option id as a String and the amount as an int.
     */
    void requestWithdraw(String withdrawalId, int amount);

    /**
     * 请求签到数据
     */
    void getTaskList();

    /**
     * 获取用户信息
     */
    void getUserInfo();

    /**
     * 获取用户钱包信息
     */
    void getUserWalletInfo();

    void getScoreExchangeList(int tabIndex);

    void getTransferInfo();

    void loadWithdrawRecord();

    void loadWalletBalance();

    /**
     * Pages through points using a page number and a page size.
     */
    void queryPoints(int pageNum, int pageSize);
}
