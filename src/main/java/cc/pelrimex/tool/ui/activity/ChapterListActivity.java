/*
 * Shows a book's chapter list on a screen opened for a result, and hands the chosen chapter back
 * to the caller. start packs the book id, section id and start index into the intent, and initView
 * reads them back and builds the adapter. loadData asks the presenter for the book, and
 * showChapterList fills the list, scrolls to the start index and stores the first locked chapter
 * in unlockChapter. onChapterClick uses that value to choose between returning the tapped chapter
 * and showing a guide dialog. A broadcast receiver is registered in initViews and unregistered in
 * onDestroy.
 */
package cc.pelrimex.tool.ui.activity;

import app.base.BaseActivity2;
import app.dialog.GuideDialog;
import app.binding.ReadDrawerBinding;
import app.home.view.BookShelfPresenter;
import app.home.view.ChapterListView;
import app.presenter.ChapterPresenter;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import util.ResourceUtils;
import utils.StatusBarUtil;

import cc.pelrimex.tool.R;
import cc.pelrimex.tool.model.bean.BookChapterInfoBean;
import cc.pelrimex.tool.ui.adapter.ChapterListAdapter;

import com.blankj.utilcode.util.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import util.StringDecoder;

public class ChapterListActivity extends BaseActivity2<ReadDrawerBinding, BookShelfPresenter> implements ChapterListView {
    /**
     * Intent extra keys shared by start and initView; both sides must use these constants or the
     * values will not round-trip.
     */
    public static final String extraBookId = StringDecoder.decode(new byte[]{},new byte[]{});
    public static final String extraSectionId = StringDecoder.decode(new byte[]{},new byte[]{});
    public static final String extraStartIndex = StringDecoder.decode(new byte[]{},new byte[]{});
    public ChapterListAdapter chapterAdapter;
    /**
     * Read from the intent in initView; each falls back to -1 when its extra is absent.
     */
    public int bookId;
    public int sectionId;
    public int startPosition;
    public ChapterReceiver chapterReceiver;
    /**
     * Chapter number of the first record with unlock status 0, or -1 when none has that status;
     * set in showChapterList and read by onChapterClick.
     */
    public int unlockChapter;

