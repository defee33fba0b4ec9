/*
 * Shows a filterable, paged list of videos. The presenter loads filter conditions, which
 * showVideoCondition turns into one horizontal tag row per condition group, keeping one selected
 * condition per row in selectedConditions. Any change of selection, and the first build, calls
 * reloadList, which resets paging and asks the presenter for page 1; scrolling near the end calls
 * loadNextPage. Each response reaches showFilterVideoList, which appends only unseen items to
 * videoItems and the adapter. Tapping an item opens a screen chosen by its content type and
 * reports an event tagged with this fragment's category.
 */
package app.history

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseFragment2
import app.binding.MovieListBinding
import app.home.view.VideoFilterPresenter
import app.home.view.VideoFilterView
import app.presenter.FilterVideoPresenter
import app.support.AppState
import app.support.EventTracker
import app.support.RequestThrottle
import cc.pelrimex.tool.R
import cc.pelrimex.tool.model.bean.FilterVideoListBean
import cc.pelrimex.tool.model.bean.HomeModelBean
import cc.pelrimex.tool.model.bean.VideoConditionBean
import cc.pelrimex.tool.model.bean.queryBean.FilterVideoQuery
import cc.pelrimex.tool.ui.activity.BookListenActivityNew
import cc.pelrimex.tool.ui.activity.BookReadActivity
import cc.pelrimex.tool.ui.activity.InteractionVideoActivity
import cc.pelrimex.tool.ui.activity.LongVideoActivity
import cc.pelrimex.tool.ui.activity.VideoActivity
import cc.pelrimex.tool.ui.adapter.MovieListAdapter
import cc.pelrimex.tool.ui.adapter.MovieTagAdapter
import cc.pelrimex.tool.widget.view.CustomGifLoadMoreView
import util.DensityUtils2
import util.StringDecoder

