/*
 * Runs the reading screen for one book, whose id comes from the launching intent. Presenter
 * results arrive through the BookReadView callbacks. showBookInfo picks a starting chapter and
 * builds the page loader. showChapterInfo limits that position to the first locked chapter and
 * rebuilds the loader's chapter list. showFavoriteState and showBookPrice switch between reading
 * tools and a pay panel. Loader events such as chapter changes and content requests feed back into
 * the presenter. Fields such as chapterPos, chapterId, freeChapterNum, restoreProgress and
 * netError carry state between these callbacks. showChapterInfo, showBookContent and showBookPrice
 * use pageLoader, collBook, bookInfo or chapterInfo without null checks, so they depend on earlier
 * callbacks having set them.
 */
package cc.pelrimex.tool.ui.activity;

import app.base.BaseActivity2;
import app.binding.ReadPageBinding;
import core.RxBus;
import util.StringDecoder;
import app.dialog.GuideDialog;
import app.dialog.NotificationDialog;
import app.event.UnlockEvent;
import app.presenter.BookPresenter;
import app.home.view.BookChapterPresenter;
import app.home.view.BookReadView;

import app.support.AppState;
import app.support.BookConverter;
import app.support.BrightnessUtils;
import app.support.DisplayUtils;
import app.support.EventTracker;
import app.support.ReadRecordHelper;
import app.support.StringUtils;
import app.support.SystemUiUtils;
import app.support.ToastUtil;
import app.support.UserSession;
import app.support.UserStateCache;
import app.support.WebNavigator;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import util.ColorResolver;
import util.DensityUtils2;
import util.IconResolver;
import util.PreferenceStore;
import util.ResourceUtils;
import utils.StatusBarUtil;
import util.ViewUtils;

import cc.pelrimex.tool.App;
import cc.pelrimex.tool.R;
import cc.pelrimex.tool.model.bean.BookChapterBean;
import cc.pelrimex.tool.model.bean.BookChapterInfoBean;
import cc.pelrimex.tool.model.bean.BookContentBean;
import cc.pelrimex.tool.model.bean.BookInfoBean;
import cc.pelrimex.tool.model.bean.CollBookBean;
import cc.pelrimex.tool.model.bean.VideoPrice;
import cc.pelrimex.tool.model.local.BookRepository;
import cc.pelrimex.tool.model.local.ReadSettingManager;
import cc.pelrimex.tool.ui.adapter.ChapterListAdapter;
import cc.pelrimex.tool.widget.MyPayLayout;
import cc.pelrimex.tool.widget.MyPayLayoutToBlackVersion;
import cc.pelrimex.tool.widget.page.PageLoaderNew;
import cc.pelrimex.tool.widget.page.PageMode;
import cc.pelrimex.tool.widget.page.PageViewNew;
import cc.pelrimex.tool.widget.page.TxtChapter;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.appbar.AppBarLayout;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * The presenter comes from createPresenter and the view binding from createBinding; as the
 * BookReadView, the activity receives the presenter's results.
 */
public class BookReadActivity extends BaseActivity2<ReadPageBinding, BookChapterPresenter> implements BookReadView {
    /**
     * Tag for the debug line written in onWindowFocusChanged.
     */
    public static final String LOG_TAG = StringDecoder.decode(new byte[]{},
            new byte[]{});
    /**
     * Intent extra key: launch stores the book id under it, and initParams reads it back with -1
     * as the default.
     */
    public static final String EXTRA_BOOK_ID = StringDecoder.decode(new byte[]{},
            new byte[]{});
    public static final String EXTRA_KEY = StringDecoder.decode(new byte[]{},
            new byte[]{});
    public final Uri brightnessUri = Settings.System.getUriFor(StringDecoder.decode(new byte[]{}, new byte[]{}));
    public final Uri brightnessModeUri = Settings.System.getUriFor(StringDecoder.decode(new byte[]{}, new byte[]{}));
    public final Uri screenTimeoutUri = Settings.System.getUriFor(StringDecoder.decode(new byte[]{}, new byte[]{}));

    public DrawerLayout     drawerLayout;
    public MyPayLayout      payLayout;
    public MyPayLayoutToBlackVersion payLayoutBlack;
    public AppBarLayout     appBarLayout;
    public RadioGroup       rgTranslate;
    /**
     * Mirrors the last showFavoriteState argument; when true, onResume restarts the reading timer
     * and clears the share flags.
     */
    public boolean          loadSuccess;
    public ImageView guide_iv;
    public TextView tv_page_tip;
    public LinearLayout     bottomLayout;
    public LinearLayout     menuLayout;
    public TextView         directoryView;
    public TextView         nightView;
    public TextView         settingView;
    public TextView         typeFaceNumTv;
    public ViewGroup        menuPanel;
    public TextView         voiceView;
    public RadioButton readPageUpDownRb, readPageLeftRightRb, readPageSimulationRb;

    /**
     * True until the loader's first onChapterChange. While it is set, showChapterInfo moves to the
     * saved chapter and the chapter-switch event is not reported.
     */
    public boolean          restoreProgress = true;
    /**
     * Seconds counted by readTimer; saveReadTime reports the total and resets it to 0.
     */
    public int              readSeconds = 0;
    public Animation        topInAnim;
    public Animation        topOutAnim;
    public Animation        bottomInAnim;
    public Animation        bottomOutAnim;
    public PageLoaderNew pageLoader;
    public ChapterListAdapter chapterAdapter;
    /**
     * One-based number of the chapter last passed to getLimitsOfBook. It starts at -1, which never
     * equals pos + 1 for a valid pos, so the first chapter change always triggers a check.
     */
    public int              lastReadChapter = -1;
    /**
     * Chapter number of the first record with unlock status 0, or -1 when none is locked. It stays
     * 0 until showChapterInfo computes it.
     */
    public int              freeChapterNum;
    public BookContentBean  bookContent;
    /**
     * Set in showBookInfo just before the loader is created; onPause saves the reading record only
     * when it is true.
     */
    public boolean          saveOnPause = false;

