/*
 * Shows the user's paged wallet records. For withdrawal-type rows in certain review states, a row
 * tap asks the server for transfer details and passes them to a WithdrawPresenter. The loading
 * flag is set before each request and cleared in showWalletRecord and hideLoading, so load-more
 * waits for the previous reply. Page 1 replaces the adapter data, later pages are appended with
 * addData, and any page with fewer than 20 usable items ends load-more. When the helper reports a
 * finished transfer it sets needRefresh, which makes the next onResume reload the list if a login
 * token is present.
 */
package app.history;

import app.support.AppState;
import app.base.BaseFragment2;
import app.binding.ListWithStatusPageBinding;
import app.home.view.WalletPresenterApi;
import app.home.view.WalletView2;
import app.presenter.WalletPresenter;
import support.AppConfig;
import app.support.RequestThrottle;
import app.support.ToastUtil;
import app.support.WithdrawPresenter;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import cc.pelrimex.tool.R;
import cc.pelrimex.tool.model.bean.MoneyWithdrawalBean;
import cc.pelrimex.tool.model.bean.UserWalletRecordBean;
import cc.pelrimex.tool.ui.adapter.IEHistoryListAdapter;
import cc.pelrimex.tool.widget.view.CustomLoadMoreView;

import com.blankj.utilcode.util.NetworkUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

public class WalletRecordFragment extends BaseFragment2<WalletPresenterApi, ListWithStatusPageBinding> implements WalletView2 {


    public IEHistoryListAdapter adapter;
    public int page = 1;
    /**
     * Set by the helper's transfer-success callback and cleared in onResume when the reload
     * actually runs.
     */
    public boolean needRefresh = false;
    /**
     * True while a record request is outstanding; blocks load-more from issuing a parallel
     * request.
     */
    public boolean loading = false;

