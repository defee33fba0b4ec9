package cc.pelrimex.tool.model.local

import android.content.Context
import cc.pelrimex.tool.model.bean.BookRecordBean
import cc.pelrimex.tool.model.gen.BookRecordBeanDao
import cc.pelrimex.tool.model.gen.DaoMaster
import cc.pelrimex.tool.widget.page.PageMode
import com.blankj.utilcode.util.Utils
import org.greenrobot.greendao.database.StandardDatabase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class BookStorageTest {

    @Before
    fun useTheTestApp() {
        Utils.init(RuntimeEnvironment.getApplication())
    }

    // One test for BookRepository: it keeps one database for the app's life.
    @Test
    fun recordsAndChapterTextsAreKeptPerBookAndReplacedWhenSavedAgain() {
        // DaoMaster's OpenHelper can't create the database here: StringDecoder is a placeholder,
        // so PlayedVideoIdBeanDao's (hidden) create-table SQL is empty. Create it as DaoMaster would
        // (schema version, the record table), so that BookRepository opens it.
        val app = RuntimeEnvironment.getApplication()
        val db = app.openOrCreateDatabase(BookRepository.DB_NAME, Context.MODE_PRIVATE, null)
        BookRecordBeanDao.createTable(StandardDatabase(db), false)
        db.version = DaoMaster.SCHEMA_VERSION
        db.close()

        val books = BookRepository.getInstance()

        // Reading record: read back, one per book, the last save wins.
        assertNull(books.getBookRecord("1"))
        books.saveBookRecord(BookRecordBean("1", 3, 7))
        books.saveBookRecord(BookRecordBean("2", 9, 0))
        assertEquals(3, books.getBookRecord("1").chapter)
        assertEquals(7, books.getBookRecord("1").pagePos)
        books.saveBookRecord(BookRecordBean("1", 4, 0))
        assertEquals(4, books.getBookRecord("1").chapter)
        assertEquals(9, books.getBookRecord("2").chapter)

        // Chapter text: read back by book and title, replaced by a new save; unsaved is null.
        assertNull(books.getChapterInfo("1", "Chapter 1"))
        books.saveChapterInfo("1", "Chapter 1", "old text")
        books.saveChapterInfo("1", "Chapter 1", "new text")
        books.saveChapterInfo("2", "Chapter 1", "other book")
        assertEquals("new text", books.getChapterInfo("1", "Chapter 1"))
        assertEquals("other book", books.getChapterInfo("2", "Chapter 1"))
        assertNull(books.getChapterInfo("1", "Chapter 2"))
        // A chapter that came without text (locked) saves nothing, so it is asked for again.
        books.saveChapterInfo("1", "Chapter 2", null)
        assertNull(books.getChapterInfo("1", "Chapter 2"))
    }

    @Test
    fun readSettingsHaveDefaultsAndKeepAutoBrightness() {
        val settings = ReadSettingManager.getInstance()
        assertTrue(settings.isBrightnessAuto)
        assertFalse(settings.isNightMode)
        assertEquals(PageMode.SIMULATION, settings.pageMode)
        assertTrue(settings.textSize in 15..30)

        settings.setAutoBrightness(false)
        assertFalse(ReadSettingManager.getInstance().isBrightnessAuto)
    }
}