    public BookChapterInfoBean chapterInfo;
    public boolean          netError;
    /**
     * Zero-based index into the chapter records. showBookInfo seeds it and showChapterInfo remaps
     * it to a record index.
     */
    public int              chapterPos;
    /**
     * Main-thread handler. Message 1 scrolls the catalog to the loader's chapter and message 2
     * opens the current chapter. Messages arriving after onDestroy has nulled pageLoader return
     * early.
     */
    public Handler          uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (pageLoader == null) {
                return;
            }
            switch (msg.what) {
                case 1:
                    binding.readIvCategory.scrollToPosition(pageLoader.getChapterPos());
                    break;
                case 2:
                    pageLoader.openChapter();
                    break;
            }
        }
    };
    public boolean          nightMode = false;
    public boolean          fullScreen = false;
    public boolean          chapterUnlocked;
    public NetworkUtils.OnNetworkStatusChangedListener networkListener;
    public BookInfoBean          bookInfo;
    public Timer            readTimer;
    /**
     * Set by an UnlockEvent so that the next showChapterInfo only refreshes the chapter list
     * instead of repositioning.
     */
    public boolean          pendingReload;
    /**
     * Set while the web purchase page is open. onPause skips tracking while it is set, and the
     * next onResume clears it and skips its work once.
     */
    public boolean          skipResume;
    public VideoPrice videoPrice;
    public boolean pendingFlag = false;
    public CollBookBean collBook;
    /**
     * -1 when the intent carried no book id.
     */
    public int bookId;
    public int chapterId;
    public PageMode pageMode;
    public int textSize;

    /**
     * Keeps netError in step with connectivity. A disconnect also shows the error overlay, while a
     * reconnect only clears the flag and leaves hiding the overlay to the retry button. onDestroy
     * unregisters the listener.
     */
    private void registerNetworkListener() {
        networkListener = new NetworkUtils.OnNetworkStatusChangedListener() {
            @Override
            public void onConnected(NetworkUtils.NetworkType networkType) {
                netError = false;
            }

            @Override
            public void onDisconnected() {
                netError = true;
                showNetError();
            }
        };
        NetworkUtils.registerNetworkStatusChangedListener(networkListener);
    }

    /**
     * Starts the reader for one book, passing the id as an int extra under EXTRA_BOOK_ID.
     */
    public static void launch(Context context, int bookId) {
        context.startActivity(new Intent(context, BookReadActivity.class).putExtra(EXTRA_BOOK_ID, bookId));
    }

    /**
     * Static bridges that let ChapterJumpCallback close the drawer and reach the chapter adapter,
     * freeChapterNum and the page loader.
     */
    public static boolean dismissDrawerFromListener(BookReadActivity activity) {
        return activity.closeDrawer();
    }

    public static ChapterListAdapter getChapterAdapter(BookReadActivity activity) {
        return activity.chapterAdapter;
    }

    public static int getFreeChapterNum(BookReadActivity activity) {
        return activity.freeChapterNum;
    }

    public static PageLoaderNew getPageLoader(BookReadActivity activity) {
        return activity.pageLoader;
    }

    /**
     * Runs the base initViews, then copies the binding's views into fields that the other methods
     * read.
     */
    public void bindViews(ReadPageBinding binding) {
        super.initViews(binding);
        drawerLayout    = binding.readDrawer;
        payLayout       = binding.payLayout;
        payLayoutBlack = binding.payLayoutBlack;
        appBarLayout    = binding.readAblTopMenu;
        rgTranslate     = binding.translateRg;
        guide_iv        = binding.guideIv;
        tv_page_tip     = binding.readTvPageTip;
        bottomLayout    = binding.readLlBottomMenu;
        menuLayout      = binding.readLlBottomMenuBg;
        directoryView   = binding.readTvCategory;
        nightView       = binding.readTvNightMode;
        settingView     = binding.readTvSetting;
        typeFaceNumTv   = binding.typefaceNumTv;
        menuPanel       = binding.moreSettingLayout;
        voiceView       = binding.listenBookBtn;

        readPageUpDownRb = binding.readPageUpDownRb;
        readPageLeftRightRb = binding.readPageLeftRightRb;
        readPageSimulationRb = binding.readPageSimulationRb;
    }

    @Override
    public void initViews(ReadPageBinding binding) {
        bindViews(binding);
    }

    @Override
    public void loadData() {
        super.loadData();
        // The translation target and the checked radio button both follow the app mode: Chinese in
        // the black version, the other language otherwise.
        AppState.translateToUyghur = !AppState.blackVersion;
        if (AppState.blackVersion) {
            rgTranslate.check(R.id.translate_zh_rb);
        } else {
            rgTranslate.check(R.id.translate_wy_rb);
        }
        presenter.getBookDetailInfo(bookId);
    }

    @Override
    public void initWidget() {
        super.initWidget();
        registerNetworkListener();
        // Locked closed, the drawer cannot be swiped open; onCatalogClick opens it in code.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        drawerLayout.setFocusableInTouchMode(false);
        // Stretches the drawer content to the full screen width.
        ViewGroup.LayoutParams leftDrawerLayoutParams = binding.drawlayoutContentLayout.getLayoutParams();
        leftDrawerLayoutParams.width = app.support.DisplayUtils.getScreenWidth();
        binding.drawlayoutContentLayout.setLayoutParams(leftDrawerLayoutParams);
        initChapterList();
        updateNightButton();
        updateModeRadio();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(StringDecoder.decode(new byte[]{}, new byte[]{}));
        intentFilter.addAction(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Either hands brightness back to the system or applies the saved manual level.
        if (ReadSettingManager.getInstance().isBrightnessAuto()) {
            BrightnessUtils.resetBrightness(this);
        } else {
            BrightnessUtils.setBrightness(this, ReadSettingManager.getInstance().getBrightness());
        }
        // onFontIncrease and onFontDecrease parse this label as the current size, so it must
        // always hold a plain integer.
        typeFaceNumTv.setText("" + textSize);

        applyStatusBarPadding();
        updateFullScreenMargin();
        if (AppState.blackVersion) {
            rgTranslate.setVisibility(View.GONE);
            binding.translateTipsTv.setVisibility(View.GONE);
        }
        // toggleBars flips the current visibility of the bars, so the result depends on the app
        // bar's state in the inflated layout.
        toggleBars(true);
        binding.pageTurningTitleTv.setTypeface(App.customTypeface);
        binding.typefaceTitleTv.setTypeface(App.customTypeface);
        readPageUpDownRb.setTypeface(App.customTypeface);
        readPageSimulationRb.setTypeface(App.customTypeface);
        readPageLeftRightRb.setTypeface(App.customTypeface);
        // The guide overlay shows until onGuideClick stores false under showGuideKey; the default
        // of true shows it on first use. The black version never shows it.
        if (PreferenceStore.getInstance().getBoolean(AppState.showGuideKey, true) && !AppState.blackVersion) {
            guide_iv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * When volume paging is on and a loader exists, the volume keys turn pages and the loader's
     * return value decides whether the key is consumed. Otherwise the key falls through to super.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean volumeEnabled = ReadSettingManager.getInstance().isVolumeTurnPage();

        if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            if (volumeEnabled && pageLoader != null) {
                return pageLoader.skipToPrePage();
            }
        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            if (volumeEnabled && pageLoader != null) {
                return pageLoader.skipToNextPage();
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void initParams(Bundle savedInstanceState) {
        super.initParams(savedInstanceState);
        nightMode = ReadSettingManager.getInstance().isNightMode();
        fullScreen = ReadSettingManager.getInstance().isFullScreen();
        textSize = ReadSettingManager.getInstance().getTextSize();
        pageMode = ReadSettingManager.getInstance().getPageMode();
        // Auto brightness is switched on every time the reader starts.
        ReadSettingManager.getInstance().setAutoBrightness(true);
        // A missing extra leaves bookId at -1.
        bookId = getIntent().getIntExtra(EXTRA_BOOK_ID, -1);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_book_read;
    }

    @Override
    public void setUpToolbar(Toolbar toolbar) {
        super.setUpToolbar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        StatusBarUtil.setTranslucent(this);
        toolbar.setNavigationOnClickListener(this::onNavigationClick);
    }

    public final void onNavigationClick(View view) {
        onBackPressed();
    }

    /**
     * Pads the top bar by the status bar height so its content sits below the translucent status
     * bar set in setUpToolbar.
     */
    public final void applyStatusBarPadding() {
        appBarLayout.setPadding(0, StatusBarUtil.getStatusBarHeight(), 0, 0);
    }

    /**
     * In full-screen mode the bottom menu is raised by the navigation bar height; otherwise its
     * bottom margin is reset to 0.
     */
    public final void updateFullScreenMargin() {
        if (ReadSettingManager.getInstance().isFullScreen()) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) bottomLayout.getLayoutParams();
            params.bottomMargin = DisplayUtils.getNavigationBarHeight();
            bottomLayout.setLayoutParams(params);
        } else {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) bottomLayout.getLayoutParams();
            params.bottomMargin = 0;
            bottomLayout.setLayoutParams(params);
        }
    }

    @Override
    public void initListeners() {
        super.initListeners();
        // Relies on chapterAdapter having been created by initChapterList.
        chapterAdapter.setOnItemClickListener(this::onChapterItemClick);
        directoryView.setOnClickListener(this::onCatalogClick);
        settingView.setOnClickListener(this::toggleMenuPanel);
        nightView.setOnClickListener(this::onNightClick);
        binding.typefaceAddTv.setOnClickListener(this::onFontIncrease);
        binding.typefaceSubTv.setOnClickListener(this::onFontDecrease);
        ViewUtils.setClickListener(voiceView, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openListenPage();
            }
        });

        rgTranslate.setOnCheckedChangeListener(this::onTranslateChanged);

        binding.readSettingRgPageMode.setOnCheckedChangeListener(this::onPageModeChanged);
        binding.drawBack.setOnClickListener(this::onDrawerCloseClick);

        guide_iv.setOnClickListener(this::onGuideClick);
        // Each unlock event is handled on the main thread by onUnlockEvent, and the subscription
        // is handed to addDisposable.
        addDisposable(RxBus.getInstance().toObservable(UnlockEvent.class).observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onUnlockEvent));
    }

    /**
     * Request 1 rereads the full-screen setting, updates the margin if it changed, and hides or
     * shows the system UI to match. Request 2 jumps to a chapter index read from the result
     * extras, with -1 when the extra is missing, and selects it in the catalog.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            boolean newFullScreen = ReadSettingManager.getInstance().isFullScreen();
            if (fullScreen != newFullScreen) {
                fullScreen = newFullScreen;
                updateFullScreenMargin();
            }
            if (fullScreen) {
                SystemUiUtils.hideSystemUi(this);
            } else {
                SystemUiUtils.showSystemUi(this);
            }
        } else if (requestCode == 2 && data != null) {
            pageLoader
                    .skipToChapter(data.getIntExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), -1));
            chapterAdapter.setSelectedPosition(data.getIntExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), -1));
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Keeps the screen on for as long as the reader window is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public void onDestroy() {
        // Pending messages are removed before the loader is closed, so no openChapter or scroll
        // runs against a closed book.
        if (uiHandler != null) {
            uiHandler.removeMessages(1);
            uiHandler.removeMessages(2);
        }

        if (pageLoader != null) {
            pageLoader.closeBook();
            pageLoader = null;
        }
        // Restores the default translation target, which onTranslateChanged may have changed.
        AppState.translateToUyghur = !AppState.blackVersion;
        // Ends the reading session that showBookInfo started.
        new ReadRecordHelper().finishReading();
        if (readTimer != null) {
            readTimer.cancel();
            readTimer = null;
        }
        NetworkUtils.unregisterNetworkStatusChangedListener(networkListener);
        super.onDestroy();
    }

    /**
     * Adds a new page view to pageview_container and takes its loader for collBook, so collBook
     * must already be set; showBookInfo sets it just before calling this.
     */
    public final void initPageLoader() {
        final PageViewNew pageView = new PageViewNew(this);
        ViewGroup pageViewContainer = (ViewGroup) findViewById(R.id.pageview_container);
        pageViewContainer.addView(pageView);
        pageLoader = pageView.getPageLoader(collBook);
        pageLoader.setOnPageChangeListener(new PageLoaderNew.OnPageChangeListener() {
            @Override
            public void onChapterChange(int pos) {
                chapterAdapter.setSelectedPosition(pos);
                if (pos != chapterPos && !restoreProgress) {
                    EventTracker.reportTripleAlt(
                            StringDecoder.decode(new byte[]{}, new byte[]{}),
                            bookInfo.getNovelName(),
                            StringDecoder.decode(new byte[]{}, new byte[]{}));
                    chapterPos = pos;
                }
                restoreProgress = false;
                chapterInfo.getRecords();
                if (!chapterInfo.getRecords().isEmpty() && pos <= chapterInfo.getRecords().size() - 1 && pos >= 0) {
                    if (lastReadChapter == (pos + 1)) {
                        return;
                    }
                    lastReadChapter = pos + 1;
                    chapterPos = pos;
                    chapterId = chapterInfo.getRecords().get(pos).getId();
                    presenter.getLimitsOfBook(chapterId);
                }
                chapterUnlocked = false;
            }

            @Override
            public void onPageChange(int pos) {
            }

            @Override
            public void onCategoryFinish(List chapters) {
                for (TxtChapter chapter : (List<TxtChapter>) chapters) {
                    chapter.setTitle(StringUtils.getString(chapter.getTitle(), pageView.getContext()));
                }
            }

            @Override
            public void onPageCountChange(int count) {
                LogUtils.dTag(StringDecoder.decode(new byte[]{}, new byte[]{}), "");
            }

            @Override
            public void requestChapters(List bookChapters) {
                presenter.loadChapterList(bookId, bookChapters);
                uiHandler.sendEmptyMessage(1);
                tv_page_tip.setVisibility(View.GONE);
            }
        });
        pageView.setTouchListener(new PageViewNew.TouchListener() {
            @Override
            public void center() {
                // A tap in the centre toggles the menu bars.
                toggleBars(true);
            }

            @Override
            public boolean onTouch() {
                return !hideBarsIfShown();
            }

            @Override
            public void cancel() {
            }

            @Override
            public void nextPage() {
            }

            @Override
            public void prePage() {
            }

        });
    }

    /**
     * Closes the catalog drawer only if it is open, ending its analytics page and sending an event
     * when book details are known. The return value tells onBackPressed whether the press was
     * consumed.
     */
    public final boolean closeDrawer() {
        if (drawerLayout.isDrawerOpen(Gravity.START)) {
            drawerLayout.closeDrawer(Gravity.START);
            MobclickAgent.onPageEnd(StringDecoder.decode(new byte[]{}, new byte[]{}));
            if (bookInfo != null) {
                EventTracker.reportTripleEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), bookInfo.getNovelName(), StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return true;
        }
        return false;
    }

    /**
     * -1 is the value of Activity.RESULT_OK. Calling super.onBackPressed directly skips the
     * override below, which would otherwise run the drawer and notification checks again.
     */
    public final void finishWithResult() {
        Intent data = new Intent();
        setResult(-1, data);
        super.onBackPressed();
    }

    public final void onMenuShown() {
    }

    public final void onMenuHidden() {
    }

    /**
     * Ignored until the loader exists, and blocked with a toast while offline. A chapter past the
     * first locked one opens the guide dialog instead of jumping. The check needs freeChapterNum >
     * 0, so -1 (nothing locked) and 0 (before showChapterInfo) allow any jump. Example:
     * freeChapterNum 5 and a tapped record numbered 7 show the dialog, whose callback jumps to
     * chapter 5.
     */
    public final void onChapterItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (pageLoader == null) {
            return;
        }
        if (netError) {
            ToastUtil.show(getString(R.string.net_error));

            return;
        }
        BookChapterInfoBean.Record record = (BookChapterInfoBean.Record) adapter.getData().get(position);

        if (record.getChapterNum() > freeChapterNum && freeChapterNum > 0) {
            GuideDialog.show2(this, false, freeChapterNum, new ChapterJumpCallback(this));
            return;
        }
        MobclickAgent.onPageEnd(StringDecoder.decode(new byte[]{}, new byte[]{}));
        closeDrawer();
        // The adapter position doubles as the loader's chapter index, because both come from the
        // same record list.
        pageLoader.skipToChapter(position);
    }

    /**
     * Builds collBook and picks a starting index. With no jump target it uses the saved reading
     * record, if there is one. With a jump target it uses the book's chapterNum minus one and
     * falls back to the saved record; for example, chapterNum 12 gives chapterPos 11. The index
     * goes into collBook's last chapter before the loader is built from it. The opening event is
     * sent only on the first call, while bookInfo is still null.
     */
    @Override
    public void showBookInfo(BookInfoBean bookInfoBean) {
        collBook = BookConverter.toCollBook(bookInfoBean);
        if (bookInfo == null) {
            EventTracker.reportTripleEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), bookInfoBean.getNovelName(), StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        bookInfo = bookInfoBean;
        if (TextUtils.isEmpty(AppState.jumpTarget)) {
            if (BookRepository.getInstance().getBookRecord(bookInfoBean.getId()) != null) {
                chapterPos = BookRepository.getInstance().getBookRecord(bookInfoBean.getId()).getChapter();
                collBook.setLastChapter("" + BookRepository.getInstance().getBookRecord(bookInfoBean.getId()).getChapter());
            }
        } else {
            if (bookInfo.getChapterNum() > 0) {
                chapterPos = Math.max(bookInfo.getChapterNum() - 1, 0);
            } else if (BookRepository.getInstance().getBookRecord(bookInfoBean.getId()) != null) {
                chapterPos = BookRepository.getInstance().getBookRecord(bookInfoBean.getId()).getChapter();
            }
        }
        collBook.setLastChapter("" + chapterPos);
        saveOnPause = true;
        // From here on, the pageLoader and collBook that later callbacks use without checks exist.
        presenter.buyChapter(bookId);
        initPageLoader();
        // The book id must parse as an int; parseInt throws otherwise.
        new ReadRecordHelper().startReading(Integer.parseInt(bookInfoBean.getId()));
        new ReadRecordHelper().addHistory(Integer.parseInt(bookInfoBean.getId()));
        voiceView.setVisibility(bookInfoBean.getVoiceStatus() == 1 ? View.VISIBLE : View.GONE);
    }

    /**
     * Acts on the loader only when it reports page status 1. A queued open is dropped first, so at
     * most one is pending. Empty content marks the chapter empty, and non-empty content queues
     * openChapter through uiHandler. Empty content also shows a toast whatever the status.
     */
    @Override
    public void showBookContent(BookContentBean bookContentBean) {
        bookContent = bookContentBean;
        if (pageLoader.getPageStatus() == 1) {
            uiHandler.removeMessages(2);
            if (TextUtils.isEmpty(bookContentBean.getChapterDetail())) {
                pageLoader.chapterEmpty();
            } else {
                uiHandler.sendEmptyMessage(2);
            }
        }
        if (TextUtils.isEmpty(bookContentBean.getChapterDetail())) {
            ToastUtil.show(StringUtils.getStringRes(R.string.no_book));
        }
    }

    /**
     * Shows the pay panel for the app mode: the black-version panel or the regular one. Each is
     * given the book, the current chapterId, the one-based chapter number chapterPos + 1 and the
     * chapter records, so chapterInfo must already be set. Both listeners act alike: a background
     * tap toggles the bars, close hides the panel, a successful unlock marks the chapter unlocked,
     * rechecks its limits and reopens chapterPos, and web buy opens the purchase page.
     */
    @Override
    public void showBookPrice(VideoPrice videoPrice) {
        this.videoPrice = videoPrice;
        if (AppState.blackVersion) {
            payLayoutBlack.setVisibility(View.VISIBLE);
            payLayoutBlack.bindActivityLifecycle(getLifecycle());
            payLayoutBlack.showBuyLayout(AppState.chineseMode ? bookInfo.getNovelName() : bookInfo.getUyghurNovelName(), Integer.parseInt(bookInfo.getId()), this.chapterId, videoPrice, bookInfo.getBillingRule(), chapterPos + 1, false, chapterInfo.getRecords());
            payLayoutBlack.setClickListener(new MyPayLayoutToBlackVersion.PayClickListener() {
                @Override
                public void clickBg() {
                    toggleBars(false);
                }

                @Override
                public void close() {
                    payLayoutBlack.setVisibility(View.GONE);
                }

                @Override
                public void unLockSuc() {
                    chapterUnlocked = true;
                    presenter.getLimitsOfBook(chapterId);
                    pageLoader.skipToChapter(chapterPos);
                }

                @Override
                public void toWebBuyPage() {
                    goToWebBuy();
                }
            });
        } else {
            payLayout.setVisibility(View.VISIBLE);
            payLayout.bindActivityLifecycle(getLifecycle());
            // The last argument is true only while the guide overlay is not visible.
            payLayout.showBuyLayout(AppState.chineseMode ? bookInfo.getNovelName() : bookInfo.getUyghurNovelName(), bookInfo.getNovelName() ,Integer.parseInt(bookInfo.getId()), this.chapterId, videoPrice, bookInfo.getAdRule(), bookInfo.getBillingRule(), chapterPos + 1, false, false, nightMode, null, chapterInfo.getRecords(), guide_iv.getVisibility() != View.VISIBLE);
            payLayout.setClickListener(new MyPayLayout.PayClickListener() {

                @Override
                public void clickBg() {
                    toggleBars(false);
                }

                @Override
                public void close() {
                    payLayout.setVisibility(View.GONE);
                }

                @Override
                public void unLockSuc() {
                    chapterUnlocked = true;
                    presenter.getLimitsOfBook(chapterId);
                    pageLoader.skipToChapter(chapterPos);
                }

                @Override
                public void toWebBuyPage() {
                    goToWebBuy();
                }
            });
        }

    }

    /**
     * skipResume stops onPause and onResume from tracking the page or restarting the timer around
     * the web purchase page.
     */
    public final void goToWebBuy() {
        skipResume = true;
        WebNavigator.startWebPageSimple(BookReadActivity.this, AppState.webBuyUrl,
                "",
                StringDecoder.decode(new byte[]{}, new byte[]{}),
                UserSession.Companion.getInstance().getUserInfo().getScore(),
                bookInfo.getNovelName(), 2,
                Integer.parseInt(bookInfo.getId()), false);
    }

    @Override
    public void onNetworkError() {
        showNetError();
    }

    /**
     * Sets netError and shows the error overlay with an image for the current language. The retry
     * button hides the overlay only after the network listener has cleared netError.
     */
    public void showNetError() {
        netError = true;
        binding.layoutNetError.getRoot().setVisibility(View.VISIBLE);
        binding.layoutNetError.errorImage.setImageResource(AppState.chineseMode ?
                R.drawable.net_error_zh : R.drawable.net_error_wei);

        binding.layoutNetError.retryButton.setOnClickListener(this::onRetryNetwork);
    }

    /**
     * Pauses the regular pay panel, scrolls the catalog to the loader's chapter, flips the bars
     * and opens the drawer, starting its analytics page; closeDrawer ends that page.
     */
    public final void onCatalogClick(View view) {
        if (pageLoader == null) {
            return;
        }
        if (payLayout != null) {
            payLayout.onPause();
        }
        binding.readIvCategory.scrollToPosition(pageLoader.getChapterPos());
        toggleBars(true);
        drawerLayout.openDrawer(Gravity.START);
        MobclickAgent.onPageStart(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public final void toggleMenuPanel(View view) {
        menuPanel.setVisibility(menuPanel.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }

    public final void onNightClick(View view) {
        if (pageLoader == null) {
            return;
        }
        // The new mode goes to the loader and the button label; this method does not store it in
        // the settings.
        nightMode = !nightMode;
        pageLoader.setNightMode(nightMode);
        updateNightButton();
    }

    /**
     * The current size is read from the label, not from a field. Sizes above 30 are rejected, and
     * the loader receives the value converted by sp2px. Example: label 30 gives 31, so nothing
     * changes.
     */
    public final void onFontIncrease(View view) {
        if (pageLoader == null) {
            return;
        }
        int size = Integer.parseInt(typeFaceNumTv.getText().toString()) + 1;
        if (size > 30) {
            return;
        }
        typeFaceNumTv.setText("" + size);
        pageLoader.setTextSize(DensityUtils2.sp2px(size));
    }

    /**
     * Sizes below 15 are rejected: label 15 gives 14, so nothing changes.
     */
    public final void onFontDecrease(View view) {
        if (pageLoader == null) {
            return;
        }
        int size = Integer.parseInt(typeFaceNumTv.getText().toString()) - 1;
        if (size < 15) {
            return;
        }
        typeFaceNumTv.setText("" + size);
        pageLoader.setTextSize(DensityUtils2.sp2px(size));
    }

    /**
     * Changes the title language, then rebuilds the chapter list with the new titles. An empty
     * list stops here; otherwise the current chapter is opened again.
     */
    public final void onTranslateChanged(RadioGroup group, int checkedId) {
        if (pageLoader == null) {
            return;
        }
        if (checkedId == R.id.translate_wy_rb) {
            AppState.translateToUyghur = true;
        } else if (checkedId == R.id.translate_zh_rb) {
            AppState.translateToUyghur = false;
        }
        if (applyChapterList(chapterAdapter.getData())) {
            return;
        }
        pageLoader.skipToChapter(pageLoader.getChapterPos());
    }

    /**
     * The left-right button maps to COVER and up-down to SCROLL; any other id stays at SIMULATION.
     */
    public final void onPageModeChanged(RadioGroup group, int checkedId) {
        if (pageLoader == null) {
            return;
        }
        PageMode newMode = PageMode.SIMULATION;
        switch (checkedId) {
            case R.id.read_page_simulation_rb:
                newMode = PageMode.SIMULATION;
                break;
            case R.id.read_page_left_right_rb:
                newMode = PageMode.COVER;
                break;
            case R.id.read_page_up_down_rb:
                newMode = PageMode.SCROLL;
                break;
        }
        pageLoader.setPageMode(newMode);
    }

    public final void onDrawerCloseClick(View view) {
        closeDrawer();
    }

    /**
     * Hides the overlay only once the network listener has reported a connection, and reloads data
     * only if book details never arrived.
     */
    public final void onRetryNetwork(View view) {
        if (!netError) {
            binding.layoutNetError.getRoot().setVisibility(View.GONE);
            if (bookInfo == null) {
                loadData();
            }
        } else {
            ToastUtil.show(getString(R.string.net_error));
        }
    }

    public final void onGuideClick(View view) {
        guide_iv.setVisibility(View.GONE);
        PreferenceStore.getInstance().putBoolean(AppState.showGuideKey, false);
    }

    /**
     * pendingReload makes the next showChapterInfo only refresh the chapter list instead of
     * repositioning.
     */
    public final void onUnlockEvent(UnlockEvent event) {
        pendingReload = true;
        presenter.buyChapter(Integer.parseInt(bookInfo.getId()));
    }

    /**
     * Resets the bottom menu's background, text colours and icons to their day look.
     */
    public final void applyDayTheme() {
        menuLayout.setBackgroundColor(ColorResolver.getColor(R.color.color_ebf5e6));
        directoryView.setTextColor(ColorResolver.getColor(R.color.color_666666));
        directoryView.setCompoundDrawablesWithIntrinsicBounds(null, IconResolver.getDrawable(R.drawable.read_directory_ico), null, null);
        nightView.setText(StringUtils.getStringRes(R.string.night));
        nightView.setTextColor(ColorResolver.getColor(R.color.color_666666));
        nightView.setCompoundDrawablesWithIntrinsicBounds(null, IconResolver.getDrawable(R.drawable.read_night_ico), null, null);
        settingView.setTextColor(ColorResolver.getColor(R.color.color_666666));
        settingView.setCompoundDrawablesWithIntrinsicBounds(null, IconResolver.getDrawable(R.drawable.read_set_ico), null, null);
    }

    /**
     * In night mode only the night button's label and icon change; day mode reapplies the whole
     * day theme first.
     */
    public final void updateNightButton() {
        if (nightMode) {
            nightView.setText(StringUtils.getStringRes(R.string.day));
            nightView.setCompoundDrawablesWithIntrinsicBounds(null, IconResolver.getDrawable(R.drawable.read_day_ico), null, null);
        } else {
            applyDayTheme();
            nightView.setText(StringUtils.getStringRes(R.string.night));
        }

    }

    /**
     * Checks the radio button that matches the page mode read in initParams.
     */
    public final void updateModeRadio() {
        switch (pageMode) {
            case SIMULATION:
                readPageSimulationRb.setChecked(true);
                break;
            case COVER:
                readPageLeftRightRb.setChecked(true);
                break;
            case SCROLL:
                readPageUpDownRb.setChecked(true);
                break;
            default:
                break;
        }
    }

    /**
     * Always marks the chapter unlocked and reports any reading time collected so far. True
     * enables the night and settings buttons, the listen button (when voice status is 1) and the
     * translation controls outside the black version. It also starts a new reading timer, tears
     * down both pay panels and calls buyChapter. False greys out those tools and calls
     * loadChapterRange for the current chapterId.
     */
    @Override
    public void showFavoriteState(boolean hasFavorite) {
        chapterUnlocked = true;
        loadSuccess = hasFavorite;
        saveReadTime();
        if (hasFavorite) {
            startReadTimer();
            binding.readLlBottomMenuBg.setVisibility(View.VISIBLE);
            nightView.setEnabled(true);
            settingView.setEnabled(true);

            nightView.setTextColor(ColorResolver.getColor(R.color.color_666666));
            settingView.setTextColor(ColorResolver.getColor(R.color.color_666666));

            if (!nightMode) {
                nightView.setCompoundDrawablesWithIntrinsicBounds(null, IconResolver.getDrawable(R.drawable.read_night_ico), null, null);
            }
            settingView.setCompoundDrawablesWithIntrinsicBounds(null, IconResolver.getDrawable(R.drawable.read_set_ico), null, null);
        } else {
            nightView.setEnabled(false);
            settingView.setEnabled(false);
            nightView.setTextColor(ColorResolver.getColor(R.color.color_99666666));
            settingView.setTextColor(ColorResolver.getColor(R.color.color_99666666));
            if (!nightMode) {
                nightView.setCompoundDrawablesWithIntrinsicBounds(null, IconResolver.getDrawable(R.drawable.read_night_enable), null, null);
            }
            settingView.setCompoundDrawablesWithIntrinsicBounds(null, IconResolver.getDrawable(R.drawable.read_setting_enable), null, null);

        }
        voiceView.setVisibility(bookInfo.getVoiceStatus() == 1 && hasFavorite ? View.VISIBLE : View.GONE);


        rgTranslate.setVisibility(hasFavorite && !AppState.blackVersion ? View.VISIBLE : View.GONE);
        binding.translateTipsTv.setVisibility(!hasFavorite || AppState.blackVersion ? View.GONE : View.VISIBLE);

        if (hasFavorite) {
            payLayout.setVisibility(View.GONE);
            payLayout.onDestroy();
            payLayoutBlack.setVisibility(View.GONE);
            payLayoutBlack.onDestroy();
            presenter.buyChapter(Integer.parseInt(bookInfo.getId()));

        } else {
            presenter.loadChapterRange(Integer.parseInt(bookInfo.getId()), chapterId);
        }
    }

    /**
     * The adapter is created empty; showChapterInfo and applyChapterList fill it.
     */
    public final void initChapterList() {
        chapterAdapter = new ChapterListAdapter();
        binding.readIvCategory.setAdapter(chapterAdapter);
        binding.readIvCategory.setNestedScrollingEnabled(true);
    }

    /**
     * Loads the four slide animations on the first call only, because later calls see topInAnim
     * set. The exit animations are shortened to 200 ms.
     */
    public final void initAnimations() {
        if (topInAnim != null) {
            return;
        }
        topInAnim = AnimationUtils.loadAnimation(this, R.anim.slide_top_in);
        topOutAnim = AnimationUtils.loadAnimation(this, R.anim.slide_top_out);
        bottomInAnim = AnimationUtils.loadAnimation(this, R.anim.slide_bottom_in);
        bottomOutAnim = AnimationUtils.loadAnimation(this, R.anim.slide_bottom_out);
        topOutAnim.setDuration(200);
        bottomOutAnim.setDuration(200);
    }

    /**
     * Returns true only when the bars were visible and have just been hidden.
     */
    public final boolean hideBarsIfShown() {
        onMenuHidden();
        if (appBarLayout.getVisibility() == View.VISIBLE) {
            toggleBars(true);
            return true;
        }
        return false;
    }

    /**
     * Chooses by the app bar's visibility, and the bottom bar follows it. Hiding also closes the
     * settings panel and the page tip. hideMenuPanel only decides whether onMenuHidden runs.
     */
    public final void toggleBars(boolean hideMenuPanel) {
        initAnimations();

        if (appBarLayout.getVisibility() == View.VISIBLE) {
            menuPanel.setVisibility(View.GONE);
            appBarLayout.startAnimation(topOutAnim);
            bottomLayout.startAnimation(bottomOutAnim);
            appBarLayout.setVisibility(View.GONE);
            bottomLayout.setVisibility(View.GONE);
            tv_page_tip.setVisibility(View.GONE);
            if (hideMenuPanel) {
                onMenuHidden();
            }
        } else {
            appBarLayout.setVisibility(View.VISIBLE);
            bottomLayout.setVisibility(View.VISIBLE);
            appBarLayout.startAnimation(topInAnim);
            bottomLayout.startAnimation(bottomInAnim);
            onMenuShown();
        }
    }

    /**
     * Cancels any running timer first, so only one counts at a time. Counting starts after one
     * second and runs on the Timer's own thread.
     */
    public final void startReadTimer() {
        if (readTimer != null) {
            readTimer.cancel();

        }

        // 每秒累计阅读时长
        readTimer = new Timer();
        readTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                readSeconds++;
            }
        }, 1000L, 1000L);
    }

    /**
     * Saves the read position whenever a book has loaded, even when tracking is skipped. Reading
     * time is reported, and the timer stopped, only when tracking runs.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (saveOnPause) {
            pageLoader.saveRecord();
        }
        if (AppState.skipPageTracking || skipResume) {
            return;
        }

        MobclickAgent.onPageEnd(StringDecoder.decode(new byte[]{}, new byte[]{}));
        saveReadTime();
    }

    /**
     * The share-thanks toast shows when a share happened and is not suppressed. Both flags are
     * cleared only once access was granted. The timer restarts only after the first chapter change
     * and with access granted.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (AppState.skipPageTracking) {
            return;
        }
        if (skipResume) {
            skipResume = false;
            return;
        }
        if (AppState.shared && !AppState.shareToastSuppressed) {
            ToastUtil.show(getString(R.string.share_thank));
        }
        if (loadSuccess) {
            AppState.shared = false;
            AppState.shareToastSuppressed = false;
        }
        MobclickAgent.onPageStart(StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (bookInfo != null) {
            EventTracker.reportTripleEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), bookInfo.getNovelName(), StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        if (!restoreProgress && loadSuccess) {
            startReadTimer();
        }
    }

    /**
     * Reports and resets the reading time before opening the listening screen for this book.
     */
    private void openListenPage() {
        saveReadTime();
        if (bookInfo != null) {
            BookListenActivityNew.launch(this, bookId, false);
            EventTracker.reportTripleAlt(StringDecoder.decode(new byte[]{}, new byte[]{}), bookInfo.getNovelName(), StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Zero seconds reports nothing and leaves the timer running. Otherwise the seconds are
     * reported against the book name, the timer is stopped and the count reset, so a caller that
     * keeps reading must call startReadTimer again.
     */
    private void saveReadTime() {
        if (readSeconds == 0) {
            return;
        }
        EventTracker.reportPairIntEvent(bookInfo.getNovelName(), StringDecoder.decode(new byte[]{}, new byte[]{}), readSeconds);
        if (readTimer != null) {
            readTimer.cancel();
            readTimer = null;
        }
        readSeconds = 0;
    }

    @Override
    public BookChapterPresenter createPresenter() {
        return new BookPresenter();
    }

    @Override
    public ReadPageBinding createBinding(View rootView) {
        return ReadPageBinding.bind(rootView);
    }


    /**
     * Back first closes an open drawer, and the black version finishes at once. Otherwise a stored
     * counter plus one is compared with 3. Below 3, or with notifications enabled, or with the
     * share flag set, the screen finishes. Otherwise the notification dialog shows and finishing
     * waits for it to be dismissed. Example: stored 1 gives 2 and finishes, while stored 2 gives 3
     * and shows the dialog.
     */
    @Override
    public void onBackPressed() {
        if (closeDrawer()) {
            return;
        }
        if (AppState.blackVersion) {
            finishWithResult();
            return;
        }
        int initSum = 3;
        int launchCount = PreferenceStore.getInstance().getInt(AppState.exitCountKey, 0) + 1;
        PushAgent pushMsg = PushAgent.getInstance(BookReadActivity.this);

        if (launchCount < initSum || pushMsg.isNotificationEnabled() || new UserStateCache().isShareFlagSet()) {
            finishWithResult();
        } else {

            if (payLayout != null) {
                payLayout.onPause();
            }
            NotificationDialog.show(this, new NotificationDialog.Listener() {
                @Override
                public void dismiss() {
                    finishWithResult();
                }
            });
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Logs the app bar's measured height each time window focus changes.
        LogUtils.dTag(LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + appBarLayout.getMeasuredHeight());
    }

    /**
     * Scans in list order and returns the chapter number, not the index, of the first record with
     * unlock status 0. Returns -1 when none is locked or the list is empty.
     */
    private int findFirstLockedChapterNum(List<BookChapterInfoBean.Record> records) {
        for (BookChapterInfoBean.Record r : records) {
            if (r.getUnlockStatus() == 0) {
                return r.getChapterNum();
            }
        }
        return -1;
    }

    /**
     * Returns true and changes nothing for a null or empty list, and returns false after
     * rebuilding the loader's chapters. Each record becomes a chapter titled in the chosen
     * language, with its record id as the link. When a record's number equals collBook's last
     * chapter, that value becomes the record's one-based position, capped by a non-negative
     * freeChapterNum. Example: "3" found at the 3rd record with freeChapterNum 2 becomes "2".
     */
    public final boolean applyChapterList(List<BookChapterInfoBean.Record> records) {
        if (records != null && records.size() > 0) {
            chapterAdapter.setNewData(records);
            List<BookChapterBean> bookChapters = new ArrayList<>();
            int i = 0;

            for (BookChapterInfoBean.Record record : records) {
                BookChapterBean bean = new BookChapterBean();
                bean.setTitle(AppState.translateToUyghur ? record.getUyghurChapterName() : record.getChapterName());
                bean.setBookId(bookId + "");
                bean.setLink(record.getId() + "");
                bean.setUnreadble(false);
                bookChapters.add(bean);
                ++i;
                if (record.getChapterNum() == Integer.parseInt(collBook.getLastChapter())) {
                    collBook.setLastChapter("" + (freeChapterNum >= 0 ? Math.min(i, freeChapterNum) : i));
                }
            }

            // Titles reach the loader through its collBook; refreshChapterList then applies them.
            pageLoader.getCollBook().setBookChapters(bookChapters);
            pageLoader.refreshChapterList();
            return false;
        }
        return true;
    }

    /**
     * Stores the info and fills the catalog. After an unlock it only rebuilds the loader's
     * chapters.
     */
    @Override
    public void showChapterInfo(BookChapterInfoBean info) {
        chapterInfo = info;

        chapterAdapter.setNewData(info.getRecords());
        if (pendingReload) {
            pendingReload = false;
            applyChapterList(info.getRecords());
            return;
        }

        binding.chapterNumTv.setText(String.format(ResourceUtils.getString(R.string.total_chapter_num), info.getTotal()));
        // Computed before the restore below, which caps the position with it.
        freeChapterNum = findFirstLockedChapterNum(info.getRecords());

        // Runs only before the first chapter change. Example: chapters numbered 1 to 10, chapter 4
        // locked, and saved chapterPos 7. The cap is index 3, so chapterPos becomes 3. Number 4 is
        // then found at index 3, which sets chapterId and jumps to chapter 3.
        if (restoreProgress) {
            // The cap is the index of the first locked chapter. If that number is not in the list,
            // the cap stays at chapterPos, so nothing changes.
            if (freeChapterNum >= 0) {
                int maxAllowed = chapterPos;
                if (info.getRecords().size() > 0) {
                    for (int i = 0; i < info.getRecords().size(); i++) {
                        if (info.getRecords().get(i).getChapterNum() == freeChapterNum) {
                            maxAllowed = i;
                            break;
                        }
                    }
                }
                chapterPos = Math.min(chapterPos, maxAllowed);
                chapterPos = Math.max(chapterPos, 0);
            }

            // Treats chapterPos + 1 as a chapter number and converts it to a record index. If no
            // record matches, chapterPos is kept as it is.
            if (info.getRecords().size() > 0) {
                int i;

                for (i = 0; i < info.getRecords().size(); ++i) {
                    if (info.getRecords().get(i).getChapterNum() == (chapterPos + 1)) {
                        chapterPos = i;
                        chapterId = info.getRecords().get(i).getId();
                        break;
                    }
                }
                collBook.setLastChapter(chapterPos + "");
                pageLoader.skipToChapter(Integer.parseInt(collBook.getLastChapter()));
            }
        }

        // An empty record list stops here.
        if (applyChapterList(info.getRecords())) return;

        // 目录获取完成后，跳转到阅读记录的章节上
        if (!TextUtils.isEmpty(collBook.getLastChapter()) &&
                !TextUtils.equals(StringDecoder.decode(new byte[]{}, new byte[]{}), collBook.getLastChapter()) && restoreProgress) {
            // restoreProgress is still true here only if the loader has not yet reported a chapter
            // change.
            pageLoader.skipToChapter(Integer.parseInt(collBook.getLastChapter()));
        }
    }

    /**
     * When the loader reports page status 1, the current chapter is shown as failed through
     * chapterError.
     */
    @Override
    public void onPurchaseDone() {
        if (pageLoader.getPageStatus() == 1) {
            pageLoader.chapterError();
        }
    }
}
