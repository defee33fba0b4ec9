/*
 * Shows the user's paged score records, requesting pages of 20 from the presenter and appending
 * each result. Page 1 is loaded on initListener, on each return from hidden, and on resume when
 * the error panel is visible and a login token is set. The adapter's load-more callback requests
 * the following pages. showScoreRecord fills the list or shows the empty view. hideLoading shows
 * the error panel, whose retry button re-checks connectivity before reloading.
 */
package app.history;

import app.support.AppState;
import app.base.BaseFragment2;
import app.binding.ListWithStatusPageBinding;
import app.home.view.ScorePresenter;
import app.home.view.ScoreView;
import app.presenter.ScoreRecordPresenter;
import support.AppConfig;
import app.support.ToastUtil;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import cc.pelrimex.tool.R;
import cc.pelrimex.tool.model.bean.UserScoreRecordBean;
import cc.pelrimex.tool.ui.adapter.ScoreHistoryListAdapter;
import cc.pelrimex.tool.widget.view.CustomLoadMoreView;

import com.blankj.utilcode.util.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

public class ScoreHistoryFragment extends BaseFragment2<ScorePresenter, ListWithStatusPageBinding> implements ScoreView {

    public ScoreHistoryListAdapter adapter;
    public int page = 1;

    /**
     * Raw list that collects the items of all loaded pages; a copy goes to the adapter after each
     * result.
     */
    public List records = new ArrayList<>();

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_history_ie;
    }

    @Override
    public ListWithStatusPageBinding bind(View rootView) {
        return ListWithStatusPageBinding.bind(rootView);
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
        page = 1;
        // Clearing before the request makes the page 1 result replace earlier rows instead of
        // being appended to them.
        records.clear();
        presenter.getUserScoreRecordList(page, 20);
    }

    /**
     * 初始化RecyclerView
     */
    private void initRecyclerView() {
        adapter = new ScoreHistoryListAdapter();
        adapter.setPreLoadNumber(4);
        adapter.removeAllFooterView();
        adapter.setLoadMoreView(new CustomLoadMoreView());
        adapter.setOnLoadMoreListener(this::loadNextPage, binding.contentRv);
        binding.contentRv.setAdapter(adapter);
    }

    private void onCheckResult(Boolean state) {
        // The network check answers asynchronously, so by then the fragment may be detached or its
        // activity closing; in that case the answer is dropped.
        if (getActivity() == null || getActivity().isDestroyed() || getActivity().isFinishing() || !isAdded()) {
            return;
        }
        if (state) {
            refresh();
        } else {
            ToastUtil.show(getString(R.string.net_error));
        }
    }

    private void onRetryClick(View v) {
        NetworkUtils.isAvailableAsync(aBoolean -> onCheckResult(aBoolean));
    }

    private void loadNextPage() {
        page++;
        // page is incremented before the call, and showScoreRecord uses it to tell the first page
        // from later ones.
        presenter.getUserScoreRecordList(page, 20);
    }

    private void showEmptyView() {
        binding.notData.getRoot().setVisibility(View.VISIBLE);
        binding.notData.notDataImg.setImageResource(AppState.chineseMode ? R.drawable.not_data_zh : R.drawable.not_data_wei);
    }

    @Override
    public void showScoreRecord(UserScoreRecordBean bean) {
        binding.netError.getRoot().setVisibility(View.GONE);
        binding.notData.getRoot().setVisibility(View.GONE);
        // A null list is handled the same way as an empty one.
        if (bean.getList() != null && !bean.getList().isEmpty()) {
            records.addAll(bean.getList());
            // Each non-empty page republishes the whole accumulated list as a copy. This path does
            // not end load-more, so loading stops only when a later page comes back empty.
            adapter.setNewData(new ArrayList<>(records));
            return;
        }
        // Example: an empty page 1 shows the empty view, while an empty page 3 calls loadMoreEnd
        // and keeps the rows of pages 1 and 2.
        if (page == 1) {
            adapter.setNewData(new ArrayList<>(records));
            showEmptyView();
        } else {
            adapter.loadMoreEnd();
        }
    }

    @Override
    public ScorePresenter makePresenter() {
        return new ScoreRecordPresenter();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            refresh();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // On return to the screen, reloads only if the last request failed and a login token is
        // present.
        if (binding.netError.getRoot().getVisibility() == View.VISIBLE && !TextUtils.isEmpty(AppConfig.token)) {
            refresh();
        }
    }

    public void refresh() {
        // Ignores calls made before makePresenter has supplied a presenter.
        if (presenter == null) {
            return;
        }
        reloadFirstPage();
    }

    @Override
    public void hideLoading() {
        // Failure path: releases the load-more footer, then shows the error panel with its retry
        // handler.
        adapter.loadMoreComplete();
        binding.netError.getRoot().setVisibility(View.VISIBLE);
        binding.netError.image.setImageResource(AppState.chineseMode ? R.drawable.net_error_zh : R.drawable.net_error_wei);
        binding.netError.btnRetry.setOnClickListener(this::onRetryClick);
    }

}
