/*
 * Searches resources by typed text or by a picked image, and shows hot searches, a tagged list or
 * a paged grid of results. Both kinds of search set the shared fields searchContent, searchType
 * and contentHash and call search(1). Load-more reuses those fields, and loadingPage tells each
 * response which page it answers. A picked image goes to presenter.handleDeepLink, and
 * uploadWithOss uploads it with ImageUploader before searchImage runs. showResultLayout picks the
 * visible layout, and every clicked result is reported with its 1-based rank before JumpHandler
 * opens it.
 */
package cc.pelrimex.tool.ui.activity

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.core.view.isVisible
import androidx.core.widget.doAfterTextChanged
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.BaseActivity2
import app.binding.SearchBinding
import app.home.view.SearchPresenter
import app.home.view.SearchView
import app.jump.JumpHandler
import app.presenter.SearchPresenter as SearchPresenterImpl
import app.support.AppState
import support.AppConfig
import app.support.PhotoPicker
import app.support.RequestThrottle
import app.support.ToastUtil
import app.support.WebNavigator
import app.upload.ImageUploader
import cc.pelrimex.tool.R
import cc.pelrimex.tool.model.bean.HomeModelBean
import cc.pelrimex.tool.model.bean.OssInfoBean
import cc.pelrimex.tool.model.bean.SearchVideoListBean
import cc.pelrimex.tool.model.bean.queryBean.SearchReportQuery
import cc.pelrimex.tool.model.bean.queryBean.SearchResourceQuery
import cc.pelrimex.tool.ui.adapter.LableSearchListAdapter
import cc.pelrimex.tool.ui.adapter.SearchHotListAdapter
import cc.pelrimex.tool.ui.adapter.SearchListAdapter
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.NetworkUtils
import util.StringDecoder
import utils.StatusBarUtil

/**
 * 搜索页：进入时显示热搜榜；按文字或按图片（相册选图，上传到 OSS 后按图片搜索）搜索资源。
 * 命中标签时按“标签标题 + 影片”显示，否则分页显示结果列表；点击结果上报后打开对应页面。
 */
class SearchActivity : BaseActivity2<SearchBinding, SearchPresenter>(), SearchView {

    companion object {
        /**
         * Each request asks for 20 results; the grid and the tag list both use 3 columns.
         */
        private const val PAGE_SIZE = 20
        private const val SPAN_COUNT = 3

        private val SEARCH_TYPE_TEXT = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        private val SEARCH_TYPE_IMAGE = StringDecoder.decode(byteArrayOf(), byteArrayOf())

        @JvmStatic
        fun start(context: Context) {
            context.startActivity(Intent(context, SearchActivity::class.java))
        }
    }

    private val searchAdapter = SearchListAdapter()
    private val hotAdapter = SearchHotListAdapter()
    /**
     * The same list instance is given to lableAdapter, so clearing and refilling it changes the
     * adapter's data; item 0 is the title row when a tag was hit.
     */
    private val lableItems = ArrayList<LableSearchListAdapter.LableSearchItem>()
    private val lableAdapter = LableSearchListAdapter(lableItems)

    /** 当前搜索条件；pageNo 为已加载的页数 */
    private var searchContent = ""
    /**
     * The type and contentHash go into every query as stored: a text search clears contentHash,
     * while an image search sets it to the image's sha256.
     */
    private var searchType = SEARCH_TYPE_TEXT
    private var contentHash: String? = null
    private var pageNo = 0
    /**
     * loadingPage is the page requested last, and pageNo only moves forward on a non-null answer.
     * With pages 1 and 2 loaded, a failed request for page 3 leaves pageNo at 2, so the next
     * scroll asks for page 3 again.
     */
    private var loadingPage = 1
    /**
     * The key from the latest answer, sent with every click report.
     */
    private var searchRecordOnlyKey = ""

    override fun getLayoutId(): Int = R.layout.search

    override fun createPresenter(): SearchPresenter = SearchPresenterImpl()

    override fun createBinding(view: View): SearchBinding = SearchBinding.bind(view)

