/*
 * Shows the chapters of one interactive video series and the episodes of the selected chapter, and
 * hands the chosen episode back to the caller. onInit reads the series, chapter and episode ids
 * from the launch intent. initListeners asks the presenter to load the series, and the presenter
 * answers through showInteractionVideoSeries, which stores the bean, rebuilds the episode grid and
 * fills the chapter list. A chapter tap changes chapterId and rebuilds the grid. An episode tap
 * writes the question and chapter ids into the intent and finishes with result code 200. chapterId
 * and featureId are the shared state that refreshFeatures reads each time it runs.
 */
package cc.pelrimex.tool.ui.activity

import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import app.base.BaseActivity2
import cc.pelrimex.tool.R
import cc.pelrimex.tool.model.bean.InteractionVideoSeriseBean
import cc.pelrimex.tool.model.bean.InteractionVideoSeriseBean.Chapter
import cc.pelrimex.tool.model.bean.InteractionVideoSeriseViewBean
import cc.pelrimex.tool.ui.adapter.InteractionVideoChapterAdapter
import util.StringDecoder
import app.home.view.InteractionSeriesPresenterApi
import app.home.view.InteractionSeriesView
import app.binding.InteractionVideoSeriesBinding
import app.presenter.InteractionSeriesPresenter
import utils.StatusBarUtil
import app.support.RequestThrottle
import app.support.ToastUtil

class InteractionVideoSeriseActivity : BaseActivity2<InteractionVideoSeriesBinding, InteractionSeriesPresenterApi>(), View.OnClickListener, InteractionSeriesView {
    companion object {
        @JvmField
        val EXTRA_SERIES_ID = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        @JvmField
        val EXTRA_CHAPTER_ID = StringDecoder.decode(byteArrayOf(), byteArrayOf())
    }

    /**
     * Series to load; it stays 0 when the launch intent carries no value under EXTRA_SERIES_ID.
     */
    var seriesId = 0
    /**
     * Chapter whose episodes are shown. It starts from the intent and is then changed only by
     * selectChapter.
     */
    var chapterId = 0
    var seriesBean: InteractionVideoSeriseBean? = null
    var chapterAdapter: InteractionVideoChapterAdapter? = null
    /**
     * Episode passed in by the caller; it marks isPlaying and makes taps on that episode do
     * nothing.
     */
    var featureId = 0
    override fun createBinding(parent: View): InteractionVideoSeriesBinding = InteractionVideoSeriesBinding.bind(parent)
    /**
     * One inner list per group in the selected chapter's featureList, cleared and refilled by each
     * refreshFeatures call.
     */
    private val viewBeans = ArrayList<ArrayList<InteractionVideoSeriseViewBean>>()
    /**
     * Keyed by chapter id in insertion order; if two chapters share an id, the later one wins.
     */
    private var chapterMap: MutableMap<Int, Chapter> = LinkedHashMap()

    override fun onNoData() {}

    override fun showInteractionVideoSeries(bean: InteractionVideoSeriseBean?) {
        // A null result is ignored, so the screen keeps whatever it showed before.
        if (bean == null) return
        seriesBean = bean
        // Both calls read seriesBean, so it has to be assigned before either runs.
        refreshFeatures()
        initChapterList()
    }

