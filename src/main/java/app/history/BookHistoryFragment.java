/*
 * Shows the user's paged reading history and opens a tapped record in the reader or the listening
 * screen. initData builds the adapter and click handler, then initListener and every return from
 * hidden request page 1 of 20 through the presenter. The adapter's load-more callback requests the
 * following pages. The presenter answers through showBookHistory, which appends to records and
 * hands the adapter a copy, or through hideLoading, which shows the network error panel with a
 * retry button. The page and records fields are shared by the request methods and the result
 * callback, so they must be reset and advanced together.
 */
package app.history;

import app.support.AppState;
import app.base.BaseFragment2;
import app.binding.ListWithStatusBinding;
import util.StringDecoder;
import app.home.view.HistoryPresenterApi;
import app.home.view.HistoryView;
import app.presenter.HistoryPresenter;
import support.AppConfig;
import app.support.EventTracker;
import app.support.StringUtils;
import app.support.ToastUtil;

import android.os.Bundle;
import android.view.View;

import cc.pelrimex.tool.R;
import cc.pelrimex.tool.model.bean.HistoryRecordBean;
import cc.pelrimex.tool.model.bean.HistoryVideoBean;
import cc.pelrimex.tool.ui.activity.BookListenActivityNew;
import cc.pelrimex.tool.ui.activity.BookReadActivity;
import cc.pelrimex.tool.ui.activity.MainActivity;
import cc.pelrimex.tool.ui.adapter.BookHistoryListAdapter;
import cc.pelrimex.tool.widget.view.CustomLoadMoreView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

public class BookHistoryFragment extends BaseFragment2<HistoryPresenterApi, ListWithStatusBinding> implements HistoryView {

    /**
     * Created in initRecyclerView, so item clicks and results expect initData to have run first.
     */
    public BookHistoryListAdapter adapter;

    /**
     * Records of every page loaded since the last reset; the adapter receives a fresh copy of this
     * list after each result.
     */
    public List<HistoryRecordBean.Record> records = new ArrayList<>();

