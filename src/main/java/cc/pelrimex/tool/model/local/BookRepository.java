package cc.pelrimex.tool.model.local;

import com.blankj.utilcode.util.FileIOUtils;
import com.blankj.utilcode.util.Utils;

import java.io.File;

import cc.pelrimex.tool.model.bean.BookRecordBean;
import cc.pelrimex.tool.model.gen.BookRecordBeanDao;
import cc.pelrimex.tool.model.gen.DaoMaster;

/**
 * A book's reading record (which chapter and page the user stopped at), in the greenDAO database,
 * and the chapters' text, saved as one file per chapter under the book's folder.
 */
public class BookRepository {
    static final String DB_NAME = "book.db";
    private static final String CHAPTER_FOLDER = "book_chapters";

    private static volatile BookRepository instance;

    private final BookRecordBeanDao bookRecordDao;

    private BookRepository() {
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(Utils.getApp(), DB_NAME);
        bookRecordDao = new DaoMaster(helper.getWritableDb()).newSession().getBookRecordBeanDao();
    }

    public static BookRepository getInstance() {
        if (instance == null) {
            synchronized (BookRepository.class) {
                if (instance == null) {
                    instance = new BookRepository();
                }
            }
        }
        return instance;
    }

    /** The book's record, or null when the book has none. */
    public BookRecordBean getBookRecord(String bookId) {
        return bookRecordDao.load(bookId);
    }

    /** Saves the record, replacing the book's earlier one. */
    public void saveBookRecord(BookRecordBean record) {
        bookRecordDao.insertOrReplace(record);
    }

    /**
     * Saves a chapter's text (folderName: the book id, fileName: the chapter title), replacing earlier text.
     * No text (a locked chapter) saves nothing, so the chapter is asked for again once unlocked.
     */
    public void saveChapterInfo(String folderName, String fileName, String content) {
        if (content == null) {
            return;
        }
        FileIOUtils.writeFileFromString(chapterFile(folderName, fileName), content);
    }

    /** The chapter's saved text, or null when it has not been saved. */
    public String getChapterInfo(String folderName, String fileName) {
        return FileIOUtils.readFile2String(chapterFile(folderName, fileName));
    }

    private File chapterFile(String folderName, String fileName) {
        return new File(new File(new File(Utils.getApp().getFilesDir(), CHAPTER_FOLDER), folderName), fileName);
    }
}