    fun initChapterList() {
        // The adapter and its click listener are created only once; later calls just update the
        // selection and the data.
        if (chapterAdapter == null) {
            chapterAdapter = InteractionVideoChapterAdapter()
            binding.chapterRv.adapter = chapterAdapter
            chapterAdapter?.setOnItemClickListener { _, _, position ->
                // 点击当前章节不需要刷新了
                if (seriesBean?.chapterList?.get(position)?.gameInteractChapterId == chapterId) {
                    return@setOnItemClickListener
                }
                // A chapter after the first opens only when the last episode of the last group in
                // the previous chapter has isWatch == 1; for example, tapping position 2 checks
                // chapterList[1].featureList.last().last(). Position 0 always opens.
                if (position > 0) {
                    val lastChapter = seriesBean?.chapterList?.get(position - 1)
                    if (lastChapter != null && !lastChapter.featureList.isNullOrEmpty() && lastChapter.featureList!!.last()
                            .last().isWatch == 1
                    ) {
                        selectChapter(position)
                    } else {
                        // 上一章节的最后一集还没看完
                        ToastUtil.show(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                    }
                } else {
                    selectChapter(position)
                }
            }
        }
        // The selected id is set before the new data, so the rows built from that data use the
        // current id.
        chapterAdapter?.setSelectedChapterId(chapterId)
        chapterAdapter?.setNewData(seriesBean?.chapterList)
    }

    fun selectChapter(position: Int) {
        // The position indexes the adapter data, which is seriesBean.chapterList. A missing
        // chapter sets the id to 0, and the grid then shows only a chapter whose id is 0.
        val chapter = chapterAdapter?.data?.get(position)
        chapterId = chapter?.gameInteractChapterId ?: 0
        chapterAdapter?.setSelectedChapterId(chapterId)
        refreshFeatures()
    }

    override fun initViews() {
        super.initViews()
        StatusBarUtil.setStatusBarStyle(this, false)
        binding.closeIv.setOnClickListener(this)
        // Handles an episode tap. Fast repeat taps are dropped, an episode with isWatch == 0 shows
        // a toast, and the episode already playing is ignored.
        binding.seriesView.setSeriseClickListener { bean: InteractionVideoSeriseViewBean ->
            if (RequestThrottle.isFastClick()) return@setSeriseClickListener
            if (bean.feature?.isWatch == 0) {
                ToastUtil.show(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                return@setSeriseClickListener
            }
            // 点击当前剧集不需要刷新了
            if (bean.feature?.gameInteractFeatureId == featureId) {
                return@setSeriseClickListener
            }
            // The extras go into the activity's own launch intent, so the original extras come
            // back to the caller along with these. The question id falls back to 0.
            intent.putExtra(StringDecoder.decode(byteArrayOf(), byteArrayOf()), bean.feature?.gameInteractQuestionId ?: 0)
            intent.putExtra(EXTRA_CHAPTER_ID, bean.feature?.gameInteractChapterId)
            setResult(200, intent)
            finish()
        }
    }

    override fun initListeners() {
        super.initListeners()
        // Loading starts here, and the result arrives later in showInteractionVideoSeries.
        presenter?.getInteractionVideoSeriseInfo(seriesId)
    }

    /**
     * Looks only at the chapter whose id equals chapterId. It clears isPlaying on every episode
     * there, then sets it again only where isLight == 1 and the id equals featureId; with
     * featureId 7, an episode 7 whose isLight is 0 stays not playing.
     */
    private fun refreshFeatures() {
        viewBeans.clear()
        chapterMap.clear()
        seriesBean?.chapterList?.forEach { chapter ->
            chapterMap[chapter.gameInteractChapterId] = chapter
            if (chapter.gameInteractChapterId == chapterId) {
                if (chapter.featureList.isNullOrEmpty()) {
                    binding.seriesView.setSeriseDatas(null)
                    // This return leaves refreshFeatures entirely, because forEach is inline. The
                    // grid gets null, the later setSeriseDatas call is skipped, and chapterMap
                    // keeps only the chapters visited so far.
                    return
                }
                chapter.featureList?.forEach { features ->
                    val fragmentList = ArrayList<InteractionVideoSeriseViewBean>()
                    features.forEachIndexed { index, _ ->
                        val viewBean = InteractionVideoSeriseViewBean()
                        viewBean.feature = features[index]
                        fragmentList.add(viewBean)
                        features[index].isPlaying = false
                        if (features[index].isLight == 1 && featureId == features[index].gameInteractFeatureId) {
                            features[index].isPlaying = true
                        }
                    }
                    viewBeans.add(fragmentList)
                }
            }
        }
        // When no chapter matches chapterId, this passes an empty list.
        binding.seriesView.setSeriseDatas(viewBeans as List<List<InteractionVideoSeriseViewBean>>)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_interaction_video_serise
    }

    override fun onInit(savedInstanceState: Bundle?) {
        super.onInit(savedInstanceState)
        seriesId = intent.getIntExtra(EXTRA_SERIES_ID, 0)
        chapterId = intent.getIntExtra(EXTRA_CHAPTER_ID, 0)
        // A missing extra leaves the value at 0.
        featureId = intent.getIntExtra(StringDecoder.decode(byteArrayOf(), byteArrayOf()), 0)
    }

    override fun onClick(v: View) {
        when (v.id) {
            // Only the close icon registers this listener.
            R.id.close_iv -> finish()
            else -> {}
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun createPresenter(): InteractionSeriesPresenterApi {
        return InteractionSeriesPresenter()
    }
}