    override fun initViews() {
        super.initViews()
        StatusBarUtil.setLightMode(this, true)

        binding.searchRecycler.layoutManager = GridLayoutManager(this, SPAN_COUNT)
        binding.searchRecycler.adapter = searchAdapter
        // Load-more asks for the page after the last one loaded, using the stored search fields.
        searchAdapter.setOnLoadMoreListener({ search(pageNo + 1) }, binding.searchRecycler)
        searchAdapter.setOnItemClickListener { _, _, position ->
            openResult(searchAdapter.data[position], position)
        }

        val lableManager = GridLayoutManager(this, SPAN_COUNT)
        // The title row spans all 3 columns.
        lableAdapter.setTitleSpanSize(lableManager, SPAN_COUNT)
        binding.searchLableRecycler.layoutManager = lableManager
        binding.searchLableRecycler.adapter = lableAdapter
        lableAdapter.setOnItemClickListener { _, _, position ->
            lableItems[position].bean?.let { openResult(it, position - 1) }
        }

        binding.layoutSearchHot.hotSearchRecycler.layoutManager = LinearLayoutManager(this)
        binding.layoutSearchHot.hotSearchRecycler.adapter = hotAdapter
        hotAdapter.setOnItemClickListener { _, _, position ->
            openResource(hotAdapter.data[position])
        }

        // The page opens on the hot list.
        showResultLayout(null)
    }

