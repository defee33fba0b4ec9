/*
 * Shows a paged list of invite records with empty-data and network-error states. The lazy load,
 * becoming visible again, resuming while the error view is up and a token exists, and a retry when
 * the network is available all call loadData. loadData always restarts from page 1 and clears the
 * accumulated records. The presenter reports each page through showInviteRecords, and the
 * adapter's load-more callback requests the next page. hideLoading ends the load-more state and
 * shows the error view with a retry button.
 */
package app.history;

import support.AppConfig;
import app.binding.ListWithStatusPageBinding;

import app.home.view.InviteRecordView;
import app.home.view.ProgressPresenter;

import app.base.BaseFragment2;

import app.presenter.InviteRecordPresenter;

import app.support.AppState;
import app.support.ToastUtil;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import cc.pelrimex.tool.R;
import cc.pelrimex.tool.model.bean.UserInviteRecordBean;
import cc.pelrimex.tool.ui.adapter.InviteHistoryListAdapter;
import cc.pelrimex.tool.widget.view.CustomLoadMoreView;

import com.blankj.utilcode.util.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

public class InviteHistoryFragment extends BaseFragment2<ProgressPresenter, ListWithStatusPageBinding> implements InviteRecordView {
    /**
     * Accumulates every page received since the last reset. The adapter is always handed a new
     * ArrayList copy of it, never this list itself.
     */
    public List records = new ArrayList<>();
    /**
     * One-based page index. It is set to 1 on reset and pre-incremented before each load-more
     * request.
     */
    public int page = 1;
    public InviteHistoryListAdapter historyAdapter;

    private void initAdapter() {
        historyAdapter = new InviteHistoryListAdapter();
        historyAdapter.setPreLoadNumber(4);
        historyAdapter.removeAllFooterView();
        historyAdapter.setLoadMoreView(new CustomLoadMoreView());
        // Each load-more request from the adapter on contentRv runs loadNextPage.
        historyAdapter.setOnLoadMoreListener(this::loadNextPage, binding.contentRv);
        binding.contentRv.setAdapter(historyAdapter);
    }
    private void loadNextPage() {
        // Page size is fixed at 20, matching resetAndLoad. After page 1 has loaded, this requests
        // page 2.
        presenter.updateProgress(++page, 20);
    }
    private void showEmptyView() {
        binding.notData.getRoot().setVisibility(View.VISIBLE);
        // The placeholder image is picked by the language flag.
        binding.notData.notDataImg.setImageResource(AppState.chineseMode ? R.drawable.not_data_zh : R.drawable.not_data_wei);
    }
    private void resetAndLoad() {
        page = 1;
        // Clearing before the request makes the first page replace the old contents rather than
        // append to them.
        records.clear();
        presenter.updateProgress(page, 20);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_history_ie;
    }
    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        initAdapter();
    }
    @Override
    public void onViewCreated(View rootView, Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Each time the fragment is shown again, the list reloads from page 1.
        if (!hidden) {
            loadData();
        }
    }

    @Override
    public void onLazyLoad() {
        super.onLazyLoad();
        loadData();
    }
    @Override
    public void onResume() {
        super.onResume();
        // Resume reloads only when the last attempt left the error view showing and a login token
        // is present.
        if (binding.netError.getRoot().getVisibility() == View.VISIBLE && !TextUtils.isEmpty(AppConfig.token)) {
            loadData();
        }
    }

    @Override
    public ProgressPresenter createPresenter() {
        return new InviteRecordPresenter();
    }

    @Override
    public void showInviteRecords(UserInviteRecordBean bean) {
        // Both status views are hidden first, so only the outcome of this response decides which
        // view is shown.
        binding.netError.getRoot().setVisibility(View.GONE);
        binding.notData.getRoot().setVisibility(View.GONE);
        if (bean.getList() == null || bean.getList().isEmpty()) {
            // On page 1 an empty result hands the adapter the already-cleared records, emptying
            // the list, then shows the empty view. On later pages it only marks the end of
            // load-more.
            if (page == 1) {
                historyAdapter.setNewData(new ArrayList<>(records));
                showEmptyView();
            } else {
                historyAdapter.loadMoreEnd();
            }
        } else {
            records.addAll(bean.getList());
            // With two full pages of 20, for example, the adapter receives all 40 items.
            historyAdapter.setNewData(new ArrayList<>(records));
        }
    }

    @Override
    public void hideLoading() {
        historyAdapter.loadMoreComplete();
        binding.netError.getRoot().setVisibility(View.VISIBLE);
        binding.netError.image.setImageResource(AppState.chineseMode ? R.drawable.net_error_zh : R.drawable.net_error_wei);
        binding.netError.retryButton.setOnClickListener(this::onRetryClick);
    }
    public void loadData() {
        // Before the presenter exists, calls are ignored instead of resetting the page state.
        if (presenter == null) {
            return;
        }
        resetAndLoad();
    }
    public final void onRetryClick(View view) {
        // The availability check runs asynchronously, and its result arrives in
        // handleNetworkState.
        NetworkUtils.isAvailableAsync(this::handleNetworkState);
    }
    public final void handleNetworkState(Boolean connected) {
        // The callback can arrive after the fragment has left its activity, so UI work is skipped
        // then.
        if (getActivity() == null || getActivity().isDestroyed() || getActivity().isFinishing()
                || !isAdded()) {
            return;
        }
        if (connected) {
            loadData();
        } else {
            ToastUtil.show(getString(R.string.net_error));
        }
    }

    @Override
    public ListWithStatusPageBinding createBinding(View v) {
        return ListWithStatusPageBinding.bind(v);
    }
}
