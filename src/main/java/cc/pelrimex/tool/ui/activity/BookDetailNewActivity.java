/*
 * Shows one book's detail page and starts reading or listening from it. onResume asks the
 * presenter for the details of bookId, which is read from the intent. The presenter answers
 * through showBookInfo, which keeps the bean and fills in the cover, name, author and chapter
 * count, and shows the read and listen groups. The click handler routes to back, read or listen.
 * The read and listen actions do nothing until showBookInfo has stored a book. Analytics page
 * start and end are paired in onResume and onPause.
 */
package cc.pelrimex.tool.ui.activity;

import app.base.BaseActivity2;
import app.binding.BookItemBinding;
import app.presenter.BookDetailPresenter;
import app.home.view.BookDetailView;
import app.support.AppState;
import app.support.EventTracker;
import app.support.ImageLoader;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import util.ResourceUtils;
import utils.StatusBarUtil;

import cc.pelrimex.tool.R;
import cc.pelrimex.tool.model.bean.BookInfoBean;
import cc.pelrimex.tool.model.local.BookRepository;

import com.umeng.analytics.MobclickAgent;

import util.StringDecoder;

public class BookDetailNewActivity extends BaseActivity2<BookItemBinding, BookDetailPresenter> implements BookDetailView, View.OnClickListener {
    public int bookId;
    public BookInfoBean bookInfo;

    @Override
    public BookDetailPresenter createPresenter() {
        return new BookDetailPresenter();
    }



    @Override
    public void bindViewBinding(BookItemBinding elementBinding) {
        super.bindViewBinding(elementBinding);
        // Listeners are attached here because the binding fields exist only after
        // super.bindViewBinding.
        bindClickListeners();
    }

    private void bindClickListeners() {
        binding.backIv.setOnClickListener(this);
        binding.readBookNowTv.setOnClickListener(this);
        binding.listenBookNowTv.setOnClickListener(this);
    }



    /**
     * Opens the listen page with the book id parsed as an int and a true flag, then reports an
     * event carrying the novel name. A non-numeric id makes parseInt throw.
     */
    public final void openListenPage() {
        if (bookInfo == null) {
            return;
        }
        if (BookRepository.getInstance().getBookRecord(bookInfo.getId()) != null) {
            BookRepository.getInstance().getBookRecord(bookInfo.getId()).getChapter();
        }
        BookListenActivityNew.launch(this, Integer.parseInt(bookInfo.getId()), true);
        EventTracker.reportTripleAlt(
                StringDecoder.decode(new byte[]{},
                        new byte[]{}),
                bookInfo.getNovelName(),
                StringDecoder.decode(new byte[]{},
                        new byte[]{})
        );
    }

    public final void openReadPage() {
        if (bookInfo == null) {
            return;
        }
        // The chapter handed to the read page depends on AppState.lastReadId. When it is empty,
        // the saved record's chapter is used, or 0 without a record. Otherwise the bean's own
        // chapter is lowered by one and clamped at zero, so 5 becomes 4 and 0 stays 0.
        if (TextUtils.isEmpty(AppState.lastReadId)) {
            int chapter = 0;
            if (BookRepository.getInstance().getBookRecord(bookInfo.getId()) != null) {
                chapter = BookRepository.getInstance().getBookRecord(bookInfo.getId()).getChapter();
            }
            bookInfo.setChapterNum(chapter);
        } else {
            bookInfo.setChapterNum(Math.max(0, bookInfo.getChapterNum() - 1));
        }
        BookReadActivity.launch(this, Integer.parseInt(bookInfo.getId()));
        EventTracker.reportTripleAlt(
                StringDecoder.decode(new byte[]{},
                        new byte[]{}),
                bookInfo.getNovelName(),
                StringDecoder.decode(new byte[]{},
                        new byte[]{})
        );
    }

    @Override
    public BookItemBinding inflateBinding(View inflatedView) {
        return BookItemBinding.bind(inflatedView);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_book_detail_new;
    }

    @Override
    public void readIntentExtras(Bundle extrasBundle) {
        super.readIntentExtras(extrasBundle);
        // Missing extra yields book id 0, which is still passed to the presenter on resume.
        bookId = getIntent().getIntExtra(
                StringDecoder.decode(new byte[]{},
                        new byte[]{}),
                0);
    }

    @Override
    public void setupViews() {
        super.setupViews();
        StatusBarUtil.setTransparent(this);
        // With a transparent status bar, top padding on the back icon keeps it clear of the status
        // bar.
        StatusBarUtil.setPaddingTop(binding.backIv);
        binding.listenBookNowTxt.setText(ResourceUtils.getString(R.string.Listen_book_now));
        binding.listenBookNowTxt.setCompoundDrawables(null, null, null, null);
        binding.readBookNowTxt.setText(ResourceUtils.getString(R.string.read_book_now));
        binding.readBookNowTxt.setCompoundDrawables(null, null, null, null);
    }

    @Override
    public void onViewsReady() {
        super.onViewsReady();
    }

    @Override
    public void showBookInfo(BookInfoBean bookInfo) {
        this.bookInfo = bookInfo;
        ImageLoader.loadUrlImage(bookInfo.getCoverImg(), bookInfo.getWechatCoverImg(), binding.bookCoverIv);
        // The Chinese or Uyghur name field is chosen by AppState.chineseMode.
        binding.bookNameTv.setText(AppState.chineseMode ? bookInfo.getNovelName() : bookInfo.getUyghurNovelName());
        binding.bookAuthorTv.setText(bookInfo.getAuthor());
        String status = ResourceUtils.getString(R.string.end);
        // With a null total the state text is left untouched. Otherwise the string is parsed as an
        // int, so "120" reads as 120 and is followed by the end label in non-Chinese mode, or
        // preceded by it in the formatted chapter text in Chinese mode.
        if (bookInfo.getTotalChapterNum() != null) {
            if (AppState.chineseMode) {
                binding.bookStateTv.setText(status + String.format(ResourceUtils.getString(R.string.chapter), Integer.parseInt(bookInfo.getTotalChapterNum())));
            } else {
                binding.bookStateTv.setText(Integer.parseInt(bookInfo.getTotalChapterNum()) + StringDecoder.decode(new byte[]{}, new byte[]{}) + status);
            }
        }
        // The groups are only ever made visible here, for a status of exactly 1; any other value
        // leaves the layout's visibility as it was.
        if (bookInfo.getTextStatus() == 1) {
            binding.readBookGroup.setVisibility(View.VISIBLE);
        }
        if (bookInfo.getVoiceStatus() == 1) {
            binding.listenBookGroup.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onBookEmpty() {
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.back_iv) {
            finish();
        } else if (viewId == R.id.read_book_now_tv) {
            openReadPage();
        } else if (viewId == R.id.listen_book_now_tv) {
            openListenPage();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(StringDecoder.decode(new byte[]{},
                new byte[]{}));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Details are fetched on every resume, so the page refreshes when the user returns to it.
        presenter.getBookDetailInfo(bookId);
        MobclickAgent.onPageStart(StringDecoder.decode(new byte[]{},
                new byte[]{}));
    }
}
