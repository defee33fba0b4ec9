/*
 * Loads withdrawal transfer information and paged wallet records for a WalletView2 and passes each
 * result to its own view method.
 */
package app.presenter;

import app.base.BasePresenter2;
import app.home.view.WalletPresenterApi;
import app.home.view.WalletView2;
import support.AppConfig;
import app.support.RxSchedulers;

import android.text.TextUtils;

import cc.pelrimex.tool.model.bean.MoneyWithdrawalBean;
import cc.pelrimex.tool.model.bean.UserWalletRecordBean;
import cc.pelrimex.tool.model.remote.RemoteRepository;

import com.blankj.utilcode.util.LogUtils;

public class WalletPresenter extends BasePresenter2<WalletView2> implements WalletPresenterApi {
    @Override
    public void getTransferInfo() {
        addDisposable(RemoteRepository.getInstance().getTransferInfo()
                .compose(RxSchedulers::applySchedulers)
                .subscribe(moneyWithdrawalBean -> {
                            onTransferInfoLoaded(moneyWithdrawalBean);
                        }, throwable -> {
                            onTransferInfoFailed(throwable);
                        }
                ));
    }

    public final void onTransferInfoLoaded(MoneyWithdrawalBean moneyWithdrawalBean) {
        if (view != null) {
            view.onTransferInfo(moneyWithdrawalBean);
        }
    }
    /**
     * The error is not logged; null goes to the same callback as success, so the view must read
     * null as no transfer info.
     */
    public final void onTransferInfoFailed(Throwable throwable) {
        if (view != null) {
            view.onTransferInfo(null);
        }
    }
    @Override
    public void getUserWalletRecordList(int pageNo, int pageSize) {
        // Without a token the record list is not requested, showWalletRecord is not called, and
        // hideLoading is not called either.
        if (TextUtils.isEmpty(AppConfig.token)) {
            return;
        }

        addDisposable(RemoteRepository.getInstance().getUserWalletRecordList(pageNo, pageSize)
                .compose(RxSchedulers::applySchedulers)
                .subscribe(userWalletRecordBean -> {
                            onWalletRecordLoaded(userWalletRecordBean);
                        }, throwable -> {
                            onWalletRecordFailed(throwable);
                        }
                ));
    }

    public final void onWalletRecordLoaded(UserWalletRecordBean userWalletRecordBean) {
        view.showWalletRecord(userWalletRecordBean);
    }
    /**
     * The error is logged and the loading state hidden; showWalletRecord is not called, so no
     * record list is passed to the view.
     */
    public final void onWalletRecordFailed(Throwable throwable) {
        LogUtils.e(throwable);
        view.hideLoading();
    }

}