    /**
     * Indexed by click position in onItemChildClick, so its order must match the adapter's rows.
     */
    public List<UserWalletRecordBean.UserWalletRecordBeanItem> records = new ArrayList<>();
    /**
     * Created lazily in onTransferInfo, then cancelled and dropped in onDestroy.
     */
    public WithdrawPresenter wechatHelper;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_history_ie;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        initRecyclerView();
    }

    @Override
    public void initListener() {
        super.initListener();
        refresh();
    }

    private void reloadFirstPage() {
        // Also set for page 1, so a load-more fired during the first-page request is ignored.
        loading = true;
        page = 1;
        records.clear();
        presenter.getUserWalletRecordList(page, 20);
    }

    /**
     * 初始化RecyclerView
     */
    private void initRecyclerView() {
        adapter = new IEHistoryListAdapter();
        adapter.setPreLoadNumber(4);
        adapter.removeAllFooterView();
        adapter.setLoadMoreView(new CustomLoadMoreView());
        adapter.setOnLoadMoreListener(this::loadNextPage, binding.contentRv);
        // Taps on views inside a row go to onItemChildClick; whole-row taps are not handled.
        adapter.setOnItemChildClickListener(this::onItemChildClick);
        binding.contentRv.setAdapter(adapter);
    }

    private void onCheckResult(Boolean state) {
        // The async network answer is dropped if the fragment is no longer attached or its
        // activity is going away.
        if (this.getActivity() == null || getActivity().isDestroyed() || getActivity().isFinishing() || !isAdded()) {
            return;
        }
        if (state) {
            refresh();
        } else {
            ToastUtil.show(getString(R.string.net_error));
        }
    }

    private void onRetryClick(View v) {
        // Checks connectivity before retrying; if offline, only a toast is shown.
        NetworkUtils.isAvailableAsync(aBoolean -> onCheckResult(aBoolean));
    }

    private void loadNextPage() {
        // Returns until makePresenter has run.
        if (presenter == null) {
            return;
        }
        // Example: if the page 2 request is still pending, a second load-more callback neither
        // advances page nor sends a request.
        if (!loading) {
            loading = true;
            page++;
            presenter.getUserWalletRecordList(page, 20);
        }
    }

    private void showEmptyView() {
        binding.notData.getRoot().setVisibility(View.VISIBLE);
        binding.notData.notDataImg.setImageResource(AppState.chineseMode ? R.drawable.not_data_zh : R.drawable.not_data_wei);
    }

    /**
     * Static setter used from the helper's anonymous callback to mark the list stale.
     */
    public static void setNeedRefresh(WalletRecordFragment fragment, boolean needRefresh) {
        fragment.needRefresh = needRefresh;
    }

    public final void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Repeated taps within the throttle window are dropped.
        if (RequestThrottle.isThrottled()) return;
        // Positions past the end of records are ignored.
        if (position >= records.size()) {
            return;
        }
        UserWalletRecordBean.UserWalletRecordBeanItem item = records.get(position);
        // A null record type is ignored before the comparisons below unbox it.
        if (item.getRecordType() == null) {
            return;
        }
        //提现
        if (item.getRecordType() == 1 || item.getRecordType() == 2
                || item.getRecordType() == 3 || item.getRecordType() == 6) {
            // Only record types 1, 2, 3 and 6 with review status 2 or 4 trigger a request; any
            // other combination, including a null status, does nothing.
            if (item.getReviewStatus() != null && (item.getReviewStatus() == 2 || item.getReviewStatus() == 4)) {
                requestTransferInfo();
            }
        }
    }

    @Override
    public ListWithStatusPageBinding bind(View rootView) {
        return ListWithStatusPageBinding.bind(rootView);
    }

    public final void requestTransferInfo() {
        // The reply arrives in onTransferInfo.
        presenter.getTransferInfo();
    }

    public void refresh() {
        if (presenter == null) {
            return;
        }
        if (binding != null) {
            // refresh can run before the view exists, so scrolling is stopped only when the
            // binding is present.
            binding.contentRv.stopScroll();
        }
        reloadFirstPage();
    }

    @Override
    public void showWalletRecord(UserWalletRecordBean bean) {
        // Cleared first so the next load-more is allowed even when this reply ends the list.
        loading = false;
        binding.netError.getRoot().setVisibility(View.GONE);
        binding.notData.getRoot().setVisibility(View.GONE);
        adapter.loadMoreComplete();
        List<UserWalletRecordBean.UserWalletRecordBeanItem> tmpRecords = new ArrayList<>();
        if (bean.getList() != null && !bean.getList().isEmpty()) {
            for (UserWalletRecordBean.UserWalletRecordBeanItem item : bean.getList()) {
                // Null entries from the server are skipped and are never stored in records.
                if (item != null) {
                    tmpRecords.add(item);
                }
            }

            records.addAll(tmpRecords);
            if (page == 1) {
                // Page 1 replaces the adapter data with a copy; later pages append only the new
                // items, so existing rows stay as they are.
                adapter.setNewData(new ArrayList<>(records));
            } else {
                adapter.addData(tmpRecords);
            }
            // The count is taken after nulls are dropped. Example: 20 items go on, 13 end loading,
            // and 20 with one null count as 19 and also end loading.
            if (tmpRecords.size() < 20) {
                adapter.loadMoreEnd();
            }
        } else if (page == 1) {
            // An empty first page clears the list and shows the empty view; an empty later page
            // only ends load-more.
            adapter.setNewData(new ArrayList<>());
            showEmptyView();
        } else {
            adapter.loadMoreEnd();
        }
    }

    @Override
    public void hideLoading() {
        // Clears the loading flag so a later retry or load-more can send a request again.
        loading = false;
        adapter.loadMoreComplete();
        binding.netError.getRoot().setVisibility(View.VISIBLE);
        binding.netError.image.setImageResource(AppState.chineseMode ? R.drawable.net_error_zh : R.drawable.net_error_wei);
        binding.netError.btnRetry.setOnClickListener(this::onRetryClick);
    }

    @Override
    public WalletPresenterApi makePresenter() {
        return new WalletPresenter();
    }

    public final void initWechatHelper() {
        // Most callbacks are no-ops here: onError only prints the stack trace, and the
        // transfer-success callback marks the list for a reload.
        wechatHelper = new WithdrawPresenter(requireContext(), new WithdrawPresenter.WithdrawCallback() {
            @Override
            public void onWithdrawalSuccess(MoneyWithdrawalBean withdrawalBean) {

            }

            @Override
            public void onWithdrawalData(MoneyWithdrawalBean withdrawalBean) {

            }

            @Override
            public void onWechatAuthSuccess(String openId) {

            }

            @Override
            public void onWechatAuthFailed(String errMsg) {

            }

            @Override
            public void onUpdateOpenIdSuccess() {

            }

            @Override
            public void onUpdateOpenIdFailed(String errMsg) {

            }

            @Override
            public void onGetOpenIdSuccess(String openId) {

            }

            @Override
            public void onGetOpenIdFailed(String errMsg) {

            }

            @Override
            public void onWithdrawalFailed(String errMsg) {

            }

            @Override
            public void onError(Throwable t) {
                t.printStackTrace();
            }

            @Override
            public void onWechatTransferSuccess() {
                // Only sets the flag; the reload happens in the next onResume.
                setNeedRefresh(WalletRecordFragment.this, true);
            }
        });
    }

    @Override
    public void onTransferInfo(MoneyWithdrawalBean withdrawalBean) {
        // A missing bean or record type ends the flow silently.
        if (withdrawalBean == null || withdrawalBean.getRecordType() == null) {
            return;
        }
        // A positive record type hands the transfer to the helper, creating it on first use; zero
        // or negative reloads the list.
        if (withdrawalBean.getRecordType() > 0) {
            if (wechatHelper == null) {
                initWechatHelper();
            }
            // A null bill number is passed as an empty string.
            String outBillNo = withdrawalBean.getOutBillNo() != null ? withdrawalBean.getOutBillNo() : "";
            wechatHelper.setTransferParams(withdrawalBean.getRecordType(), outBillNo);
        } else {
            refresh();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the helper's pending work with the fragment and drops the reference.
        if (wechatHelper != null) {
            wechatHelper.cancel();
            wechatHelper = null;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // Reloads from page 1 whenever the fragment is shown again.
            refresh();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads if the last request failed or a transfer finished. A login token is required,
        // and needRefresh stays set until a reload actually runs.
        if (binding.netError.getRoot().getVisibility() == View.VISIBLE ||
                needRefresh) {
            if (!TextUtils.isEmpty(AppConfig.token)) {
                needRefresh = false;
                refresh();
            }
        }
    }
}
