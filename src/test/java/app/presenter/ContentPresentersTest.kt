package app.presenter

import app.home.view.BookPayView
import app.home.view.ChapterListView
import app.home.view.HomeView2
import app.home.view.HomeViewCallback
import app.home.view.InteractionVideoView
import app.home.view.MessageView
import app.home.view.SearchView
import app.home.view.TaskView
import app.home.view.VideoFilterView
import cc.pelrimex.tool.model.bean.BookChapterInfoBean
import cc.pelrimex.tool.model.bean.BookContentBean
import cc.pelrimex.tool.model.bean.FilterVideoListBean
import cc.pelrimex.tool.model.bean.HomeBean
import cc.pelrimex.tool.model.bean.HomeModelBean
import cc.pelrimex.tool.model.bean.InteractionVideoInfo
import cc.pelrimex.tool.model.bean.InteractionVideoSeriseBean
import cc.pelrimex.tool.model.bean.MessageListBean
import cc.pelrimex.tool.model.bean.SearchVideoListBean
import cc.pelrimex.tool.model.bean.VideoConditionBean
import cc.pelrimex.tool.model.bean.VideoIndexBean
import cc.pelrimex.tool.model.bean.VideoInfoBean
import cc.pelrimex.tool.model.bean.VideoLimitBean
import cc.pelrimex.tool.model.bean.queryBean.FilterVideoQuery
import cc.pelrimex.tool.model.bean.queryBean.SearchResourceQuery
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Presenters of what a user browses: the home page, a video, a novel, the interactive video, the filter, search and messages. */
@RunWith(RobolectricTestRunner::class)
class ContentPresentersTest : PresenterTestBase() {

    @Test
    fun homePresentersShowTheBackendsPagesAndEachPagesCards() {
        val home = HomePresenter3()
        home.attachView(record<HomeView2>())
        home.loadHomePage("home")
        // arg takes the first argument of the single onHomeData call. A null homePageBean fails at
        // the !!.
        val pages = arg<HomeBean>("onHomeData").homePageBean!!
        assertEquals(listOf("recommend", "novel", "film"), pages.map { it.pageKey })

        home.loadHomePage("no-such-bar")
        // names() covers both loads: the first produced onHomeData, so the unknown key added only
        // showNetError.
        assertEquals(listOf("onHomeData", "showNetError"), names())

        val list = HomeListPresenter()
        list.attachView(record<HomeViewCallback>())
        // Uses the first page's key, "recommend" by the assertion above, so the cards come from
        // that page.
        list.getHomeModelData(pages.first().pageKey)
        val cards = arg<List<HomeModelBean>>("onTemplateLoaded")
        assertEquals("recommend_banner", cards.first().instanceKey)
        assertEquals(101, cards.first().commonResourceList!!.first().contentId)
    }

    @Test
    fun videoPresenterShowsTheVideoItsEpisodesAndRefusesALockedOne() {
        val presenter = VideoPresenter()
        presenter.attachView(record<TaskView>())
        // The view calls from loadTaskDetail are not checked. Only the calls read below must
        // appear once each.
        presenter.loadTaskDetail(101)
        presenter.loadVideoDetail(101)
        assertEquals(8, arg<VideoInfoBean>("showVideoInfo").subsets)
        val episodes = arg<List<VideoIndexBean>>("showVideoIndexList")
        // Serial numbers run 1 through 8, matching the subsets count of 8 from showVideoInfo.
        assertEquals((1..8).toList(), episodes.map { it.serialNumber })

        // episodes[3] is serial number 4. Its limit comes back with unlockStatus 0 and an empty
        // videoUrl.
        presenter.getLimitsOfVideo(episodes[3].id) // the 4th is past the free ones
        val limit = arg<VideoLimitBean>("showVideoLimit")
        assertEquals(0, limit.unlockStatus)
        assertEquals("", limit.videoUrl)
    }

    @Test
    fun novelPresentersListChaptersAndGiveTextOnlyForOpenOnes() {
        val chapters = ChapterPresenter()
        chapters.attachView(record<ChapterListView>())
        chapters.loadBookStatus(401)
        val records = arg<BookChapterInfoBean>("showChapterList").records
        // Statuses 1, 1, 0, 0, 0: records[0] has status 1 and records[3] has status 0, which the
        // two loads below rely on.
        assertEquals(listOf(1, 1, 0, 0, 0), records.map { it.unlockStatus })

        val reader = BookPresenter2()
        reader.attachView(record<BookPayView>())
        reader.loadChapter(records[0].id)
        reader.loadChapter(records[3].id)
        // Destructures the two showBookContent calls in call order: open comes from records[0] and
        // locked from records[3].
        val (open, locked) = calls.filter { it.first == "showBookContent" }.map { it.second[0] as BookContentBean }
        assertTrue(open.chapterDetail!!.contains("丝路商人"))
        assertEquals(0, locked.unlockStatus)
        // The locked chapter carries no text at all: chapterDetail is null, not an empty string.
        assertNull(locked.chapterDetail)
    }

    @Test
    fun interactiveVideoPresenterShowsTheSeriesAndTheQuestionItPlaysNow() {
        val presenter = InteractionVideoPresenter()
        presenter.attachView(record<InteractionVideoView>())
        presenter.getInteractionVideoSeriseInfo(301)
        // One call produces two view calls, with onInteractionInfoLoaded first.
        assertEquals(listOf("onInteractionInfoLoaded", "setSeriesInfo"), names())
        val now = arg<InteractionVideoSeriseBean>("setSeriesInfo").nowPlayQuestionId
        val question = arg<InteractionVideoInfo>("onInteractionInfoLoaded")
        // The question shown must be the one the series marks as playing now, and its options
        // point to questions 2 and 3.
        assertEquals(now, question.gameInteractQuestionId)
        assertEquals(listOf(2, 3), question.optionList.map { it.gameInteractQuestionId })
    }

    @Test
    fun filterPresenterListsTheVideosOfTheChosenCondition() {
        val presenter = FilterVideoPresenter()
        presenter.attachView(record<VideoFilterView>())
        presenter.getFilterVideoCondition()
        // flatten merges the condition groups. single fails unless exactly one condition in all of
        // them has that name.
        val film = arg<VideoConditionBean>("showVideoCondition").allConditionList.flatten().single { it.name == "电影" }
        // Page 1, size 20, with the condition object exactly as the presenter returned it.
        presenter.getFilterVideoList(FilterVideoQuery(1, 20, listOf(film)))
        assertEquals(listOf(201), arg<FilterVideoListBean>("showFilterVideoList").resourceList.map { it.contentId })
    }

    @Test
    fun searchPresenterShowsWhatMatchesTheTextAndMessagesPresenterTheNotices() {
        val search = SearchPresenter()
        search.attachView(record<SearchView>())
        search.searchResource(SearchResourceQuery(1, 20, "乡村", "", null))
        assertEquals(listOf(102), arg<SearchVideoListBean>("showSearchVideos").commonResourceList.map { it.contentId })

        val messages = MessagePresenter()
        messages.attachView(record<MessageView>())
        // The titles must arrive in this order in the one showMessageList call.
        messages.loadCustomerService()
        assertEquals(listOf("欢迎", "新剧上线", "VIP活动"), arg<MessageListBean>("showMessageList").records.map { it.title })
    }
}
