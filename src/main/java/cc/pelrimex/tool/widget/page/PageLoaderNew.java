package cc.pelrimex.tool.widget.page;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextDirectionHeuristics;
import android.text.TextUtils;

import cc.pelrimex.tool.R;
import cc.pelrimex.tool.model.bean.BookChapterBean;
import cc.pelrimex.tool.model.bean.BookRecordBean;
import cc.pelrimex.tool.model.bean.CollBookBean;
import cc.pelrimex.tool.model.bean.queryBean.SaveHistoryQuery;
import cc.pelrimex.tool.model.local.BookRepository;
import cc.pelrimex.tool.model.local.ReadSettingManager;
import cc.pelrimex.tool.model.remote.RemoteRepository;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.support.RxSchedulers;
import app.support.UserSession;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SizeUtils;
import support.AppConfig;
import util.ColorResolver;
import util.DensityUtils2;

/**
 * Pages a book's chapters for {@link PageViewNew}: splits the current chapter's text into pages
 * of lines that fit the view, turns pages across chapter ends and reports the changes.
 * A chapter's text comes from BookRepository, where the caller saves it after requestChapters.
 */
public class PageLoaderNew {
    /** The current chapter's text is being fetched; the caller opens the chapter again when it comes. */
    public static final int STATUS_LOADING = 1;
    public static final int STATUS_FINISH = 2;
    public static final int STATUS_ERROR = 3;
    public static final int STATUS_EMPTY = 4;

    private final PageViewNew pageView;
    private final CollBookBean collBook;
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint titlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint tipPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int marginWidth = DensityUtils2.dp2px(15);
    private final int marginHeight = DensityUtils2.dp2px(28);

    PageMode pageMode;
    private OnPageChangeListener listener;
    private List<TxtChapter> chapterList = new ArrayList<>();
    private boolean chapterOpen;
    private int chapterPos;
    private String chapterText;
    private List<TxtPage> pageList = new ArrayList<>();
    private int pagePos;
    private int status = STATUS_LOADING;
    private int bgColor;
    private int textInterval, titleInterval, textPara, titlePara;
    private int displayWidth, displayHeight, visibleWidth, visibleHeight;

    public PageLoaderNew(PageViewNew pageView, CollBookBean collBook) {
        this.pageView = pageView;
        this.collBook = collBook;
        chapterPos = Integer.parseInt(collBook.getLastChapter());
        pageMode = ReadSettingManager.getInstance().getPageMode();
        titlePaint.setFakeBoldText(true);
        tipPaint.setTextSize(DensityUtils2.sp2px(12));
        applyTextSize(DensityUtils2.sp2px(ReadSettingManager.getInstance().getTextSize()));
        setNightMode(ReadSettingManager.getInstance().isNightMode());
    }

    public void setOnPageChangeListener(OnPageChangeListener listener) {
        this.listener = listener;
    }

    public CollBookBean getCollBook() {
        return collBook;
    }

    public int getChapterPos() {
        return chapterPos;
    }

    public int getPageStatus() {
        return status;
    }

    /** Takes the chapter list (again) from the book, after its chapters or their titles changed. */
    public void refreshChapterList() {
        chapterList = new ArrayList<>();
        for (BookChapterBean chapter : collBook.getBookChapters()) {
            chapterList.add(new TxtChapter(chapter.getLink(), chapter.getTitle()));
        }
        if (listener != null) {
            listener.onCategoryFinish(chapterList);
        }
        if (!chapterOpen) {
            openChapter();
        }
    }

    /** Shows the current chapter: the page read last time when the book opens, else its first page. */
    public void openChapter() {
        if (displayWidth == 0 || chapterList.isEmpty()) {
            pageView.invalidate();
            return;
        }
        chapterPos = Math.max(0, Math.min(chapterPos, chapterList.size() - 1));
        loadChapter();
        pagePos = 0;
        if (status == STATUS_FINISH && !chapterOpen) {
            BookRecordBean record = BookRepository.getInstance().getBookRecord(collBook.get_id());
            if (record != null && record.getChapter() == chapterPos) {
                pagePos = Math.min(record.getPagePos(), pageList.size() - 1);
            }
            chapterOpen = true;
        }
        showPage();
    }

    public void skipToChapter(int pos) {
        chapterPos = pos;
        openChapter();
    }

    /** Next page; on a chapter's last page, the next chapter's first page. False at the book's end. */
    public boolean skipToNextPage() {
        if (status == STATUS_FINISH && pagePos < pageList.size() - 1) {
            pagePos++;
        } else if (chapterPos < chapterList.size() - 1) {
            chapterPos++;
            loadChapter();
            pagePos = 0;
        } else {
            return false;
        }
        showPage();
        return true;
    }