class MovieListFragment : BaseFragment2<VideoFilterPresenter, MovieListBinding>(),
        VideoFilterView {
    private var movieAdapter: MovieListAdapter? = null
    /**
     * Read once from the arguments written by newInstance; it falls back to MOVIE when the
     * argument is absent, while an unknown name makes valueOf throw.
     */
    val filterType: MovieCategory by lazy {
        arguments?.getString(StringDecoder.decode(byteArrayOf(), byteArrayOf()))?.let {
            MovieCategory.valueOf(it)
        } ?: MovieCategory.MOVIE
    }
    /**
     * Holds at most one entry per tag row in normal use, because a click replaces the entry that
     * belongs to the clicked row instead of adding a second one.
     */
    private val selectedConditions: MutableList<VideoConditionBean.Condition> = mutableListOf()
    /**
     * Mirrors what the adapter shows, so click positions index into it and later pages can be
     * checked for duplicates against it.
     */
    private val videoItems: MutableList<HomeModelBean.ModelBean> = mutableListOf()
    /**
     * 1-based; it always holds the number of the page whose response is expected next.
     */
    private var pageNumber = 1
    private val pageSize = 18

    override fun getLayoutId(): Int {
        return R.layout.fragment_movie_list
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
    }

    override fun loadConditions() {
        super.loadConditions()
        presenter?.getFilterVideoCondition()
    }

    override fun showVideoCondition(data: VideoConditionBean?) {
        // A null response and a response with no condition groups both show the placeholder, with
        // the image picked by AppState.chineseMode.
        if (data == null || data.allConditionList.isEmpty()) {
            binding?.noData?.root?.visibility = View.VISIBLE
            binding?.noData?.notDataImg?.setImageResource(
                if (AppState.chineseMode) {
                    R.drawable.not_data_zh
                } else {
                    R.drawable.not_data_wei
                }
            )
        } else {
            binding?.noData?.root?.visibility = View.GONE
            buildConditionViews(data)
        }
    }

    fun buildConditionViews(conditionBean: VideoConditionBean) {
        // Clearing first keeps a rebuild from stacking new rows under the old ones.
        binding?.tagLineContainer?.removeAllViews()

        conditionBean.allConditionList.forEachIndexed { index, conditions ->
            val tagAdapter = MovieTagAdapter()
            val recyclerView = RecyclerView(requireContext()).apply {
                // Rows are laid out right to left.
                layoutDirection = View.LAYOUT_DIRECTION_RTL
                layoutManager = LinearLayoutManager(this@MovieListFragment.context, RecyclerView.HORIZONTAL, false)
                adapter = tagAdapter
            }
            tagAdapter.setNewData(conditions)

            tagAdapter.setOnItemClickListener { _, _, position ->
                if (RequestThrottle.config.isFastClick()) return@setOnItemClickListener

                // The bounds check guards against a position beyond the row's data.
                if (position < conditions.size) {
                    val condition = conditions[position]
                    tagAdapter.setSelectedValue(condition.conditionValue)
                    // Finds this row's current choice by looking for any selected condition that
                    // belongs to this row's list. If one exists it is swapped for the new choice,
                    // otherwise the row gets its first entry.
                    val selectedIndex = selectedConditions.indexOfFirst { it in conditions }
                    if (selectedIndex >= 0) selectedConditions[selectedIndex] = condition else selectedConditions.add(condition)
                    reloadList()
                }
            }

            val layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                bottomMargin = DensityUtils2.dpToPx(15f)
            }

            binding?.tagLineContainer?.addView(recyclerView, layoutParams)

            // 初始化选中项
            conditions.firstOrNull { it.selectStatus == 1 }?.let { condition ->
                selectedConditions.add(condition)
                tagAdapter.setSelectedValue(condition.conditionValue)
            }
        }
        // Runs once, after every row has added its initial choice, so the first query already
        // carries all default filters.
        reloadList()
    }

    private fun reloadList() {
        // Resetting the page and clearing videoItems before the request makes the response take
        // the page-1 path in showFilterVideoList, which replaces the adapter data and scrolls to
        // the top.
        pageNumber = 1
        videoItems.clear()
        presenter?.getFilterVideoList(
            FilterVideoQuery(pageNumber, pageSize, selectedConditions)
        )
    }

    private fun loadNextPage() {
        // Incremented before the request, so the response is matched against the page that was
        // asked for.
        pageNumber++
        presenter?.getFilterVideoList(
            FilterVideoQuery(pageNumber, pageSize, selectedConditions)
        )
    }

    override fun createViewBinding(view: View): MovieListBinding {
        return MovieListBinding.bind(view)
    }

    override fun showFilterVideoList(data: FilterVideoListBean?) {
        // The placeholder shows only when the response is empty and nothing has been loaded yet;
        // an empty later page keeps the current list.
        if ((data == null || data.resourceList.isEmpty()) && videoItems.isEmpty()) {
            binding?.noData?.root?.visibility = View.VISIBLE
            binding?.noData?.notDataImg?.setImageResource(
                if (AppState.chineseMode) {
                    R.drawable.not_data_zh
                } else {
                    R.drawable.not_data_wei
                }
            )
        } else {
            binding?.noData?.root?.visibility = View.GONE
            // The adapter is created lazily on the first non-empty response, and the click,
            // preload and load-more setup runs only that once.
            if (movieAdapter == null) {
                movieAdapter = MovieListAdapter().also { binding?.movieList?.adapter = it }
                movieAdapter?.setOnItemClickListener { _, _, position ->
                    if (RequestThrottle.config.isFastClick()) return@setOnItemClickListener
                    if (position < videoItems.size) {
                        val item = videoItems[position]
                        openDetail(item)
                    }
                }
                // Preload threshold of 7 items, so the next page is requested before the user
                // reaches the last row.
                movieAdapter?.setPreLoadNumber(7)
                movieAdapter?.removeAllFooterView()
                movieAdapter?.setLoadMoreView(CustomGifLoadMoreView())
                movieAdapter?.setOnLoadMoreListener(
                    { loadNextPage() }, binding?.movieList
                )
            }

            // Drops items already shown, using their equality. For example, if page 2 returns A,
            // B, C and A is already listed, only B and C are added. On page 1 videoItems was just
            // cleared, so every item passes. A null response adds nothing.
            val newItems: List<HomeModelBean.ModelBean> = if (data != null) {
                (data.resourceList - videoItems.toSet()).also {
                    videoItems.addAll(it)
                }
            } else {
                ArrayList()
            }

            // Page 1 replaces the adapter contents; later pages append.
            if (pageNumber == 1) {
                movieAdapter?.setNewData(newItems)
                binding?.movieList?.scrollToPosition(0)
            } else {
                movieAdapter?.addData(newItems)
            }

            movieAdapter?.loadMoreComplete()
            // Equality only: if totalPage is 3, loading stops once the response for page 3
            // arrives.
            if (data?.totalPage == pageNumber) {
                movieAdapter?.loadMoreEnd()
            }
        }
    }

    override fun createPresenter(): VideoFilterPresenter {
        return FilterVideoPresenter()
    }

    fun openDetail(item: HomeModelBean.ModelBean) {
        val ctx = context ?: return
        // A missing contentId is passed on as 0.
        val contentId = item.contentId ?: 0

        // Types 5 and 6 share the long-drama screen; any other type opens nothing, but the event
        // below is still reported.
        when (item.contentType) {
            1 -> VideoActivity.startWithOptions(ctx, contentId)
            2 -> BookReadActivity.launch(ctx, contentId)      // 书籍
            3 -> BookListenActivityNew.start(ctx, contentId, true) // 听书
            4 -> InteractionVideoActivity.start(ctx, contentId)  // 互动剧
            5, 6 -> LongVideoActivity.start(ctx, contentId)           // 长剧
        }

        // The when has to cover every category because its value is used, so both MovieCategory
        // constants map to an event type.
        val videoType = when (filterType) {
            MovieCategory.MOVIE -> StringDecoder.decode(byteArrayOf(), byteArrayOf())
            MovieCategory.SERIES -> StringDecoder.decode(byteArrayOf(), byteArrayOf())
        }

        // The name falls back to uyghurName, and a missing contentType is reported as 1.
        EventTracker.reporter.reportTypedEvent(
            videoType,
            item.name ?: item.uyghurName,
            item.contentType ?: 1
        )
    }

    companion object {
        val ENCODED_STRING: String = StringDecoder.decode(byteArrayOf(), byteArrayOf())

        /**
         * Stores the category's enum name under the argument key that filterType reads back, so
         * valueOf can restore it.
         */
        fun newInstance(filterType: MovieCategory): MovieListFragment {
            val fragment = MovieListFragment()
            val args = Bundle().apply {
                putString(StringDecoder.decode(byteArrayOf(), byteArrayOf()), filterType.name)
            }
            fragment.arguments = args
            return fragment
        }

    }
}
