/*
 * Builds a PageLoaderNew over a 480 x 800 PageViewNew for book "7", with chapter text saved first
 * through BookRepository. The test listener records what the loader reports: chapter changes,
 * requested chapter titles, page count and current page. The first test checks that loadPages
 * keeps the title only on page one and carries every text line in order. The second walks pages
 * across chapter ends, including a chapter whose text is saved only after the loader asks for it.
 */
package cc.pelrimex.tool.widget.page

import cc.pelrimex.tool.model.bean.BookChapterBean
import cc.pelrimex.tool.model.bean.CollBookBean
import cc.pelrimex.tool.model.local.BookRepository
import com.blankj.utilcode.util.Utils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class PagingTest {

    private val bookId = "7"
    private val chapterChanges = mutableListOf<Int>()
    private val requested = mutableListOf<String>()
    /**
     * pageCount and page start at -1, so a value the loader never reported fails the equality
     * checks.
     */
    private var pageCount = -1
    private var page = -1

    @Before
    fun useTheTestApp() {
        // utilcode's Utils gets the test Application before any repository or view is built.
        Utils.init(RuntimeEnvironment.getApplication())
    }

    /**
     * Forty lines of 25 words each need several pages at this size; each line names its chapter
     * and number, so a dropped or reordered line breaks the order check.
     */
    private fun text(chapter: String) =
        (1..40).joinToString("\n") { "$chapter, paragraph $it: " + "word ".repeat(25).trim() }

    // A reader 480 x 800 px on the book's chapters, opened at the first; only `saved` chapters have text yet
    private fun open(titles: List<String>, saved: List<String> = titles): PageLoaderNew {
        // Saved chapters open at once, while a chapter left out of `saved` has to be requested
        // through the listener.
        saved.forEach { BookRepository.getInstance().saveChapterInfo(bookId, it, text(it)) }
        val book = CollBookBean().apply {
            set_id(bookId)
            lastChapter = "0"
            bookChapters = titles.mapIndexed { i, title -> BookChapterBean(null, bookId, "$i", title, false) }
        }
        val view = PageViewNew(RuntimeEnvironment.getApplication())
        val loader = view.getPageLoader(book)
        loader.setOnPageChangeListener(object : PageLoaderNew.OnPageChangeListener {
            override fun onChapterChange(pos: Int) { chapterChanges.add(pos) }
            override fun requestChapters(chapters: List<TxtChapter>) { chapters.forEach { requested.add(it.title) } }
            override fun onCategoryFinish(chapters: List<TxtChapter>) {}
            override fun onPageCountChange(count: Int) { pageCount = count }
            override fun onPageChange(pos: Int) { page = pos }
        })
        // The view is sized before refreshChapterList, which opens chapter 0 and reports its page
        // count through the listener.
        view.layout(0, 0, 480, 800)
        loader.refreshChapterList()
        return loader
    }

    @Test
    fun aChapterSplitsIntoPagesThatHoldAllItsTextInOrder() {
        val loader = open(listOf("One"))
        val pages = loader.loadPages(TxtChapter("0", "One"), text("One"))

        assertTrue(pages.size > 1)
        assertEquals(pages.size, pageCount)
        assertEquals(PageLoaderNew.STATUS_FINISH, loader.pageStatus)
        // titleLines counts the title lines at the top of page one; here the title "One" with its
        // line break fills one line.
        assertEquals("One\n", pages[0].lines.take(pages[0].titleLines).joinToString(""))
        // Every source line ends in a line break on the pages, so the page bodies joined together
        // must equal the text with a newline after each line.
        assertEquals(
            text("One").lines().joinToString("") { "$it\n" },
            pages.joinToString("") { it.lines.drop(it.titleLines).joinToString("") }
        )
        assertTrue(pages.drop(1).all { it.titleLines == 0 && it.lines.isNotEmpty() })
    }

    @Test
    fun nextAndPreviousCrossChapterEnds() {
        val loader = open(listOf("One", "Two", "Three"), saved = listOf("One", "Two"))
        val pagesOfOne = pageCount
        // On the first page of the first chapter there is nothing before, so it returns false.
        assertFalse(loader.skipToPrePage())

        repeat(pagesOfOne - 1) { assertTrue(loader.skipToNextPage()) }
        assertEquals(listOf(0, pagesOfOne - 1), listOf(loader.chapterPos, page))
        assertTrue(loader.skipToNextPage())
        assertEquals(listOf(1, 0), listOf(loader.chapterPos, page))

        assertTrue(loader.skipToPrePage())
        assertEquals(listOf(0, pagesOfOne - 1), listOf(loader.chapterPos, page))

        // Past the last page of "Two": "Three" has no text yet, so it is asked for, then opens when saved
        loader.skipToChapter(1)
        repeat(pageCount - 1) { assertTrue(loader.skipToNextPage()) }
        assertTrue(loader.skipToNextPage())
        assertEquals(2, loader.chapterPos)
        assertEquals(PageLoaderNew.STATUS_LOADING, loader.pageStatus)
        assertEquals(listOf("Three"), requested)
        BookRepository.getInstance().saveChapterInfo(bookId, "Three", text("Three"))
        loader.openChapter()
        assertEquals(listOf(PageLoaderNew.STATUS_FINISH, 0), listOf(loader.pageStatus, page))
        // The chapter changes are 0 on open, 1 on crossing, 0 going back, 1 from skipToChapter, 2
        // on reaching "Three" and 2 again when it opens.
        assertEquals(listOf(0, 1, 0, 1, 2, 2), chapterChanges)

        repeat(pageCount - 1) { assertTrue(loader.skipToNextPage()) }
        // On the last page of the last chapter there is nothing after, so it returns false.
        assertFalse(loader.skipToNextPage())
    }
}