    /**
     * 1-based number of the last requested page; showBookHistory compares it with the server's
     * page count.
     */
    public int page = 1;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_history;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        initRecyclerView();
        bindItemClick();
    }

    @Override
    public ListWithStatusBinding bind(View rootView) {
        return ListWithStatusBinding.bind(rootView);
    }

    @Override
    public void initListener() {
        super.initListener();
        // Loads the first page once listeners are set up, after initData has created the adapter.
        refreshList();
    }

    public void refreshList() {
        // Returns quietly until both the presenter and the view binding exist, so an early
        // onHiddenChanged does nothing.
        if (presenter == null || binding == null) {
            return;
        }
        // Halts any fling in progress before the data is reset.
        binding.contentRv.stopScroll();
        records.clear();
        reloadFirstPage();
    }

    public final void reloadFirstPage() {
        // Resetting page and clearing records together keeps the next result from being appended
        // to old rows.
        page = 1;
        records.clear();
        presenter.getHistoryList(page, 20);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // Reloads from page 1 each time the fragment becomes visible again.
            refreshList();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * 初始化RecyclerView
     */
    public final void initRecyclerView() {
        adapter = new BookHistoryListAdapter();
        // Load-more fires when four items remain below the visible end, and it is tied to
        // contentRv's scrolling.
        adapter.setPreLoadNumber(4);
        adapter.removeAllFooterView();
        adapter.setLoadMoreView(new CustomLoadMoreView());
        adapter.setOnLoadMoreListener(this::loadNextPage, binding.contentRv);
        binding.contentRv.setAdapter(adapter);
    }

    public final void onCheckResult(Boolean state) {
        // The flag comes from the async connectivity check; true reloads from page 1, while false
        // only shows a toast and leaves the error panel up.
        if (state) {
            refreshList();
        } else {
            ToastUtil.show(getString(R.string.net_error));
        }
    }

    public final void onRetryClick(View v) {
        // Connectivity is checked asynchronously before retrying, so a tap without network
        // produces a toast rather than a request.
        NetworkUtils.isAvailableAsync(aBoolean -> onCheckResult(aBoolean));
    }

    private void loadNextPage() {
        // page advances before the request because showBookHistory reads the same field to tell a
        // first page from a later one.
        page++;
        presenter.getHistoryList(page, 20);
    }

    public final void showEmptyView() {
        binding.notData.getRoot().setVisibility(View.VISIBLE);
        binding.notData.notDataImg.setImageResource(AppState.chineseMode ? R.drawable.not_data_zh : R.drawable.not_data_wei);
    }

    private void bindItemClick() {
        adapter.setOnItemClickListener(this::onItemClick);
    }

    public final void onItemClick(BaseQuickAdapter quickAdapter, View view, int position) {
        // Reads the row from the adapter's data, which matches records after each setNewData.
        HistoryRecordBean.Record item = adapter.getData().get(position);

        // The source tag depends on whether MainActivity is the top activity, so the same click is
        // reported differently from the main screen and from elsewhere.
        String isFrom = (ActivityUtils.getTopActivity() instanceof MainActivity)
                ? StringDecoder.decode(new byte[]{}, new byte[]{}) : StringDecoder.decode(new byte[]{}, new byte[]{});
        String type;
        // Text wins: a record with textStatus 1 opens the reader even if voiceStatus is also 1.
        // Only when neither is 1 does it show a toast and skip reporting.
        if (item.getTextStatus() == 1) {
            BookReadActivity.launch(getContext(), item.getNovelId());
            type = StringDecoder.decode(new byte[]{}, new byte[]{});
        } else if (item.getVoiceStatus() == 1) {
            type = StringDecoder.decode(new byte[]{}, new byte[]{});
                BookListenActivityNew.launch(getContext(), item.getNovelId(),true);
        } else {
            ToastUtil.show(StringUtils.getStringRes(R.string.no_book));
            return;
        }
        // Reached only after a screen was launched; reports the source tag, novel name and chosen
        // type.
        EventTracker.reportTripleAlt(isFrom, item.getNovelName(), type);
    }

    @Override
    public void showBookHistory(HistoryRecordBean item) {
        int pages = item.getPages();
        binding.netError.getRoot().setVisibility(View.GONE);
        binding.notData.getRoot().setVisibility(View.GONE);
        // Clears the footer's loading state before deciding whether more pages remain.
        adapter.loadMoreComplete();
        if (!item.getRecords().isEmpty()) {
            records.addAll(item.getRecords());
            // The adapter gets its own copy, so later clear or addAll calls on records do not
            // change its rows until the next publish.
            adapter.setNewData(new ArrayList<>(records));
            // Example: with pages 3, the result for page 3 is appended and then load-more is
            // ended.
            if (pages == page) {
                adapter.loadMoreEnd();
            }
            return;
        }
        // An empty first page clears the list and shows the empty view; an empty later page only
        // ends load-more and keeps earlier rows.
        if (page == 1) {
            adapter.setNewData(new ArrayList<>(records));
            showEmptyView();
        } else {
            adapter.loadMoreEnd();
        }
    }

    @Override
    public void showVideoHistory(HistoryVideoBean item) {

    }

    @Override
    public void hideLoading() {
        // Failure path: releases the load-more footer and overlays the network error panel, wiring
        // its retry button.
        adapter.loadMoreComplete();
        binding.netError.getRoot().setVisibility(View.VISIBLE);
        binding.netError.image.setImageResource(AppState.chineseMode ? R.drawable.net_error_zh : R.drawable.net_error_wei);
        binding.netError.btnRetry.setOnClickListener(this::onRetryClick);
    }

    @Override
    public HistoryPresenterApi makePresenter() {
        return new HistoryPresenter();
    }
}
