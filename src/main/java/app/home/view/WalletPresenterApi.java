/*
 * Requests transfer info and one page of wallet records.
 */
package app.home.view;

import app.base.BasePresenter;

/**
 * 钱包记录与提现信息
 */
public interface WalletPresenterApi extends BasePresenter {

    void getTransferInfo();

    void getUserWalletRecordList(int pageNo, int pageSize);
}
