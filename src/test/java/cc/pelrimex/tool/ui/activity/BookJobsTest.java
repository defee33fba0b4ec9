package cc.pelrimex.tool.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Looper;
import android.view.ViewGroup;

import com.blankj.utilcode.util.Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.greenrobot.greendao.database.StandardDatabase;
import androidx.test.platform.app.InstrumentationRegistry;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.jump.JumpHandler;
import app.support.ImageCacheInit;
import backend.Backend;
import cc.pelrimex.tool.R;
import cc.pelrimex.tool.model.bean.HomeModelBean;
import cc.pelrimex.tool.model.bean.queryBean.AdUnlockParam;
import cc.pelrimex.tool.model.gen.BookRecordBeanDao;
import cc.pelrimex.tool.model.gen.DaoMaster;
import cc.pelrimex.tool.model.remote.RemoteRepository;
import cc.pelrimex.tool.service.BookListenService;
import cc.pelrimex.tool.widget.page.PageLoaderNew;
import cc.pelrimex.tool.widget.page.PageViewNew;
import support.AppConfig;

/**
 * Novels to read and to listen to, as the app joins them: a card of the home page's novel tab
 * (JumpHandler, as the card providers call it) opens the reader; the reader's listen button opens
 * the listening screen. The backend stand-in answers.
 */
@RunWith(RobolectricTestRunner.class)
public class BookJobsTest {
    private static final String BASE = Backend.start();

    static {
        System.setProperty("backend.url", BASE);
    }

    @Before
    public void createTheBookDatabase() {
        Utils.init(RuntimeEnvironment.getApplication()); // the database and settings are this test's application's
        // DaoMaster can't create it here: its create-table SQL is hidden (""), see BookStorageTest
        SQLiteDatabase db = RuntimeEnvironment.getApplication().openOrCreateDatabase("book.db", Context.MODE_PRIVATE, null);
        BookRecordBeanDao.createTable(new StandardDatabase(db), true);
        db.setVersion(DaoMaster.SCHEMA_VERSION);
        db.close();
    }

    private static BookReadActivity openReader() {
        return openReader(0);
    }

    /** Opens a card of the backend's novel page as the home page's card click does. */
    private static BookReadActivity openReader(int card) {
        HomeModelBean model = RemoteRepository.getInstance().getHomeModelData("novel").blockingGet().get(0);
        Activity home = Robolectric.buildActivity(Activity.class).setup().get(); // the screen the card is on
        userPause();
        JumpHandler.jump(home, model.getCommonResourceList().get(card), model, "");
        BookReadActivity reader = (BookReadActivity) open();
        waitFor(() -> reader.pageLoader != null && reader.pageLoader.getPageStatus() == PageLoaderNew.STATUS_FINISH);
        return reader;
    }

    @Test
    public void aNovelCardOpensTheReaderOnTheBackendsChapterText() {
        BookReadActivity reader = openReader();
        List<String> drawn = new ArrayList<>();
        PageViewNew page = (PageViewNew) ((ViewGroup) reader.findViewById(R.id.pageview_container)).getChildAt(0);
        page.draw(new Canvas(Bitmap.createBitmap(Math.max(1, page.getWidth()), Math.max(1, page.getHeight()), Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                drawn.add(text);
            }
        });
        assertTrue("page shows " + drawn, String.join("", drawn).contains("丝路商人，第1章，第1段。驼铃声在沙丘间回荡"));
        reader.directoryView.performClick(); // the contents button opens the chapter drawer; its rows show
        assertTrue(((androidx.recyclerview.widget.RecyclerView) reader.findViewById(R.id.read_iv_category)).getChildCount() > 0);
    }

    @Test
    public void theReadersSettingsLastIntoTheNextBookOpened() {
        BookReadActivity reader = openReader();
        int size = Integer.parseInt(reader.typeFaceNumTv.getText().toString());
        reader.nightView.performClick();
        reader.findViewById(R.id.typeface_add_tv).performClick();
        reader.readPageUpDownRb.performClick();
        reader.finish();

        BookReadActivity again = openReader();
        assertEquals(reader.getString(R.string.day), again.nightView.getText().toString()); // night mode offers day
        assertEquals(String.valueOf(size + 1), again.typeFaceNumTv.getText().toString());
        assertTrue(again.readPageUpDownRb.isChecked());
    }

    @Test
    public void theReadersListenButtonHandsTheChaptersVoiceToThePlayer() {
        List<DataSource> played = new ArrayList<>();
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            played.add(source);
            return new ShadowMediaPlayer.MediaInfo(30_000, 0);
        });
        openTheListeningPage();
        waitFor(() -> !played.isEmpty());
        assertEquals(DataSource.toDataSource(BASE + "media/novel/401/1-woman.mp3"), played.get(0));
    }

    @Test
    public void aChaptersVoiceThatCantBeOpenedIsToldOnTheListeningPage() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(30_000, 0));
        ShadowMediaPlayer.addException(DataSource.toDataSource(BASE + "media/novel/401/1-woman.mp3"), new IOException("unreachable"));
        AccountJobsTest.asANewProcess();
        BookListenActivity page = openTheListeningPage();
        waitFor(() -> page.getString(R.string.no_voice).equals(AccountJobsTest.toast()));
    }

    /** Taps the reader's listen button, the listening service bound as the system binds it. */
    private static BookListenActivity openTheListeningPage() {
        // the system's side of binding: the app's own listening service
        BookListenService service = Robolectric.buildService(BookListenService.class).create().get();
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), BookListenService.class), service.onBind(null));

        ImageCacheInit.INSTANCE.init(RuntimeEnvironment.getApplication()); // as Splash does once the terms are agreed
        BookReadActivity reader = openReader();
        reader.voiceView.performClick();
        return (BookListenActivity) open();
    }

    @Test
    public void aSignedInReadersRecordReachesTheReadHistory() {
        AccountJobsTest.signIn("13800000404");
        BookReadActivity reader = openReader();
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(reader); // the reader saves its record when left
        waitFor(() -> RemoteRepository.getInstance().getHistoryList(1, 20).blockingGet().getRecords().stream()
                .anyMatch(r -> r.getNovelId() == 401 && r.getNovelChapterId() == 40101));
        AppConfig.token = "";
    }

    @Test
    public void aReaderWhoseChaptersAreAllUnlockedReopensAtItsChapter() {
        AccountJobsTest.signIn("13800000408");
        for (int chapter = 40203; chapter <= 40204; chapter++) { // the second book's locked chapters, unlocked as the ad reward does
            assertTrue(RemoteRepository.getInstance().adUnlock(new AdUnlockParam(1, 2, chapter, chapter, "")).blockingGet());
        }
        BookReadActivity reader = openReader(1);
        reader.pageLoader.skipToChapter(2); // the third chapter, as the contents drawer opens it
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(reader);
        reader.finish();
        BookReadActivity again = openReader(1);
        assertEquals(2, again.pageLoader.getChapterPos());
        assertEquals("2", again.collBook.getLastChapter()); // the chapter it keeps as the last one read
        AppConfig.token = "";
    }

    /** The app ignores a tap within half a second of the last one (RequestThrottle, in real time). */
    static void userPause() {
        try {
            Thread.sleep(500);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** Opens the screen the app asked to start last. */
    static Activity open() {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        try {
            Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(type, next).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The app's requests run on Rx's io threads, in real time. */
    static void waitFor(BooleanSupplier done) {
        for (int step = 0; step < 100 && !done.getAsBoolean(); step++) {
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        }
        assertTrue("timed out", done.getAsBoolean());
    }
}
