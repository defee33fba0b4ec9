/*
 * Shows the user's paged video watch history, keeps only entries whose show type is 1, and opens
 * the matching player screen when an entry is tapped. Page 1 is requested on initListener and on
 * each return from hidden, and the adapter's load-more callback asks for the following pages of
 * 20. showVideoHistory filters each page before appending. If a page yields no visible entries
 * while more pages remain, it requests the next page itself, so one load-more can chain several
 * requests. hideLoading shows a network error panel whose retry re-checks connectivity first.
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
import app.support.ToastUtil;

import android.os.Bundle;
import android.view.View;

import cc.pelrimex.tool.R;
import cc.pelrimex.tool.model.bean.HistoryRecordBean;
import cc.pelrimex.tool.model.bean.HistoryVideoBean;
import cc.pelrimex.tool.ui.activity.InteractionVideoActivity;
import cc.pelrimex.tool.ui.activity.LongVideoActivity;
import cc.pelrimex.tool.ui.activity.MainActivity;
import cc.pelrimex.tool.ui.activity.VideoActivity;
import cc.pelrimex.tool.ui.adapter.VideoHistoryListAdapter;
import cc.pelrimex.tool.widget.view.CustomLoadMoreView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

public class VideoHistoryFragment extends BaseFragment2<HistoryPresenterApi, ListWithStatusBinding> implements HistoryView {

    public VideoHistoryListAdapter adapter;
    /**
     * Filtered entries of all loaded pages; the adapter receives a copy after each non-empty
     * result.
     */
    public List<HistoryVideoBean.History> records = new ArrayList<>();
    /**
     * 1-based number of the last requested page, also advanced by showVideoHistory when it skips a
     * filtered-out page.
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
        // Requests page 1 once the adapter from initData exists.
        refresh();
    }

    public void refresh() {
        // Returns until makePresenter has supplied a presenter.
        if (presenter == null) {
            return;
        }
        reloadFirstPage();
    }

    private void reloadFirstPage() {
        page = 1;
        // Clearing here makes the page 1 result replace the list instead of extending it.
        records.clear();
        presenter.getVideoHistoryList(page, 20);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // Reloads from page 1 each time the fragment is shown again.
            refresh();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * 初始化RecyclerView
     */
    private void initRecyclerView() {
        adapter = new VideoHistoryListAdapter();
        // Load-more triggers when four items remain unseen on contentRv.
        adapter.setPreLoadNumber(4);
        adapter.removeAllFooterView();
        adapter.setLoadMoreView(new CustomLoadMoreView());
        adapter.setOnLoadMoreListener(this::loadNextPage, binding.contentRv);
        binding.contentRv.setAdapter(adapter);
    }

    private void onCheckResult(Boolean state) {
        // The async network answer may arrive after the fragment is detached or its activity is
        // finishing; in that case it is ignored.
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
        // Checks connectivity before retrying; no network only produces a toast.
        NetworkUtils.isAvailableAsync(aBoolean -> onCheckResult(aBoolean));
    }

    private void loadNextPage() {
        // page is raised before the request so the result handler sees the page it answers.
        page++;
        presenter.getVideoHistoryList(page, 20);
    }

    private void showEmptyView() {
        binding.notData.getRoot().setVisibility(View.VISIBLE);
        binding.notData.notDataImg.setImageResource(AppState.chineseMode ? R.drawable.not_data_zh : R.drawable.not_data_wei);
    }

    private void bindItemClick() {
        adapter.setOnItemClickListener(this::onItemClick);
    }

    private void onItemClick(BaseQuickAdapter quickAdapter, View view, int position) {
        // Guards against positions outside the adapter's current data, such as a click arriving
        // while the list is being replaced.
        if (position < 0 || position >= adapter.getData().size()) {
            return;
        }
        HistoryVideoBean.History item = adapter.getData().get(position);
        // resourceType 2 opens the interactive player and 1 the regular video player; any other
        // value, including 0, opens the long video screen.
        if (item.getResourceType() == 2) {
            InteractionVideoActivity.Launcher.start(getContext(), item.getSeriesId());
        } else if (item.getResourceType() == 1) {
            VideoActivity.launch(getContext(), item.getSeriesId());
        } else {
            LongVideoActivity.start2(getContext(), item.getSeriesId());
        }
        // The source tag depends on whether MainActivity is on top; the event is sent after the
        // screen is launched.
        String isFrom = (ActivityUtils.getTopActivity() instanceof MainActivity)
                ? StringDecoder.decode(new byte[]{}, new byte[]{}) : StringDecoder.decode(new byte[]{}, new byte[]{});
        // Reports the numeric resource type as is.
        EventTracker.reportTypedEvent(isFrom, item.getName(), item.getResourceType());

    }

    @Override
    public void showVideoHistory(HistoryVideoBean item) {
        // The server's total page count, used to decide on chaining and on ending load-more.
        int pages = item.getPages();
        binding.netError.getRoot().setVisibility(View.GONE);
        binding.notData.getRoot().setVisibility(View.GONE);
        // Releases the footer's loading state before the result is processed.
        adapter.loadMoreComplete();
        if (!item.getHistory().isEmpty()) {
            List<HistoryVideoBean.History> filteredList = new ArrayList<>();
            for (HistoryVideoBean.History data : item.getHistory()) {
                // getShowType is a boxed value; the null check avoids an unboxing failure, and a
                // null show type counts as hidden.
                if (data.getShowType() != null && data.getShowType() == 1) {
                    filteredList.add(data);
                }
            }
            // 如果过滤后的数据为空但还有更多页数据，加载下一页
            if (filteredList.isEmpty() && pages > page) {
                loadNextPage();
            } else {
                // On the last page, an empty filtered list still reaches here and simply re-sends
                // the current rows.
                records.addAll(filteredList);
                adapter.setNewData(new ArrayList<>(records));
            }
            // Example: with pages 4, the reply for page 4 ends load-more after its entries are
            // added.
            if (pages == page) {
                adapter.loadMoreEnd();
            }
            return;
        }
        // An empty first page shows the empty view; an empty later page ends load-more and keeps
        // existing rows.
        if (page == 1) {
            adapter.setNewData(new ArrayList<>(records));
            showEmptyView();
        } else {
            adapter.loadMoreEnd();
        }
    }

    @Override
    public void hideLoading() {
        // Failure path: stops the footer spinner, then shows the error panel and wires its retry
        // button.
        adapter.loadMoreComplete();
        binding.netError.getRoot().setVisibility(View.VISIBLE);
        binding.netError.image.setImageResource(AppState.chineseMode ? R.drawable.net_error_zh : R.drawable.net_error_wei);
        binding.netError.btnRetry.setOnClickListener(this::onRetryClick);
    }

    @Override
    public HistoryPresenterApi makePresenter() {
        return new HistoryPresenter();
    }

    @Override
    public void showBookHistory(HistoryRecordBean item) {

    }
}
