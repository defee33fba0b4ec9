/*
 * Callbacks for the wallet record screen: a page of records, transfer info (null on failure), and
 * hideLoading after a failed load.
 */
package app.home.view;

import app.base.BaseView;
import cc.pelrimex.tool.model.bean.MoneyWithdrawalBean;
import cc.pelrimex.tool.model.bean.UserWalletRecordBean;

/**
 * 钱包记录
 */
public interface WalletView2 extends BaseView {

    void showWalletRecord(UserWalletRecordBean bean);

    /**
     * 提现信息，加载失败时为 null
     */
    void onTransferInfo(MoneyWithdrawalBean withdrawalBean);

    /**
     * 加载失败：结束加载并显示网络错误
     */
    void hideLoading();
}