    /** Previous page; on a chapter's first page, the previous chapter's last page. False at the start. */
    public boolean skipToPrePage() {
        if (status == STATUS_FINISH && pagePos > 0) {
            pagePos--;
        } else if (!chapterList.isEmpty() && chapterPos > 0) {
            chapterPos--;
            loadChapter();
            pagePos = Math.max(0, pageList.size() - 1);
        } else {
            return false;
        }
        showPage();
        return true;
    }

    /** The current chapter's text could not be fetched. */
    public void chapterError() {
        status = STATUS_ERROR;
        pageView.invalidate();
    }

    /** The current chapter came without text (locked); it is asked for again when opened again. */
    public void chapterEmpty() {
        status = STATUS_EMPTY;
        pageView.invalidate();
    }

    /** Shows the page in night or day colours; the reader opens the next book with them. */
    public void setNightMode(boolean nightMode) {
        ReadSettingManager.getInstance().setNightMode(nightMode);
        bgColor = ColorResolver.getColor(nightMode ? R.color.color_181818 : R.color.color_ebf5e6);
        int textColor = ColorResolver.getColor(nightMode ? R.color.color_7D7D7D : R.color.color_333333);
        textPaint.setColor(textColor);
        titlePaint.setColor(textColor);
        tipPaint.setColor(ColorResolver.getColor(nightMode ? R.color.color_666666 : R.color.color_999999));
        pageView.invalidate();
    }

    /** Text size in pixels; the current chapter is paged again, and the next book opens with the size. */
    public void setTextSize(int textSize) {
        ReadSettingManager.getInstance().setTextSize(SizeUtils.px2sp(textSize));
        applyTextSize(textSize);
        repage();
    }

    public void setPageMode(PageMode pageMode) {
        this.pageMode = pageMode;
        ReadSettingManager.getInstance().setPageMode(pageMode);
    }

    /** Saves where the user is, to open the book there next time; a signed-in user's record goes to the read history too. */
    public void saveRecord() {
        if (chapterList.isEmpty()) {
            return;
        }
        BookRecordBean record = new BookRecordBean();
        record.setBookId(collBook.get_id());
        record.setChapter(chapterPos);
        record.setPagePos(pagePos);
        BookRepository.getInstance().saveBookRecord(record);
        if (TextUtils.isEmpty(AppConfig.token)) {
            return;
        }
        UserSession session = UserSession.Companion.getInstance();
        RemoteRepository.getInstance().saveHistory(new SaveHistoryQuery(Integer.parseInt(chapterList.get(chapterPos).getLink()),
                        Integer.parseInt(collBook.get_id()), session == null ? 0 : session.getUserInfo().getId()))
                .compose(RxSchedulers::applySchedulers)
                .subscribe(result -> { }, LogUtils::e);
    }

    public void closeBook() {
        listener = null;
        chapterList = new ArrayList<>();
        pageList = new ArrayList<>();
    }

    void prepareDisplay(int width, int height) {
        displayWidth = width;
        displayHeight = height;
        visibleWidth = width - marginWidth * 2;
        visibleHeight = height - marginHeight * 2;
        if (chapterOpen) {
            repage();
        } else {
            openChapter();
        }
    }

    /** Pages the current chapter from its saved text, or asks for the text when it isn't saved yet. */
    private void loadChapter() {
        TxtChapter chapter = chapterList.get(chapterPos);
        chapterText = BookRepository.getInstance().getChapterInfo(collBook.get_id(), chapter.getTitle());
        pageList = new ArrayList<>();
        if (chapterText == null) {
            status = STATUS_LOADING;
        } else if (chapterText.trim().isEmpty()) {
            status = STATUS_EMPTY;
        } else {
            pageList = loadPages(chapter, chapterText);
            status = STATUS_FINISH;
        }
        if (listener != null) {
            listener.onChapterChange(chapterPos);
            listener.onPageCountChange(pageList.size());
            if (status == STATUS_LOADING) {
                listener.requestChapters(Collections.singletonList(chapter));
            }
        }
    }

    private void repage() {
        if (status != STATUS_FINISH) {
            pageView.invalidate();
            return;
        }
        pageList = loadPages(chapterList.get(chapterPos), chapterText);
        pagePos = Math.min(pagePos, pageList.size() - 1);
        if (listener != null) {
            listener.onPageCountChange(pageList.size());
        }
        pageView.invalidate();
    }