    /**
     * Uses startActivityForResult, so the caller receives the picked chapter in its result
     * callback under requestCode.
     */
    public static void start(Activity activity, int bookId, int sectionId, int index, int requestCode) {
        Intent intent = new Intent(activity, ChapterListActivity.class);
        intent.putExtra(extraBookId, bookId);
        intent.putExtra(extraSectionId, sectionId);
        intent.putExtra(extraStartIndex, index);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Returns a ChapterPresenter, the instance behind every presenter call on this screen.
     */
    @Override
    public BookShelfPresenter createPresenter() {
        return new ChapterPresenter();
    }

    @Override
    public ReadDrawerBinding bindView(View view) {
        return ReadDrawerBinding.bind(view);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_chapter_list;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // startPosition must be read before initAdapter runs, because the adapter's selected row
        // is taken from it.
        bookId = getIntent().getIntExtra(extraBookId, -1);
        sectionId = getIntent().getIntExtra(extraSectionId, -1);
        startPosition = getIntent().getIntExtra(extraStartIndex, -1);
        initAdapter();

        binding.drawBack.setOnClickListener(this::onBackClick);
    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showChapterList(BookChapterInfoBean data) {
        // The count comes from the bean's total, not from the size of the records list, and fills
        // the placeholder in the total_chapter_num string.
        binding.chapterNumTv.setText(String.format(ResourceUtils.getString(R.string.total_chapter_num), data.getTotal()));
        chapterAdapter.setNewData(data.getRecords());
        // Scrolling comes after setNewData, so the target row already exists in the adapter.
        binding.readIvCategory.scrollToPosition(startPosition);
        // Recomputed on every list load, so a later load with different unlock states changes
        // which taps are gated.
        unlockChapter = findFirstLockedChapter(data.getRecords());
    }

    /**
     * Scans in list order and returns the chapter number, not the index, of the first record whose
     * unlock status is 0; for statuses 1,1,0,0 on chapters 1 to 4 it returns 3.
     */
    private int findFirstLockedChapter(List<BookChapterInfoBean.Record> list) {
        for (BookChapterInfoBean.Record record : list) {
            // 遍历列表，找到第一个未解锁的章节
            if (record.getUnlockStatus() == 0) {
                return record.getChapterNum();
            }
        }
        return -1; // 如果没有找到，返回 -1
    }

    private void initAdapter() {
        chapterAdapter = new ChapterListAdapter();
        chapterAdapter.enableNameOverride();
        // Highlights the row the reader came from, using the index passed to start.
        chapterAdapter.setSelectedPosition(startPosition);
        chapterAdapter.setOnItemClickListener(this::onChapterClick);
        binding.readIvCategory.setAdapter(chapterAdapter);
        binding.readIvCategory.setNestedScrollingEnabled(true);

    }

    /**
     * With unlockChapter 5, tapping chapter 7 opens the guide dialog, while tapping chapter 3
     * returns chapter 3 at once. An unlockChapter of -1 (nothing locked) or 0 fails the second
     * check, so every tap then returns directly.
     */
    public final void onChapterClick(BaseQuickAdapter adapter, View view, int position) {
        BookChapterInfoBean.Record item = (BookChapterInfoBean.Record) adapter.getData().get(position);
        if (item.getChapterNum() > unlockChapter && unlockChapter > 0) {
            GuideDialog.show2(this, false, unlockChapter, new GuideDialog.OnSkipListener() {
                @Override
                public void onSkip() {
                    Intent intent = new Intent();
                    // On skip, finds the record whose chapter number equals unlockChapter and
                    // returns that record's id and adapter index, not the tapped one's; if no
                    // record matches, no result is set and the screen still closes.
                    for (int i = 0; i < adapter.getData().size(); i++) {
                        BookChapterInfoBean.Record record = (BookChapterInfoBean.Record) adapter.getData().get(i);
                        if (record.getChapterNum() == unlockChapter) {
                            intent.putExtra(StringDecoder.decode(new byte[]{},new byte[]{}), record.getId());
                            intent.putExtra(StringDecoder.decode(new byte[]{},new byte[]{}), i);
                            setResult(0, intent);
                            break;
                        }
                    }
                    finish();
                }
            });
        } else {
            // Returns the tapped record's id and its position under result code 0, then closes.
            Intent intent = new Intent();
            intent.putExtra(StringDecoder.decode(new byte[]{},new byte[]{}), chapterAdapter.getData().get(position).getId());
            intent.putExtra(StringDecoder.decode(new byte[]{},new byte[]{}), position);
            setResult(0, intent);
            finish();
        }
    }

    public final void onBackClick(View view) {
        finish();
    }

    @Override
    public void onDestroy() {
        // Pairs with the registration in initViews.
        unregisterReceiver(chapterReceiver);
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The page-end and pause analytics calls mirror the start and resume calls in onResume.
        MobclickAgent.onPageEnd(StringDecoder.decode(new byte[]{},new byte[]{}));
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(StringDecoder.decode(new byte[]{},new byte[]{}));
        MobclickAgent.onResume(this);
    }

    @Override
    public void initViews() {
        super.initViews();
        // Status bar padding is added to the root only from Android 11 (API 30) up.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (binding != null) {
                StatusBarUtil.setStatusBarPadding(binding.getRoot());
            }
        }
        chapterReceiver = new ChapterReceiver();
        // The registerReceiver overload that takes an export flag exists from API 33, and
        // RECEIVER_NOT_EXPORTED stops other apps from delivering this broadcast; older versions
        // use the two-argument form.
        if (Build.VERSION.SDK_INT >= 33) { // Android 13 (API level 33)
            registerReceiver(chapterReceiver, new IntentFilter(StringDecoder.decode(new byte[]{},new byte[]{})),
                    Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(chapterReceiver, new IntentFilter(StringDecoder.decode(new byte[]{},new byte[]{})));
        }
    }

    @Override
    public void loadData() {
        super.loadData();
        // Requests data for the id read in initView; the list appears once showChapterList is
        // called.
        presenter.loadBookStatus(bookId);
    }


    /**
     * Only writes a log line when the action matches; it does not touch the list.
     */
    public class ChapterReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(StringDecoder.decode(new byte[]{},new byte[]{}))) {
                LogUtils.i(StringDecoder.decode(new byte[]{},new byte[]{}), StringDecoder.decode(new byte[]{},new byte[]{}));
            }
        }
    }

}
