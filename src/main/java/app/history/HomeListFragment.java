/*
 * Shows one home tab's feed as a two-column staggered list with pull-to-refresh and paged
 * load-more, building rows from the section models the presenter returns. onTemplateLoaded
 * flattens each section into HomeItems: header rows, rows of up to three resources, or one item
 * per resource. onModelLoaded turns each later page of the last section into more items, first
 * topping up a partly filled three-resource row. Two exposure trackers watch the RecyclerView: one
 * builds BookBinding keys for impression events, the other builds BookCard records that are saved
 * in BookStore and sent back with the next requestHomeData call. Lifecycle and visibility
 * callbacks gate the trackers, count tab visits for a periodic reset, and drive an idle timer and
 * scroll state shared with the parent HomeFragment.
 */
package app.history;

import app.base.BaseFragment2;
import app.binding.RefreshListBinding;
import app.books.BookBinding;
import app.books.BookCard;
import app.books.BookInfo;
import app.books.BookKey;
import app.books.BookRecord;
import app.books.BookStore;
import app.books.PageExposureHelper;
import app.books.RecyclerImpressionTracker;
import core.RxBus;
import util.StringDecoder;
import app.event.LoginEvent;
import app.event.ReloadEvent;
import app.event.TabBarVisibilityEvent;
import app.presenter.HomeListPresenter;
import app.home.view.HomeDataSource;
import app.home.view.HomeViewCallback;
import app.jump.HomeItem;
import app.log.upload.LogUploader;
import app.support.AppState;
import app.support.EventTracker;
import app.support.RefreshSettings;
import app.support.RequestThrottle;
import app.support.ToastUtil;
import app.support.DisplayUtils;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import cc.pelrimex.tool.R;
import cc.pelrimex.tool.model.bean.HomeModelBean;
import cc.pelrimex.tool.model.bean.HomePageBean;
import cc.pelrimex.tool.ui.home.adapter.HomeListAdapter;
import cc.pelrimex.tool.widget.view.CustomLoadMoreView;
import cc.pelrimex.tool.widget.view.CustomRefreshHeader;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.youth.banner.Banner;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class HomeListFragment extends BaseFragment2<HomeDataSource, RefreshListBinding> implements HomeViewCallback {
    /**
     * Local copy of the feed rows. onTemplateLoaded replaces it, appendItems adds to it before the
     * adapter is updated, and loadNextPage reads its last row to decide what to fetch next.
     */
    public List<HomeItem> items = new ArrayList<>();
    /**
     * Model of the last row, whose type key and instance key identify the section that load-more
     * continues; onModelLoaded copies its names and keys into every generated row.
     */
    public HomeModelBean lastModel;
    /**
     * When null, initList shows the network error, onRefresh only stops the spinner, and lazyLoad
     * requests nothing.
     */
    public HomePageBean page;
    public HomeListAdapter adapter;
    public RecyclerImpressionTracker listExposureHelper;
    public PageExposureHelper pageExposureHelper;
    /**
     * Set in onViewCreated. While it is set and no pending load is flagged, onRefresh only stops
     * the spinner, because lazyLoad already requests the first page. requestHomeData also reads it
     * when deciding whether to send stored exposure records.
     */
    public boolean refreshable = true;
    /**
     * Load-more page counter. onTemplateLoaded resets it to 0, loadNextPage increments it before
     * each request, and it is set to 1 after a lone template section's first page.
     */
    public int pageNum = 0;
    public int lastIndex = -1;
    /**
     * Set by applyPendingState just before it triggers a refresh, so onRefresh fetches the page
     * directly instead of going through requestHomeData; cleared after every refresh.
     */
    public boolean isRefreshing = false;
    /**
     * One-shot request consumed by applyPendingState on resume; resetExposureKey also copies it
     * into exposureFlag.
     */
    public boolean needScrollToTop = false;
    /**
     * Key passed to the list tracker; updateExposureKey and setExposureEnabled replace it.
     */
    public String exposureKey = StringDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * Selects which of two keys updateExposureKey uses, and is cleared each time it is read.
     */
    public boolean exposureFlag = false;
    /**
     * Book ids already reported by reportExposure. It is cleared once the stored records have been
     * sent with getHomeModelByIds, so the same books can be reported again after that request.
     */
    public final Set<Integer> reportedIds = new HashSet<>();
    /**
     * Position among the parent's tabs. Tab 0 of a primary page is the only one that gets refresh
     * tracking events, the idle timer, and the periodic reset in onTabVisible.
     */
    public int tabIndex;
    /**
     * Set by applyPendingState so that the next onRefresh fetches data even while refreshable is
     * still true; onRefresh reads it and clears it.
     */
    public boolean firstPageLoading = false;
    /**
     * Counts the visible events that pass the checks in onTabVisible; at 3 the list resets to the
     * top. Reset to 0 whenever a template arrives.
     */
    public int exposureCounter;
    public boolean isPrimaryTab = false;
    /**
     * 15-second countdown with one-second ticks; null when nothing is pending.
     */
    public CountDownTimer idleTimer;
    /**
     * True only for tab 0 of a primary page created with needTimerOff. Scrolling clears it, and so
     * does the timer finishing, which stops onResume from restarting the timer.
     */
    public boolean autoRefresh = false;
    /**
     * Set when any section is of type 14 or 15. It lets requestHomeData send stored records even
     * when the list already has rows, and it lets a LoginEvent schedule a reload.
     */
    public boolean hasTemplatePage = false;
    /**
     * True while the first page of a lone type 14 or 15 section is being fetched. onModelLoaded
     * and onLoadMoreFailed branch on it to commit or discard the staged rows.
     */
    public boolean templateLoading = false;
    /**
     * Rows staged during a template load; onModelLoaded appends the fetched page to them and then
     * makes them the live list.
     */
    public List<HomeItem> pendingItems = new ArrayList<>();
    /**
     * Section model staged with pendingItems; it becomes lastModel on commit.
     */
    public HomeModelBean pendingModel;
    /**
     * Value of pageNum before the template load, restored by onLoadMoreFailed if that load fails.
     */
    public int savedPage = 0;
    /**
     * True until the first load-more after a template; it lets firstSection be raised only on that
     * first continuation.
     */
    public boolean firstLoad = true;
    /**
     * Set when the first load-more continues a type 3 section; onModelLoaded marks only the first
     * row it builds as first and then clears this.
     */
    public boolean firstSection = false;
    /**
     * Running total of negative vertical scroll since the last reset; the scroll listener compares
     * its absolute value with twice the screen height.
     */
    public int scrollOffset = 0;
    /**
     * onRefresh reports its own tracking event only while this is empty and clears it after every
     * refresh, so callers that set and report it before triggering a refresh are not reported
     * twice.
     */
    public String trackingKey = "";
    /**
     * Set by a LoginEvent for tab 0 of a primary page with a template section; applyPendingState
     * consumes it on the next resume by refetching the page.
     */
    public boolean needReload;
    /**
     * Rows are ready but were not bound, because the fragment was not resumed or its view was
     * destroyed; applyPendingState binds them on the next resume.
     */
    public boolean pendingRender = false;

    /**
     * Leaves page null, so this instance shows the network error and sends no requests.
     */
    public HomeListFragment() {
    }

    /**
     * The idle timer can start here, before any view exists; onResume restarts it while
     * autoRefresh is still true.
     */
    public HomeListFragment(HomePageBean page, int tabIndex, boolean isPrimaryTab, boolean needTimerOff) {
        this.page = page;
        this.tabIndex = tabIndex;
        this.isPrimaryTab = isPrimaryTab;
        this.autoRefresh = isPrimaryTab && tabIndex == 0 && needTimerOff;
        if (this.autoRefresh) {
            startIdleTimer();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home_book_list;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        // Calls the base lazyLoad directly, so the data request in this class's lazyLoad override
        // is not made from here.
        if (!lazyLoaded) {
            super.lazyLoad();
        }
        initList();
        subscribeHomeEvents();
    }

    /**
     * Configures the refresh layout, the adapter and the layout manager, and creates both exposure
     * trackers. The refresh listener decides between only stopping the spinner and actually
     * fetching data.
     */
    private void initList() {
        // Paging is done through the adapter's load-more (loadNextPage), not the refresh layout's
        // footer.
        binding.refreshLayout.setEnableLoadMore(false);
        if (isPrimaryTab && tabIndex == 0) {
            trackingKey = StringDecoder.decode(new byte[]{}, new byte[]{});
            EventTracker.reportSimpleEvent(trackingKey);
        }
        // Starts the pull-to-refresh animation; the header and the listener that handle it are
        // installed just below.
        binding.refreshLayout.autoRefresh();
        CustomRefreshHeader refreshHeader = new CustomRefreshHeader(getContext());
        binding.refreshLayout.setRefreshHeader(refreshHeader);
        binding.refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Reports a tracking event for tab 0 of a primary page only if no caller has
                // already set one; the key is cleared right after, so the next refresh checks
                // again.
                if (isPrimaryTab && tabIndex == 0 && TextUtils.isEmpty(trackingKey)) {
                    trackingKey = StringDecoder.decode(new byte[]{}, new byte[]{});
                    EventTracker.reportSimpleEvent(trackingKey);
                }
                trackingKey = "";
                if (page == null) {
                    firstPageLoading = false;
                    isRefreshing = false;
                    // The 1000 ms argument delays the end of the refresh animation.
                    binding.refreshLayout.finishRefresh(1000);
                    return;
                }
                // 记录上次是否处于加载中
                boolean loading = firstPageLoading;
                firstPageLoading = false;
                // The first refresh after view creation only finishes, because lazyLoad has
                // already asked for data. A refresh flagged by applyPendingState falls through to
                // a real fetch.
                if (refreshable && !loading) {
                    isRefreshing = false;
                    binding.refreshLayout.finishRefresh(1000);
                } else {
                    // A real refresh switches the list tracker to a new key, clears the scroll
                    // offset, and on a primary page tells listeners to take the tab bar back to
                    // its unscrolled state.
                    updateExposureKey();
                    scrollOffset = 0;
                    if (isPrimaryTab) {
                        isScrolledPastThreshold = false;
                        RxBus.getDefault().post(new TabBarVisibilityEvent(false));
                    }
                    // A user or reset refresh goes through requestHomeData, which can send stored
                    // exposure records. A refresh started by applyPendingState asks for the page
                    // model directly.
                    if (!isRefreshing) {
                        requestHomeData();
                    } else {
                        presenter.getHomeModelData(page.getPageKey());
                    }
                    isRefreshing = false;
                }
                // After this any refresh on a page-backed tab fetches data.
                refreshable = false;
            }
        });

        if (page == null) {
            showNetError();
            return;
        }
        // The adapter is created once and kept across view recreation; load-more fires when 4 rows
        // remain before the end.
        if (adapter == null) {
            adapter = new HomeListAdapter(new ArrayList<>(), getContext(), page, tabIndex);
            adapter.setPreLoadNumber(4);
            adapter.removeAllFooterView();
            adapter.setLoadMoreView(new CustomLoadMoreView());
            adapter.setOnLoadMoreListener(this::loadNextPage);
        }
        binding.contentRv.setItemAnimator(null);
        // An anonymous layout manager means the override below is already installed, so it is not
        // replaced each time the view is rebuilt.
        if (!binding.contentRv.getLayoutManager().getClass().isAnonymousClass()) {
            StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL) {
                @Override
                public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
                    try {
                        return super.scrollVerticallyBy(dy, recycler, state);
                    } catch (IndexOutOfBoundsException e) {
                        if (e.getMessage() != null && e.getMessage().contains(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                            e.printStackTrace();
                            // 重置 span 分配信息
                            invalidateSpanAssignments();
                            return 0; // 返回 0 表示没有滚动
                        } else {
                            throw e;
                        }
                    }
                }
            };
            // With GAP_HANDLING_NONE the layout manager does not move items between the two
            // columns to close gaps.
            layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
            binding.contentRv.setLayoutManager(layoutManager);
        }
        // The trackers need the layout manager already set; onResume also tries to create them,
        // and each init does nothing if its tracker already exists.
        initPageExposureHelper();
        initListExposureHelper();
    }

    @Override
    public void lazyLoad() {
        super.lazyLoad();
        if (page == null || !items.isEmpty()) {
            return;
        }
        needScrollToTop = false;
        requestHomeData();
    }

    /**
     * Records whether the tab-bar event with true has been posted, so each crossing of the scroll
     * threshold posts only one event.
     */
    public boolean isScrolledPastThreshold = false;

    /**
     * ReloadEvent refreshes rows of types 12 and 10, and LoginEvent may schedule a reload. Both
     * are observed on the main thread because they touch views.
     */
    private void subscribeHomeEvents() {
        addDisposable(RxBus.getDefault()
                .toObservable(ReloadEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onReloadEvent));
        addDisposable(RxBus.getDefault()
                .toObservable(LoginEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onPageRefreshEvent));
        binding.contentRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                if (!isPrimaryTab) {
                    return;
                }

                // Example: with a 2000 px screen the threshold is 4000, so scrolling down 4000 px
                // in total (scrollOffset reaches -4000) posts the event with true once, and
                // scrolling back under it posts false once.
                float scrollThreshold = DisplayUtils.getScreenHeight() * 2;

                // 更新累计滚动距离
                scrollOffset -= dy;

                if (Math.abs(scrollOffset) >= scrollThreshold) {
                    if (!isScrolledPastThreshold) {
                        RxBus.getDefault().post(new TabBarVisibilityEvent(true));
                        isScrolledPastThreshold = true;
                    }
                } else {
                    if (isScrolledPastThreshold) {
                        RxBus.getDefault().post(new TabBarVisibilityEvent(false));
                        isScrolledPastThreshold = false;
                    }
                }

                // Any real scroll on a primary page inside HomeFragment calls the parent's
                // setNoAdCache(false), stops the idle auto-refresh, and hides the parent's loading
                // view through onHomeVisible.
                if (Math.abs(dy) > 0 && isPrimaryTab && getParentFragment() != null &&
                        getParentFragment() instanceof HomeFragment) {
                    ((HomeFragment) getParentFragment()).setNoAdCache(false);

                    HomeListFragment.this.autoRefresh = false;
                    // 取消空闲计时
                    cancelIdleTimer();
                    onHomeVisible();
                }
            }
        });
    }

    /**
     * Scrolls to the first row and triggers a refresh. Clearing isRefreshing makes onRefresh go
     * through requestHomeData instead of a direct page fetch.
     */
    public void resetToTop(boolean showLoading) {
        if (binding == null || binding.refreshLayout == null) {
            return;
        }
        // The tracking key depends on showLoading and is reported before the refresh starts.
        if (isPrimaryTab && tabIndex == 0) {
            if (showLoading) {
                trackingKey = StringDecoder.decode(new byte[]{}, new byte[]{});
            } else {
                trackingKey = StringDecoder.decode(new byte[]{}, new byte[]{});
            }
            EventTracker.reportSimpleEvent(trackingKey);
        }
        isRefreshing = false;
        binding.refreshLayout.autoRefresh();
        binding.contentRv.scrollToPosition(0);
    }

    /**
     * Continues paging only when the last row belongs to a section of type 3, 4, 14 or 15. Types
     * 14 and 15 use the template endpoint with getPageSize and the shared request id; types 3 and
     * 4 use the sort endpoint with 20 items. Any other last row ends load-more and disables it.
     * pageNum is incremented before the check.
     */
    private void loadNextPage() {
        pageNum++;
        if (!items.isEmpty()) {
            if (items.get(items.size() - 1).model.getTypeKey() != null && (HomeItem.typeOf(items.get(items.size() - 1).model.getTypeKey()) == 3 || HomeItem.typeOf(items.get(items.size() - 1).model.getTypeKey()) == 4 || isMultiCardType(items.get(items.size() - 1).model))) {
                // firstSection is raised only on the first continuation of a type 3 section after
                // a template load.
                if (HomeItem.typeOf(items.get(items.size() - 1).model.getTypeKey()) == 3 && firstLoad) {
                    firstSection = true;
                }
                firstLoad = false;
                if (isMultiCardType(items.get(items.size() - 1).model)) {
                    hasTemplatePage = true;
                    presenter.getTemplateFourteenPageInfo(pageNum, getPageSize(items.get(items.size() - 1).model), items.get(items.size() - 1).model.getInstanceKey(), getRequestId());
                } else {
                    presenter.getSortTemplateInfo(pageNum, 20, items.get(items.size() - 1).model.getInstanceKey());
                }
            } else {
                // Posted so the adapter is changed outside the load-more callback that called this
                // method.
                binding.contentRv.post(this::markLoadMoreEnd);
            }
        }
    }

    /**
     * Returns the impression targets for the row at this adapter position and its view; the list
     * tracker calls it. The row type decides which child views and resources are checked, and rows
     * of type -2 and 0 yield nothing.
     */
    public final List<BookBinding> collectExposures(int index, View view) {
        List<BookBinding> exposures = new ArrayList<>();

        if (adapter == null || page == null) {
            return exposures;
        }

        HomeItem homeItem = adapter.getItem(index);
        if (homeItem == null || homeItem.model == null) {
            return exposures;
        }

        HomeModelBean model = homeItem.model;
        int type = homeItem.type;

        switch (type) {
            case -2:
            case 0:
                break;

            case 1:
            case 15:
                // Types 1 and 15 are rows of up to three resources in the item1 to item3 views.
                addTripleResources(exposures, model, index, view);
                break;

            case 3:
            case 4:
            case 9:
            case 14:
                addClickableItem(exposures, model, model.getModelBean(), index, view, StringDecoder.decode(new byte[]{}, new byte[]{}));
                break;

            case 6:
                // Type 6 and type 11 rows hold a nested list; only its currently attached children
                // are checked.
                RecyclerView recyclerView = view.findViewById(R.id.rv);
                addRecyclerItems(exposures, model, index, recyclerView, StringDecoder.decode(new byte[]{}, new byte[]{}));

                if (exposures.isEmpty() && !hasTemplateSixResources(model)) {
                    addClickableItem(exposures, model, null, index, view, StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                break;

            case 7:
                // Type 7 binds the first resource to the poster child view instead of the whole
                // row.
                addClickableItem(exposures, model, getFirstResource(model), index, view.findViewById(R.id.poster_sv), StringDecoder.decode(new byte[]{}, new byte[]{}));
                break;

            case 8:
            case 10:
                View banner = view.findViewById(R.id.banner);
                // Banner rows report the resource on the banner's current page.
                addClickableItem(exposures, model, findBannerModel(banner, model), index, banner, StringDecoder.decode(new byte[]{}, new byte[]{}));
                break;

            case 11:
                addRecyclerItems(exposures, model, index, view.findViewById(R.id.recycler_view), StringDecoder.decode(new byte[]{}, new byte[]{}));

                if (exposures.isEmpty() && !hasCommonResources(model)) {
                    addClickableItem(exposures, model, null, index, view, StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                break;

            case 12:
            case 13:
                addClickableItem(exposures, model, null, index, view, StringDecoder.decode(new byte[]{}, new byte[]{}));
                break;

            default:
                addClickableItem(exposures, model, getFirstResource(model), index, view, StringDecoder.decode(new byte[]{}, new byte[]{}));
                break;
        }

        return exposures;
    }

    /**
     * Adds one BookBinding for a visible view whose resource has content type 1; anything else is
     * skipped. The key joins the page key, the section's instance key, a row flag, the slot tag
     * and the content id, so the same book in two rows gets two keys.
     */
    public final void addClickableItem(List<BookBinding> list, HomeModelBean model, HomeModelBean.ModelBean modelBean, int index, View view, String type) {
        if (view == null || view.getVisibility() != View.VISIBLE || modelBean == null) {
            return;
        }

        if (modelBean.getContentType() == null || modelBean.getContentType() != 1) {
            return;
        }

        Integer contentType = modelBean.getContentType();
        Integer contentId = modelBean.getContentId();
        // A missing or zero content id is replaced by fixed text, so such resources still get a
        // key.
        String contentIdString = contentId == null || contentId == 0 ? StringDecoder.decode(new byte[]{}, new byte[]{}) : String.valueOf(contentId);

        HomeItem homeItem = adapter == null ? null : adapter.getItem(index);
        // The identity hash of the HomeItem distinguishes row objects; the position is used only
        // when the adapter has no item there.
        String flag = homeItem == null ? String.valueOf(index) : Integer.toHexString(System.identityHashCode(homeItem));

        String key = page.getPageKey() +
                StringDecoder.decode(new byte[]{}, new byte[]{}) + model.getInstanceKey() +
                StringDecoder.decode(new byte[]{}, new byte[]{}) + flag +
                StringDecoder.decode(new byte[]{}, new byte[]{}) + type +
                StringDecoder.decode(new byte[]{}, new byte[]{}) + contentIdString;

        // Null names become empty strings so BookKey never receives null text.
        BookKey bookKey = new BookKey(
                key,
                model.getName() == null ? "" : model.getName(),
                contentType,
                modelBean.getName() == null ? "" : modelBean.getName(),
                page.getName() == null ? "" : page.getName()
        );

        list.add(new BookBinding(bookKey, view));
    }

    /**
     * Walks the attached children of a nested list backed by a BaseQuickAdapter and keeps those
     * whose data entry is a ModelBean. The slot tag gets the child's adapter position appended,
     * for example position 2 gives tag plus "2". The local adapter here is the nested list's, not
     * the field.
     */
    public final void addRecyclerItems(List<BookBinding> exposures, HomeModelBean model, int index, RecyclerView rv, String type) {
        if (rv == null || !(rv.getAdapter() instanceof BaseQuickAdapter)) {
            return;
        }

        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) rv.getAdapter();
        List<?> data = adapter.getData();

        for (int j = 0; j < rv.getChildCount(); j++) {
            View child = rv.getChildAt(j);
            int pos = rv.getChildAdapterPosition(child);
            // Children being removed or added can report NO_POSITION or a position past the data,
            // so those are skipped.
            if (pos == RecyclerView.NO_POSITION || pos < 0 || pos >= data.size()) {
                continue;
            }

            Object dataObj = data.get(pos);
            if (dataObj instanceof HomeModelBean.ModelBean) {
                addClickableItem(exposures, model, (HomeModelBean.ModelBean) dataObj, index, child, type + pos);
            }
        }
    }

    /**
     * Maps resource i to the i-th of the three slot views, stopping at the list size, so a row
     * holding two resources checks only item1 and item2.
     */
    public final void addTripleResources(List<BookBinding> list, HomeModelBean homeModel, int index, View view) {
        List<HomeModelBean.ModelBean> commonResourceList = homeModel.getCommonResourceList();
        if (commonResourceList == null) {
            return;
        }

        int[] viewIds = {R.id.item1, R.id.item2, R.id.item3};
        for (int i = 0; i < 3 && i < commonResourceList.size(); i++) {
            HomeModelBean.ModelBean modelBean = commonResourceList.get(i);
            addClickableItem(list, homeModel, modelBean, index, view.findViewById(viewIds[i]), StringDecoder.decode(new byte[]{}, new byte[]{}) + i);
        }
    }

    /**
     * Returns null for a missing or empty list, which makes addClickableItem skip the row.
     */
    public final HomeModelBean.ModelBean getFirstResource(HomeModelBean homeModelBean) {
        List<HomeModelBean.ModelBean> commonResourceList = homeModelBean.getCommonResourceList();
        if (commonResourceList == null || commonResourceList.isEmpty()) {
            return null;
        }

        return commonResourceList.get(0);
    }

    /**
     * Picks the resource on the banner's current ViewPager2 page, wrapped by the list size: page 7
     * with 3 resources gives index 1. A view that is not a Banner gets the first resource.
     */
    public final HomeModelBean.ModelBean findBannerModel(View view, HomeModelBean homeModelBean) {
        List<HomeModelBean.ModelBean> commonResourceList = homeModelBean.getCommonResourceList();
        if (commonResourceList == null || commonResourceList.isEmpty()) {
            return null;
        }

        if (view instanceof Banner) {
            int currentPage = ((Banner) view).getViewPager2().getCurrentItem();
            currentPage = currentPage % commonResourceList.size();
            return commonResourceList.get(currentPage);
        }

        return commonResourceList.get(0);
    }

    /**
     * Copies the list so later changes to items do not reach the posted update; null binds an
     * empty list.
     */
    public final void bindItems(List<HomeItem> items) {
        if (adapter == null || binding == null) {
            return;
        }

        final List<HomeItem> dataToSet = items == null ? new ArrayList<>() : new ArrayList<>(items);

        binding.contentRv.post(() -> {
            replaceItems(dataToSet);
        });
    }

    /**
     * An empty page only completes the load-more state. Rows are added to items at once, but the
     * adapter gets them in a posted task, so for a moment items is ahead of the adapter.
     */
    public final void appendItems(List<HomeItem> items) {
        if (adapter == null || binding == null) {
            return;
        }
        if (items == null || items.isEmpty()) {
            binding.contentRv.post(this::finishLoadMoreEmpty);
            return;
        }

        final List<HomeItem> dataToAdd = new ArrayList<>(items);
        this.items.addAll(dataToAdd);

        binding.contentRv.post(() -> {
            appendPage(dataToAdd);
        });
    }

    /**
     * Replaces all adapter data, pauses exposure while the new rows lay out, and re-checks
     * visibility 1500 ms later so impressions count only on the settled layout.
     */
    public final void replaceItems(List<HomeItem> items) {
        if (binding == null || adapter == null) {
            return;
        }
        adapter.setNewData(items);
        pauseExposure();  //异步更新数据，这里要暂停曝光
        binding.contentRv.postDelayed(this::updateExposureVisibility, 1500);
    }

    /**
     * Completes the pending load-more before adding rows so the adapter can fire the next
     * load-more.
     */
    public final void appendPage(List<HomeItem> items) {
        if (binding == null || adapter == null) {
            return;
        }
        adapter.loadMoreComplete();
        adapter.addData(items);
        binding.contentRv.postDelayed(this::updateExposureVisibility, 1500);
    }

    public final void finishLoadMoreEmpty() {
        if (adapter != null) {
            adapter.loadMoreComplete();
        }
    }

    /**
     * The tab counts as visible only if it is resumed, its parent is a HomeFragment whose main tab
     * is showing, and it is that parent's current page. Both trackers are enabled or disabled to
     * match, and when visible their flushes are posted.
     */
    public final void updateExposureVisibility() {
        boolean visible = isResumed() && getParentFragment() instanceof HomeFragment && ((HomeFragment) getParentFragment()).isMainTabVisible() && ((HomeFragment) getParentFragment()).getCurrentFragment() == this;
        updateBannerState(visible);

        if (visible && pageExposureHelper != null) {
            binding.contentRv.post(this::flushPageExposure);
        }
        if (visible && listExposureHelper != null) {
            binding.contentRv.post(this::flushListExposure);
        }
    }

    public final void initListExposureHelper() {
        if (listExposureHelper == null && binding != null) {
            // The list tracker counts a row when at least 0.8 of its view is visible for 500 ms;
            // it gets its targets from collectExposures and reports through reportClick.
            listExposureHelper = new RecyclerImpressionTracker(binding.contentRv, this::collectExposures, this::reportClick, 0.8F, 500L //可视区域、停留时间
            );
        }
    }

    /**
     * Forwards a BookKey's fields and the subtitle to EventTracker as one event.
     */
    public final void reportClick(BookKey bookKey, String subtitle) {
        EventTracker.reportFullEvent(bookKey.getTitle(), bookKey.getVersion(), bookKey.getPath(), bookKey.getLabel(), subtitle);
    }

    public final void initPageExposureHelper() {
        // The page tracker is created only once AppState.appId is set, with a 0.8 visible fraction
        // and the dwell time from the RequestThrottle config.
        if (pageExposureHelper == null && binding != null && !TextUtils.isEmpty(AppState.appId)) {
            pageExposureHelper = new PageExposureHelper(binding.contentRv, this::collectBannerExposures, this::reportExposure, 0.8F, RequestThrottle.config.getExposeTimeMs());
        }
    }

    /**
     * Builds page-exposure records only for type 14 rows (their single resource) and type 15 rows
     * (up to three slots).
     */
    public final List<BookCard> collectBannerExposures(int index, View view) {    //页面曝光
        List<BookCard> list = new ArrayList<>();
        if (adapter == null || page == null) {
            return list;
        }

        HomeItem homeItem = adapter.getItem(index);
        if (homeItem == null || homeItem.model == null) {
            return list;
        }

        HomeModelBean homeModel = homeItem.model;
        int type = homeItem.type;

        if (type == 14 && homeModel.getModelBean() != null) {
            addBannerItem(list, homeModel, homeModel.getModelBean(), index, view);
        } else if (type == 15 && homeModel.getCommonResourceList() != null) {
            int[] viewIds = {R.id.item1, R.id.item2, R.id.item3};
            for (int i = 0; i < 3 && i < homeModel.getCommonResourceList().size(); i++) {
                HomeModelBean.ModelBean modelBean = homeModel.getCommonResourceList().get(i);
                View child = view.findViewById(viewIds[i]);
                // Slot positions count on from the row's position number: a row numbered 4 gives
                // 4, 5 and 6.
                addResourceExposure(list, homeModel, modelBean, index, child, homeModel.getPosition_number() + i);
            }
        }

        return list;
    }

    public final void addBannerItem(List<BookCard> list, HomeModelBean homeModel, HomeModelBean.ModelBean modelBean, int position, View view) {
        addResourceExposure(list, homeModel, modelBean, position, view, homeModel.getPosition_number());
    }

    /**
     * Adds a BookCard for a visible view whose resource has content type 1, 4, 5 or 6 and a
     * non-zero id. Its key leaves out the row identity, so one book in one section maps to one
     * key. Names come from the Chinese or Uyghur fields according to AppState.chineseMode.
     */
    public final void addResourceExposure(List<BookCard> list, HomeModelBean homeModel, HomeModelBean.ModelBean modelBean, int position, View view, int index3) {
        if (view == null || view.getVisibility() != View.VISIBLE || modelBean == null) {
            return;
        }

        Integer contentType = modelBean.getContentType();
        if (!isVisibleContentType(contentType)) {
            return;
        }

        Integer contentId = modelBean.getContentId();
        if (contentId == null || contentId == 0) {
            return;
        }
        String pageKey = page.getPageKey();
        String instanceKey = homeModel.getInstanceKey();
        String bookKey = pageKey + StringDecoder.decode(new byte[]{}, new byte[]{}) + instanceKey + StringDecoder.decode(new byte[]{}, new byte[]{}) + modelBean.getContentType() + StringDecoder.decode(new byte[]{}, new byte[]{}) + modelBean.getContentId();
        BookInfo bookInfo = new BookInfo(bookKey, modelBean.getContentId(), modelBean.getContentType(), modelBean.getName(), pageKey, AppState.chineseMode ? page.getName() : page.getUyghurName(), instanceKey, AppState.chineseMode ? homeModel.getName() : homeModel.getUyghurName(), position, index3, homeModel.getPage_number());
        list.add(new BookCard(bookInfo, view));
    }

    public final boolean isVisibleContentType(Integer contentType) {
        if (contentType == null) {
            return false;
        }

        return contentType == 1 ||
                contentType == 4 ||
                contentType == 5 ||
                contentType == 6;
    }

    public final void onReloadEvent(ReloadEvent event) {
        reloadItemsOfType(12, 10);
    }

    /**
     * Scans items rather than the adapter and skips null and type -2 rows. Each row whose type is
     * in the list gets one posted change notification, and the index is checked against the
     * adapter when the notification runs.
     */
    public final void reloadItemsOfType(int... types) {
        if (items.isEmpty() || adapter == null) {
            return;
        }

        for (int i = 0; i < items.size(); i++) {
            if (items.get(i) == null || items.get(i).type == -2) {
                continue;
            }

            for (int type : types) {
                if (items.get(i).type == type) {
                    notifyItemChangedDelayed(i);
                    break;
                }
            }
        }
    }

    /**
     * Only pages with a template section react. needReload is set to true for tab 0 of a primary
     * page and to false for any other tab.
     */
    public final void onPageRefreshEvent(LoginEvent event) {
        if (hasTemplatePage) {
            needReload = isPrimaryTab && tabIndex == 0;
        }
    }

    /**
     * Hides the parent HomeFragment's loading view when this is a primary page.
     */
    public void onHomeVisible() {
        if (isPrimaryTab && getParentFragment() != null && getParentFragment() instanceof HomeFragment) {
            ((HomeFragment) getParentFragment()).hideLoading();
        }
    }

    /**
     * When an app id exists and the tab is fresh, empty, or has a template section, all stored
     * exposure records are taken from BookStore. If there are any, their book ids are sent with
     * the request id and reportedIds is cleared. Otherwise, or when those conditions fail, the
     * plain page model is requested.
     */
    public final void requestHomeData() {
        if (!TextUtils.isEmpty(AppState.appId) && (refreshable || items.isEmpty() || hasTemplatePage)) {
            if (pageExposureHelper != null) {
                // Called before draining BookStore so the page tracker is ready for the records
                // that follow.
                pageExposureHelper.prepare();
            }
            List<BookRecord> record = BookStore.takeAll();  //获取所有的书籍曝光数据
            if (!record.isEmpty()) {
                List<Integer> bookIds = new ArrayList<>();
                for (BookRecord bookRecord : record) {
                    int bookId = bookRecord.getInfo().getBookId();
                    bookIds.add(bookId);
                }
                presenter.getHomeModelByIds(bookIds, getRequestId());
                reportedIds.clear();
            } else {
                presenter.getHomeModelData(page.getPageKey());
            }
        } else {
            presenter.getHomeModelData(page.getPageKey());
        }
    }

    @Override
    public void onRetry(boolean isDataEmpty) {
        // 重新调用请求方法
        presenter.getHomeModelData(page.getPageKey());
    }

    /**
     * Handles one page of resources for the section being continued. During a template load the
     * rows are staged and then committed as the whole list; otherwise they are appended.
     */
    @Override
    public void onModelLoaded(HomeModelBean data) {
        if (data.getCommonResourceList() == null || data.getCommonResourceList().isEmpty()) {
            // An empty page outside a template load ends load-more. During a template load it is
            // treated as an empty list so the staged header rows still commit.
            if (!templateLoading) {
                binding.contentRv.post(this::markLoadMoreEndSilently);
                return;
            }
            data.setCommonResourceList(new ArrayList<>());
        }

        List<HomeItem> list = new ArrayList<>();
        // A template load builds on the staged model and rows; normal paging builds on the live
        // ones.
        HomeModelBean sourceModel = templateLoading ? pendingModel : lastModel;
        List<HomeItem> targetItems = templateLoading ? pendingItems : items;
        int pillIndex;

        // Type 15 pages are packed three resources to a row after topping up the last partial row.
        // Example: the last row holds 2 and the page brings 5, so 1 goes into that row and the
        // other 4 form rows of 3 and 1.
        if (HomeItem.typeOf(sourceModel.getTypeKey()) == 15) {
            List<HomeModelBean.ModelBean> newResources = new ArrayList<>(data.getCommonResourceList());
            pillIndex = fillLastTemplateRow(targetItems, newResources);

            List<HomeModelBean.ModelBean> currentResources = new ArrayList<>();
            boolean hasLabel = false;
            for (int i = 0; i < newResources.size(); i++) {
                HomeModelBean.ModelBean modelBean = newResources.get(i);
                // 每3个重新开始一组
                if (i % 3 == 0) {
                    currentResources = new ArrayList<>();
                    hasLabel = false;
                }
                // 检查当前item是否有标签
                if (modelBean.getLabelList() != null && !modelBean.getLabelList().isEmpty()) {
                    hasLabel = true;
                }
                currentResources.add(modelBean);

                // 每3个或最后一个时生成HomeItem
                if (i % 3 == 2 || i == newResources.size() - 1) {
                    HomeModelBean itemModel = new HomeModelBean();
                    itemModel.setName(sourceModel.getName());
                    itemModel.setShowLabel(sourceModel.getShowLabel());
                    itemModel.setTypeKey(sourceModel.getTypeKey());
                    itemModel.setInstanceKey(sourceModel.getInstanceKey());
                    itemModel.setUyghurName(sourceModel.getUyghurName());
                    itemModel.setCommonResourceList(currentResources);
                    itemModel.setHaveLabel(hasLabel);
                    itemModel.setMixType(sourceModel.getMixType());
                    itemModel.setPage_number(pageNum);
                    // This is the 1-based index of the row's first resource within the remaining
                    // page: the rows above get 1 and 4.
                    itemModel.setPosition_number(i - currentResources.size() + 2);

                    // Each new row's position continues from the rows already in the target list
                    // plus those built so far.
                    HomeItem homeItem = new HomeItem(15, targetItems.size() + list.size(), itemModel);
                    list.add(homeItem);
                }
            }
        } else {
            for (int i = 0; i < data.getCommonResourceList().size(); i++) {
                HomeModelBean.ModelBean newBean = data.getCommonResourceList().get(i);
                HomeModelBean pageModel = new HomeModelBean();
                pageModel.setName(sourceModel.getName());
                pageModel.setShowLabel(sourceModel.getShowLabel());
                pageModel.setTypeKey(sourceModel.getTypeKey());
                pageModel.setInstanceKey(sourceModel.getInstanceKey());
                pageModel.setUyghurName(sourceModel.getUyghurName());
                pageModel.setModelBean(newBean);
                // Only the first row built on this page takes the firstSection flag; it is cleared
                // at once.
                pageModel.setFirst(firstSection);
                firstSection = false;
                // Alternates the flag by index: resources 0, 2, 4 get true.
                pageModel.setOddNumber(i % 2 == 0);
                pageModel.setMixType(sourceModel.getMixType());
                pageModel.setPage_number(pageNum);
                pageModel.setPosition_number(i + 1);
                HomeItem pageItem = new HomeItem(HomeItem.typeOf(sourceModel.getTypeKey()), targetItems.size() + i, pageModel);

                list.add(pageItem);
            }
            pillIndex = -1;
        }

        if (templateLoading) {
            templateLoading = false;
            pendingItems.addAll(list);
            // Commits the staged rows as the live list. pageNum becomes 1 so the next load-more
            // asks for page 2.
            items = new ArrayList<>(pendingItems);
            lastModel = pendingModel;
            pendingItems = new ArrayList<>();
            pendingModel = null;
            pageNum = 1;

            binding.refreshLayout.finishRefresh(1000);
            // Binding waits for resume; applyPendingState binds later when pendingRender is set.
            if (isResumed()) {
                pendingRender = false;
                if (binding.contentRv.getAdapter() == null) {
                    binding.contentRv.setAdapter(adapter);
                }
                bindItems(items);
            } else {
                pendingRender = true;
            }
            adapter.setEnableLoadMore(true);
        } else {
            // fillLastTemplateRow changed an existing row, so that row is redrawn in addition to
            // the append.
            if (pillIndex >= 0) {
                notifyItemChangedDelayed(pillIndex);
            }
            appendItems(list);
        }
    }

    /**
     * Generates the request id once, from a UUID with the decoded text removed, and caches it in
     * AppState.textM3, so all requests share it until that field is cleared.
     */
    public final String getRequestId() {
        if (TextUtils.isEmpty(AppState.textM3)) {
            AppState.textM3 = UUID.randomUUID().toString().replace(StringDecoder.decode(new byte[]{}, new byte[]{}), "");
        }
        return AppState.textM3;
    }

    /**
     * Moves resources from the front of newResources into the last row until it holds three, and
     * returns that row's index. It returns -1 when the last row is not a type 15 row or is already
     * full. It removes from the list it is given, which is why onModelLoaded passes a copy.
     */
    public final int fillLastTemplateRow(List<HomeItem> targetItems, List<HomeModelBean.ModelBean> newResources) {
        if (targetItems == null || targetItems.isEmpty() || newResources == null || newResources.isEmpty()) {
            return -1;
        }
        int pillIndex = targetItems.size() - 1;
        HomeItem lastHomeItem = targetItems.get(pillIndex);
        if (lastHomeItem == null || lastHomeItem.type != 15 || lastHomeItem.model == null) {
            return -1;
        }
        List<HomeModelBean.ModelBean> lastItems = lastHomeItem.model.getCommonResourceList();
        if (lastItems == null || lastItems.size() >= 3) {
            return -1;
        }
        List<HomeModelBean.ModelBean> mergedItems = new ArrayList<>(lastItems);
        while (mergedItems.size() < 3 && !newResources.isEmpty()) {
            HomeModelBean.ModelBean added = newResources.remove(0);
            mergedItems.add(added);
            if (added.getLabelList() != null && !added.getLabelList().isEmpty()) {
                // The row's label flag is only turned on here; a row that already had labels keeps
                // them.
                lastHomeItem.model.setHaveLabel(true);
            }
        }
        lastHomeItem.model.setCommonResourceList(mergedItems);
        return pillIndex;
    }

    /**
     * Type 15 sections page by 18, six full rows of three; every other section, and a null model,
     * pages by 20.
     */
    public final int getPageSize(HomeModelBean homeModel) {
        if (homeModel == null) {
            return 20;
        }
        return HomeItem.typeOf(homeModel.getTypeKey()) == 15 ? 18 : 20;
    }

    /**
     * Rebuilds the whole list from a new set of section models. Counters, paging state and
     * exposure are reset first; an empty set shows the no-data image.
     */
    @Override
    public void onTemplateLoaded(List<HomeModelBean> list) {
        resetPageCounter();
        pauseExposure();
        firstLoad = true;
        int previousPage = pageNum;
        pageNum = 0;
        hasTemplatePage = false;

        binding.netError.getRoot().setVisibility(View.GONE);    //網絡錯誤

        if (list == null || list.isEmpty()) {
            binding.refreshLayout.finishRefresh(1000);
            binding.notData.getRoot().setVisibility(View.VISIBLE);
            binding.notData.notDataImg.setImageResource(AppState.chineseMode ? R.drawable.not_data_zh : R.drawable.not_data_wei);
        } else {
            binding.notData.getRoot().setVisibility(View.GONE);

            List<HomeItem> homeItems = new ArrayList<>();
            // homeItems is empty here, so this sets lastIndex to -1.
            lastIndex = homeItems.size() - 1;

            for (int i = 0; i < list.size(); i++) {
                if (isMultiCardType(list.get(i))) {
                    hasTemplatePage = true;
                }
                // A header row of type 0 is added for a section that has a name in the current
                // language and whose type is not -2, 11, 12 or 13. A type 1 section gets one only
                // when it has neither template image.
                if ((AppState.chineseMode && !TextUtils.isEmpty(list.get(i).getName()) ||
                        !AppState.chineseMode && !TextUtils.isEmpty(list.get(i).getUyghurName())) &&
                        HomeItem.typeOf(list.get(i).getTypeKey()) != -2 &&
                        HomeItem.typeOf(list.get(i).getTypeKey()) != 11 &&
                        HomeItem.typeOf(list.get(i).getTypeKey()) != 12 &&
                        HomeItem.typeOf(list.get(i).getTypeKey()) != 13) {
                    if (HomeItem.typeOf(list.get(i).getTypeKey()) == 1) {
                        if (TextUtils.isEmpty(list.get(i).getTemplateImg()) && TextUtils.isEmpty(list.get(i).getWechatTemplateImg())) {
                            homeItems.add(new HomeItem(0, i, list.get(i)));
                        }
                    } else {
                        homeItems.add(new HomeItem(0, i, list.get(i)));
                    }
                } else if (HomeItem.typeOf(list.get(i).getTypeKey()) == 3 ||
                           HomeItem.typeOf(list.get(i).getTypeKey()) == 4 ||
                           isMultiCardType(list.get(i))) {
                    homeItems.add(new HomeItem(0, i, list.get(i)));
                }

                // Types 1, 3, 4, 9, 14 and 15 are expanded into rows built from their resources;
                // every other type becomes a single row holding the whole section model.
                if (HomeItem.typeOf(list.get(i).getTypeKey()) == 1 ||
                        HomeItem.typeOf(list.get(i).getTypeKey()) == 3 ||
                        HomeItem.typeOf(list.get(i).getTypeKey()) == 4 ||
                        HomeItem.typeOf(list.get(i).getTypeKey()) == 9 ||
                        isMultiCardType(list.get(i))) {
                    List<HomeModelBean.ModelBean> commonResourceList = new ArrayList<>();

                    // 检查commonResourceList是否存在且不为空
                    if (list.get(i).getCommonResourceList() != null && !list.get(i).getCommonResourceList().isEmpty()) {
                        // Types 1 and 15 are chunked into rows of three. Example: 7 resources give
                        // rows of 3, 3 and 1, and only the row that closes at j == 2 carries the
                        // section's template images.
                        if (HomeItem.typeOf(list.get(i).getTypeKey()) == 1 || HomeItem.typeOf(list.get(i).getTypeKey()) == 15) {
                            boolean haveLabel = false;
                            for (int j = 0; j < list.get(i).getCommonResourceList().size(); j++) {
                                HomeModelBean.ModelBean homeModelBean = list.get(i).getCommonResourceList().get(j);
                                if (j % 3 == 0) {
                                    commonResourceList = new ArrayList<>();
                                    haveLabel = false;
                                }
                                if (homeModelBean.getLabelList() != null && !homeModelBean.getLabelList().isEmpty()) {
                                    haveLabel = true;
                                }
                                commonResourceList.add(homeModelBean);
                                if (j % 3 == 2 || j == list.get(i).getCommonResourceList().size() - 1) {
                                    HomeModelBean homeModel = new HomeModelBean();
                                    homeModel.setName(list.get(i).getName());
                                    homeModel.setShowLabel(list.get(i).getShowLabel());
                                    homeModel.setTypeKey(list.get(i).getTypeKey());
                                    homeModel.setInstanceKey(list.get(i).getInstanceKey());
                                    homeModel.setUyghurName(list.get(i).getUyghurName());
                                    homeModel.setCommonResourceList(commonResourceList);
                                    homeModel.setHaveLabel(haveLabel);
                                    homeModel.setMixType(list.get(i).getMixType());
                                    if (HomeItem.typeOf(list.get(i).getTypeKey()) == 15) {
                                        homeModel.setPage_number(pageNum);
                                        // Same 1-based first-resource numbering as in
                                        // onModelLoaded: rows numbered 1, 4, 7.
                                        homeModel.setPosition_number(j - commonResourceList.size() + 2);
                                    }
                                    if (j == 2) {
                                        homeModel.setTemplateImg(list.get(i).getTemplateImg());
                                        homeModel.setWechatTemplateImg(list.get(i).getWechatTemplateImg());
                                    }

                                    HomeItem homeItem = new HomeItem(HomeItem.typeOf(list.get(i).getTypeKey()), i, homeModel);
                                    homeItems.add(homeItem);
                                }
                            }
                        } else {
                            // Types 3, 4, 9 and 14 get one row per resource; the first is marked
                            // first and rows alternate by index.
                            for (int j = 0; j < list.get(i).getCommonResourceList().size(); j++) {
                                HomeModelBean.ModelBean homeModelBean = list.get(i).getCommonResourceList().get(j);
                                HomeModelBean homeModel = new HomeModelBean();
                                homeModel.setName(list.get(i).getName());
                                homeModel.setShowLabel(list.get(i).getShowLabel());
                                homeModel.setTypeKey(list.get(i).getTypeKey());
                                homeModel.setInstanceKey(list.get(i).getInstanceKey());
                                homeModel.setUyghurName(list.get(i).getUyghurName());
                                homeModel.setModelBean(homeModelBean);
                                homeModel.setFirst(j == 0);
                                homeModel.setOddNumber(j % 2 == 0);
                                homeModel.setMixType(list.get(i).getMixType());    //混排
                                HomeItem homeItem = new HomeItem(HomeItem.typeOf(list.get(i).getTypeKey()), i, homeModel);
                                homeItems.add(homeItem);
                            }
                        }
                    }
                } else {
                    homeItems.add(new HomeItem(HomeItem.typeOf(list.get(i).getTypeKey()), i, list.get(i)));
                }
            }

            if (!homeItems.isEmpty()) {
                // The last row's model, built with the section's type and instance keys, becomes
                // the model that load-more continues.
                HomeModelBean nextLoad = homeItems.get(homeItems.size() - 1).model;

                // A single type 14 or 15 section with no resources of its own is staged, and its
                // page 1 is fetched at once. The early return leaves the refresh spinner to
                // onModelLoaded or onLoadMoreFailed.
                if (isSingleTemplatePage(list, homeItems)) {
                    templateLoading = true;
                    pendingItems = new ArrayList<>(homeItems);
                    pendingModel = nextLoad;
                    savedPage = previousPage;
                    hasTemplatePage = true;
                    pageNum = 1;
                    presenter.getTemplateFourteenPageInfo(1, getPageSize(nextLoad), nextLoad.getInstanceKey(), getRequestId());
                    return;
                }

                lastModel = nextLoad;
            }

            items = homeItems;
            if (isResumed()) {
                pendingRender = false;
                if (binding.contentRv.getAdapter() == null) {
                    binding.contentRv.setAdapter(adapter);
                }
                bindItems(items);
            } else {
                pendingRender = true;
            }

            // Load-more is turned on only when the last section is of type 3, 4, 14 or 15, the
            // types loadNextPage knows how to continue.
            if (!items.isEmpty()) {
                adapter.setEnableLoadMore(lastModel.getTypeKey() != null && (HomeItem.typeOf(lastModel.getTypeKey()) == 3 || HomeItem.typeOf(lastModel.getTypeKey()) == 4 || isMultiCardType(lastModel)));
            }

            binding.refreshLayout.finishRefresh(1000);
        }
    }

    /**
     * A failed template load restores the old page counter and drops the staged rows. Any other
     * failure ends load-more without disabling it.
     */
    @Override
    public void onLoadMoreFailed() {
        if (templateLoading) {
            templateLoading = false;
            pageNum = savedPage;
            pendingItems = new ArrayList<>();
            pendingModel = null;
            binding.refreshLayout.finishRefresh(1000);
            return;
        }
        binding.contentRv.post(this::markLoadMoreEndSilently);
    }

    /**
     * True only for exactly one section, of type 14 or 15, whose own resource list is null or
     * empty, and at least one built row.
     */
    public final boolean isSingleTemplatePage(List<HomeModelBean> list, List<HomeItem> homeItems) {
        if (list == null || list.size() != 1 || homeItems == null || homeItems.isEmpty()) {
            return false;
        }
        HomeModelBean firstModel = list.get(0);
        if (firstModel == null || !isMultiCardType(firstModel)) {
            return false;
        }
        List<HomeModelBean.ModelBean> resources = firstModel.getCommonResourceList();
        return resources == null || resources.isEmpty();
    }

    /**
     * Types 14 and 15 are the multi-card sections paged through the template endpoint; null is not
     * one of them.
     */
    public final boolean isMultiCardType(HomeModelBean model) {
        if (model == null) {
            return false;
        }
        int type = HomeItem.typeOf(model.getTypeKey());
        return type == 14 || type == 15;
    }

    public final boolean hasCommonResources(HomeModelBean model) {
        return model.getCommonResourceList() != null && !model.getCommonResourceList().isEmpty();
    }

    /**
     * True if any entry of the section's template-six list has resources.
     */
    public final boolean hasTemplateSixResources(HomeModelBean model) {
        if (model.getTemplateSixList() == null) {
            return false;
        }
        for (HomeModelBean.TemplateSixListBean item : model.getTemplateSixList()) {
            if (item.getCommonResourceList() != null && !item.getCommonResourceList().isEmpty()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Ends the current load-more but leaves load-more enabled.
     */
    public final void markLoadMoreEndSilently() {
        adapter.loadMoreEnd();
    }

    /**
     * Ends load-more and disables it, so it does not fire again until setEnableLoadMore(true).
     */
    public final void markLoadMoreEnd() {
        adapter.loadMoreEnd();
        adapter.setEnableLoadMore(false);
    }

    /**
     * Checks the network off the main thread; the result arrives in onRetryResult.
     */
    public final void onRetryClick(View v) {
        com.blankj.utilcode.util.NetworkUtils.isAvailableAsync(this::onRetryResult);
    }

    @Override
    public void showNetError() {
        binding.netError.getRoot().setVisibility(View.VISIBLE);
        binding.netError.errorImage.setImageResource(AppState.chineseMode ? R.drawable.net_error_zh : R.drawable.net_error_wei);
        binding.netError.retryButton.setOnClickListener(this::onRetryClick);
    }

    /**
     * If the network is available, hides the error, starts the refresh animation and refetches the
     * page model under a fresh exposure key. Otherwise it shows a toast.
     */
    public final void onRetryResult(Boolean retryResult) {
        if (retryResult) {
            // 重試成功，隱藏網路錯誤顯示
            binding.netError.getRoot().setVisibility(View.GONE);
            binding.refreshLayout.autoRefresh();

            if (page == null) {
                showNetError();
                return;
            }
            updateExposureKey();
            presenter.getHomeModelData(page.getPageKey());
        } else {
            // 重試失敗，提示網路錯誤
            ToastUtil.show(getString(R.string.net_error));
        }
    }

    /**
     * Applies only to tab 0 of a primary page when RefreshSettings enables it. Every third visible
     * event resets to the top: counter 2 becomes 3, the list refreshes, and the counter returns to
     * 0.
     */
    public void onTabVisible() {
        if (!RefreshSettings.current.isEnabled() || !isPrimaryTab || tabIndex != 0) {
            return;
        }
        exposureCounter++;
        if (exposureCounter >= 3) {
            resetToTop(false);
            exposureCounter = 0;
        }
    }

    public void resetPageCounter() {
        exposureCounter = 0;
    }

    /**
     * Showing the fragment again counts as a visit for tab 0.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden && tabIndex == 0) {
            onTabVisible();
        }
    }

    /**
     * Only for primary pages: jumps to the first row, tells listeners to restore the tab bar, and
     * clears the scroll tracking so the next threshold crossing is detected afresh.
     */
    public void scrollToTopAndReset() {
        if (!isPrimaryTab) {
            return;
        }
        binding.contentRv.scrollToPosition(0);
        RxBus.getDefault().post(new TabBarVisibilityEvent(false));
        // 重置滚动偏移量
        scrollOffset = 0;
        isScrolledPastThreshold = false;
    }

    /**
     * Stops exposure counting, hides the parent's loading view and cancels the idle timer while
     * the fragment is paused.
     */
    @Override
    public void onPause() {
        super.onPause();
        updateBannerState(false);
        onHomeVisible();
        cancelIdleTimer();
    }

    @Override
    public void onResume() {
        super.onResume();
        // While requests are throttled, nothing below runs, including tracker creation and
        // pending-state handling.
        if (RequestThrottle.isThrottled()) {
            return;
        }
        initPageExposureHelper();
        initListExposureHelper();
        if (autoRefresh) {
            startIdleTimer();
        }
        // 检查父Fragment的主tab可见性
        if (!RequestThrottle.isThrottledByKey(StringDecoder.decode(new byte[]{}, new byte[]{})) && getParentFragment() instanceof HomeFragment && ((HomeFragment) getParentFragment()).isMainTabVisible()) {
            // A resume counts as a visit only when the parent has no pending refresh, and tab 0
            // then clears that parent flag.
            if (!HomeFragment.pendingRefresh && tabIndex == 0) {
                onTabVisible();
            }
            if (tabIndex == 0) {
                HomeFragment.pendingRefresh = false;
            }
        }

        // The 500 ms delay lets the resumed layout settle before pending work runs and visibility
        // is re-checked. A missing binding is reported to LogUploader with code 100014.
        if (binding != null) {
            binding.contentRv.postDelayed(new Runnable() {
                @Override
                public void run() {
                    applyPendingState();
                    updateExposureVisibility();
                }
            }, 500);
        } else {
            Map<String, String> map = new HashMap<>();
            map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            LogUploader.getInstance().reportLog(100014, map);
        }
    }

    /**
     * Arms the first-refresh skip in onRefresh, but only for tabs that have a page.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (page == null) {
            return;
        }
        refreshable = true;
    }

    public void updateBannerState(boolean visible) {
        setExposureEnabled(visible, exposureKey);
    }

    /**
     * Enables or disables both trackers. The key is stored only when enabling with a non-empty
     * key, but the list tracker always receives the key that was passed.
     */
    public void setExposureEnabled(boolean enabled, String key) {
        if (pageExposureHelper != null) {
            pageExposureHelper.setEnabled(enabled);
        }
        if (enabled && !TextUtils.isEmpty(key)) {
            exposureKey = key;
        }
        if (listExposureHelper != null) {
            listExposureHelper.setEnabled(enabled, key);
        }
    }

    /**
     * A visible hint counts as a visit for tab 0 only when the fragment is also resumed.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && isResumed() && tabIndex == 0) {
            onTabVisible();
        }
    }

    /**
     * Trackers are released before the view goes away and recreated on the next resume.
     * pendingRender is set so a recreated view rebinds the kept rows.
     */
    @Override
    public void onDestroyView() {
        if (pageExposureHelper != null) {
            pageExposureHelper.release();
            pageExposureHelper = null;
        }
        if (listExposureHelper != null) {
            listExposureHelper.release();
            listExposureHelper = null;
        }
        super.onDestroyView();
        pendingRender = true;
    }

    /**
     * For a primary page inside HomeFragment, shows the parent's loading overlay; otherwise just
     * drops the timer.
     */
    public void onIdleTimeout() {
        if (isPrimaryTab && getParentFragment() != null && getParentFragment() instanceof HomeFragment) {
            ((HomeFragment) getParentFragment()).showLoadingOverlay();
        } else {
            cancelIdleTimer();
        }
    }

    /**
     * Any running timer is cancelled first, so at most one countdown is active.
     */
    public void startIdleTimer() {
        if (idleTimer != null) {
            idleTimer.cancel();
        }

        idleTimer = new CountDownTimer(15000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                HomeListFragment.this.onIdleTimeout();
                // Cleared after the timeout so onResume does not start the timer again.
                autoRefresh = false;
            }
        };
        idleTimer.start();
    }

    public void cancelIdleTimer() {
        if (idleTimer != null) {
            idleTimer.cancel();
        }
        idleTimer = null;
    }

    /**
     * Runs one pending action in this order: a requested scroll-to-top refresh, then a login
     * reload, then binding rows that were held back. A pending render with no rows refetches the
     * page instead.
     */
    private void applyPendingState() {
        if (needScrollToTop) {
            needScrollToTop = false;
            if (page != null) {
                // Both flags make the following onRefresh fetch the page directly even though
                // refreshable may still be true.
                isRefreshing = true;
                firstPageLoading = true;
                binding.contentRv.scrollToPosition(0);
                if (isPrimaryTab && tabIndex == 0) {
                    trackingKey = StringDecoder.decode(new byte[]{}, new byte[]{});
                    EventTracker.reportSimpleEvent(trackingKey);
                }
                binding.refreshLayout.autoRefresh();
            } else {
                firstPageLoading = false;
            }
        } else {
            if (needReload) {
                needReload = false;
                EventTracker.reportSimpleEvent(StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (page != null) {
                    updateExposureKey();
                    presenter.getHomeModelData(page.getPageKey());
                }
            } else if (pendingRender) {
                if (!items.isEmpty()) {
                    pendingRender = false;
                    if (binding.contentRv.getAdapter() == null) {
                        binding.contentRv.setAdapter(adapter);
                    }
                    bindItems(items);
                } else if (page != null) {
                    presenter.getHomeModelData(page.getPageKey());
                }
            }
        }
    }

    /**
     * exposureFlag takes needScrollToTop, so the next updateExposureKey picks its key according to
     * whether a scroll-to-top is pending.
     */
    public void resetExposureKey() {
        exposureKey = StringDecoder.decode(new byte[]{}, new byte[]{});
        exposureFlag = needScrollToTop;
        if (listExposureHelper != null) {
            listExposureHelper.requestRefreshFrom(exposureKey);
        }
    }

    /**
     * Picks one of two keys by exposureFlag, clears the flag, and makes the list tracker restart
     * from the new key.
     */
    public final void updateExposureKey() {
        String nextKey = exposureFlag ? StringDecoder.decode(new byte[]{}, new byte[]{}) : StringDecoder.decode(new byte[]{}, new byte[]{});
        exposureFlag = false;
        exposureKey = nextKey;
        if (listExposureHelper != null) {
            listExposureHelper.requestRefreshFrom(exposureKey);
        }
    }

    /**
     * Every record is saved in BookStore, so it can be sent with the next request, even when its
     * book was already reported. The event itself is sent once per book id until reportedIds is
     * cleared.
     */
    public final void reportExposure(BookRecord bookRecord) {
        BookStore.upsert(bookRecord);
        int bookId = bookRecord.getInfo().getBookId();
        // 避免重复上报
        if (reportedIds.contains(bookId)) {
            return;
        }
        reportedIds.add(bookId);
        String author = bookRecord.getInfo().getAuthor() != null ? bookRecord.getInfo().getAuthor() : "";
        // Books shown in three-resource template rows use a different event call from other rows.
        if (isTemplateExposure(bookRecord)) {
            EventTracker.reportCountPairSecondary(author, bookRecord.getInfo().getCurrentPage(), bookRecord.getInfo().getProgress());
        } else {
            EventTracker.reportCountPairTagged(author, bookRecord.getInfo().getCurrentPage(), bookRecord.getInfo().getProgress());
        }
    }

    /**
     * True when the record's position still points at a type 15 row in the adapter; out-of-range
     * positions return false.
     */
    public final boolean isTemplateExposure(BookRecord record) {
        if (record == null || record.getInfo() == null || adapter == null) {
            return false;
        }
        int position = record.getInfo().getPosition();
        if (position < 0 || position >= adapter.getItemCount()) {
            return false;
        }
        HomeItem item = adapter.getItem(position);
        return item != null && item.type == 15;
    }

    public final void flushListExposure() {
        if (listExposureHelper != null) {
            listExposureHelper.flush();
        }
    }

    @Override
    public RefreshListBinding createBinding(View view) {
        return RefreshListBinding.bind(view);
    }

    @Override
    public HomeDataSource createPresenter() {
        return new HomeListPresenter();
    }

    /**
     * Pauses the page tracker and asks the list tracker to re-scan, used while adapter data is
     * being replaced.
     */
    public final void pauseExposure() {
        if (pageExposureHelper != null) {
            pageExposureHelper.pause();
        }
        if (listExposureHelper != null) {
            listExposureHelper.requestRefresh();
        }
    }

    /**
     * Posted so the change is applied after pending adapter updates; notifyItemChangedAt checks
     * the index against the adapter when it runs.
     */
    public final void notifyItemChangedDelayed(int index) {
        if (binding == null || adapter == null) {
            return;
        }
        binding.contentRv.post(() -> notifyItemChangedAt(index));
    }

    public final void notifyItemChangedAt(int index) {
        if (binding == null || adapter == null) {
            return;
        }
        if (index < 0 || index >= adapter.getItemCount()) {
            return;
        }
        adapter.notifyItemChanged(index);
    }

    public final void flushPageExposure() {
        if (pageExposureHelper != null) {
            pageExposureHelper.flush();
        }
    }
}