    private void showPage() {
        pageView.invalidate();
        if (listener != null) {
            listener.onPageChange(pagePos);
        }
    }

    private void applyTextSize(int textSize) {
        int titleSize = textSize + DensityUtils2.sp2px(4);
        textPaint.setTextSize(textSize);
        titlePaint.setTextSize(titleSize);
        textInterval = textSize / 2;
        titleInterval = titleSize / 2;
        textPara = textSize;
        titlePara = titleSize;
    }

    /**
     * Splits the title and the text's paragraphs into lines that fit the visible width, and the
     * lines into pages that fit the visible height. A paragraph's last line ends with '\n'.
     */
    List<TxtPage> loadPages(TxtChapter chapter, String text) {
        List<String> paragraphs = new ArrayList<>();
        paragraphs.add(chapter.getTitle());
        for (String paragraph : text.split("\r?\n")) {
            if (!paragraph.trim().isEmpty()) {
                paragraphs.add(paragraph);
            }
        }
        List<TxtPage> pages = new ArrayList<>();
        List<String> lines = new ArrayList<>();
        int titleLines = 0;
        float restHeight = visibleHeight;
        for (int i = 0; i < paragraphs.size(); i++) {
            boolean title = i == 0;
            Paint paint = title ? titlePaint : textPaint;
            String rest = paragraphs.get(i);
            while (!rest.isEmpty()) {
                if (restHeight < paint.getTextSize() && !lines.isEmpty()) {
                    pages.add(new TxtPage(lines, titleLines));
                    lines = new ArrayList<>();
                    titleLines = 0;
                    restHeight = visibleHeight;
                }
                int count = Math.max(1, paint.breakText(rest, true, visibleWidth, null));
                String line = rest.substring(0, count);
                rest = rest.substring(count);
                lines.add(rest.isEmpty() ? line + "\n" : line);
                if (title) {
                    titleLines++;
                }
                restHeight -= paint.getTextSize() + (title ? titleInterval : textInterval);
            }
            restHeight -= title ? titlePara : textPara;
        }
        pages.add(new TxtPage(lines, titleLines));
        return pages;
    }

    /** Draws the current page, or what the reader is waiting for. */
    void draw(Canvas canvas) {
        canvas.drawColor(bgColor);
        if (status != STATUS_FINISH) {
            int tip = status == STATUS_LOADING ? R.string.loading
                    : status == STATUS_EMPTY ? R.string.no_book : R.string.get_failed;
            String text = pageView.getContext().getString(tip);
            canvas.drawText(text, (displayWidth - textPaint.measureText(text)) / 2, displayHeight / 2f, textPaint);
            return;
        }
        canvas.drawText(chapterList.get(chapterPos).getTitle(), marginWidth, marginHeight * 2 / 3f, tipPaint);
        String number = (pagePos + 1) + "/" + pageList.size();
        canvas.drawText(number, displayWidth - marginWidth - tipPaint.measureText(number),
                displayHeight - marginHeight / 3f, tipPaint);
        TxtPage page = pageList.get(pagePos);
        float y = marginHeight;
        for (int i = 0; i < page.lines.size(); i++) {
            boolean title = i < page.titleLines;
            Paint paint = title ? titlePaint : textPaint;
            String line = page.lines.get(i);
            boolean paragraphEnd = line.endsWith("\n");
            if (paragraphEnd) {
                line = line.substring(0, line.length() - 1);
            }
            // Right-to-left lines (Uyghur) start at the right margin
            boolean rtl = TextDirectionHeuristics.FIRSTSTRONG_LTR.isRtl(line, 0, line.length());
            float x = rtl ? displayWidth - marginWidth - paint.measureText(line) : marginWidth;
            y += paint.getTextSize();
            canvas.drawText(line, x, y, paint);
            y += title ? titleInterval : textInterval;
            if (paragraphEnd) {
                y += title ? titlePara : textPara;
            }
        }
    }

    /** One screen of a chapter: its lines, the first titleLines of them the chapter's title. */
    static class TxtPage {
        final List<String> lines;
        final int titleLines;

        TxtPage(List<String> lines, int titleLines) {
            this.lines = lines;
            this.titleLines = titleLines;
        }
    }

    public interface OnPageChangeListener {
        void onChapterChange(int pos);

        /** Chapters whose text isn't saved yet: the listener fetches and saves it. */
        void requestChapters(List<TxtChapter> chapters);

        void onCategoryFinish(List<TxtChapter> chapters);

        void onPageCountChange(int count);

        void onPageChange(int pos);
    }
}