    override fun initListeners() {
        super.initListeners()
        binding.backIv.setOnClickListener { finish() }
        binding.tvAction.setOnClickListener { searchText() }
        binding.searchTv.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                searchText()
                true
            } else {
                false
            }
        }
        // 输入框为空时显示提示和光标，并回到热搜榜
        binding.searchTv.doAfterTextChanged { text ->
            val empty = text.isNullOrEmpty()
            binding.searchTipsIv.isVisible = empty
            binding.searchCursor.isVisible = empty
            // Clearing the text returns to the hot list only for the text search type, so results
            // stay on screen while an image is selected.
            if (empty && searchType == SEARCH_TYPE_TEXT) {
                showResultLayout(null)
            }
        }
        binding.cameraIv.setOnClickListener {
            // Rapid taps are ignored so the picker opens only once.
            if (RequestThrottle.isFastClick()) return@setOnClickListener
            PhotoPicker.openPicker(this)
        }
        binding.selectImageIv.setOnClickListener {
            // Tapping the selected image drops it and returns to text search and the hot list.
            binding.selectImageIv.isVisible = false
            searchType = SEARCH_TYPE_TEXT
            showResultLayout(null)
        }
        // Both retry buttons repeat the stored search from page 1.
        binding.layoutNetError.refreshBtn.setOnClickListener { search(1) }
        binding.layoutSearchTimeOut.retryBtn.setOnClickListener { search(1) }
        binding.layoutSearchTimeOut.backIv.setOnClickListener { finish() }
        binding.layoutNodata.contactService.setOnClickListener {
            WebNavigator.startWebViewWithTitle(this, AppConfig.customerServiceUrl, getString(R.string.customer_service))
        }
    }

    override fun loadData() {
        super.loadData()
        presenter.getHotSearchResource()
    }

    private fun searchText() {
        val text = binding.searchTv.text?.toString()?.trim() ?: ""
        // Blank input starts no search.
        if (text.isEmpty()) return
        KeyboardUtils.hideSoftInput(this)
        binding.selectImageIv.isVisible = false
        searchContent = text
        searchType = SEARCH_TYPE_TEXT
        contentHash = null
        search(1)
    }

    private fun searchImage(objectKey: String, sha256: String) {
        searchContent = objectKey
        searchType = SEARCH_TYPE_IMAGE
        contentHash = sha256
        search(1)
    }

    private fun search(page: Int) {
        // Stored before the request so showSearchVideos knows which page the answer belongs to.
        loadingPage = page
        presenter.searchResource(SearchResourceQuery(page, PAGE_SIZE, searchContent, searchType, contentHash))
    }

    /**
     * 显示结果所在的布局：bean 为 null 时显示热搜榜
     */
    private fun showResultLayout(bean: SearchVideoListBean?) {
        // A null bean shows only the hot list; otherwise a hit tag shows the tag list and no tag
        // shows the grid, and the no-data layer appears whenever the resource list is empty.
        val hasLable = !bean?.hitLabelName.isNullOrEmpty()
        binding.layoutSearchHot.root.isVisible = bean == null
        binding.layoutNetError.root.isVisible = false
        binding.layoutSearchTimeOut.root.isVisible = false
        binding.layoutNodata.root.isVisible = bean != null && bean.commonResourceList.isEmpty()
        binding.searchLableRecycler.isVisible = bean != null && hasLable
        binding.searchRecycler.isVisible = bean != null && !hasLable
    }

    override fun showSearchVideos(bean: SearchVideoListBean?) {
        if (bean == null) {
            // A failed load-more only stops the spinner and keeps the results already shown.
            if (loadingPage > 1) {
                searchAdapter.loadMoreComplete()
                return
            }
            // 没有网络时显示网络错误，否则显示重试页
            showResultLayout(null)
            // showResultLayout(null) showed the hot list, so it is hidden again before the error
            // layer appears.
            binding.layoutSearchHot.root.isVisible = false
            if (NetworkUtils.isConnected()) {
                binding.layoutSearchTimeOut.root.isVisible = true
            } else {
                binding.layoutNetError.root.isVisible = true
                binding.layoutNetError.netErrorImg.setImageResource(
                    if (AppState.chineseMode) R.drawable.net_error_zh else R.drawable.net_error_wei
                )
            }
            return
        }
        pageNo = loadingPage
        searchRecordOnlyKey = bean.searchRecordOnlyKey ?: ""
        // The layout changes only on page 1, so loading more pages never moves the list.
        if (pageNo == 1) {
            showResultLayout(bean)
        }
        // A tag hit rebuilds the whole tag list, with the title row first and the movies after it;
        // the grid and its load-more state are left untouched.
        if (!bean.hitLabelName.isNullOrEmpty()) {
            lableItems.clear()
            lableItems.add(LableSearchListAdapter.LableSearchItem.ofTitle(bean.hitLabelName ?: ""))
            bean.commonResourceList.forEach { lableItems.add(LableSearchListAdapter.LableSearchItem.ofMovie(it)) }
            lableAdapter.setNewData(lableItems)
            return
        }
        if (pageNo == 1) {
            searchAdapter.setNewData(bean.commonResourceList)
            binding.searchRecycler.scrollToPosition(0)
        } else {
            searchAdapter.addData(bean.commonResourceList)
        }
        // With total 45 and pages of 20, 20 and 5, the third page brings the count to 45 and
        // loading ends; an empty page also ends it.
        if (searchAdapter.data.size >= bean.total || bean.commonResourceList.isEmpty()) {
            searchAdapter.loadMoreEnd()
        } else {
            searchAdapter.loadMoreComplete()
        }
    }

    /**
     * 热搜榜
     */
    override fun showMoreSearchVideos(bean: SearchVideoListBean?) {
        // A null answer clears the hot list.
        hotAdapter.setNewData(bean?.commonResourceList ?: ArrayList())
    }

    override fun uploadWithOss(data: OssInfoBean?, selectedImageUri: Uri) {
        if (data == null) {
            ToastUtil.show(getString(R.string.get_failed))
            return
        }
        // The upload callbacks are moved to the UI thread before touching views or starting a
        // search.
        ImageUploader.upload(this, data, selectedImageUri,
            { objectKey, sha256 -> runOnUiThread { searchImage(objectKey, sha256) } },
            { message, _ -> runOnUiThread { ToastUtil.show(message) } })
    }

    /**
     * 上报点击的搜索结果（reportSort 从 1 开始），然后打开
     */
    private fun openResult(bean: HomeModelBean.ModelBean, position: Int) {
        presenter.searchReport(
            SearchReportQuery(bean.contentId ?: 0, bean.contentType ?: 0, position + 1, searchRecordOnlyKey)
        )
        openResource(bean)
    }

    private fun openResource(bean: HomeModelBean.ModelBean) {
        if (RequestThrottle.isFastClick()) return
        JumpHandler.openByType(this, bean.contentType ?: 0, bean.contentId ?: 0)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // handleResult returns null for results that are not a picked image, and those are
        // ignored.
        val uri = PhotoPicker.handleResult(this, requestCode, resultCode, data) ?: return
        val imageUri = Uri.parse(uri)
        // The thumbnail is shown as soon as the image is picked, before the upload.
        binding.selectImageIv.isVisible = true
        binding.selectImageIv.setImageURI(imageUri)
        presenter.handleDeepLink(imageUri)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // The picker opens again only when PhotoPicker reports that the permission was granted.
        if (PhotoPicker.onPermissionResult(this, requestCode, permissions, grantResults)) {
            PhotoPicker.openPicker(this)
        }
    }
}
