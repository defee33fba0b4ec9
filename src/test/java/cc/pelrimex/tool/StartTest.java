/*
 * Launches SplashActivity with a launcher intent and follows every activity it starts, building
 * each one with Robolectric, until a MainActivity shows home pages from the backend. Each loop
 * step agrees to a privacy dialog, logs other dialogs once, sleeps for requests on io threads and
 * then advances the main looper by 500 ms. The test then waits for the home cards and pictures,
 * saves the screen and compares the centre pixels of the tab icons. open and save print and write
 * a PNG for each screen.
 */
package cc.pelrimex.tool;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import backend.Backend;
import cc.pelrimex.tool.model.bean.HomePageBean;
import dialog.PrivacyDialog;
import cc.pelrimex.tool.ui.activity.MainActivity;
import cc.pelrimex.tool.ui.activity.SplashActivity;

/**
 * The start: the Application from the manifest, the launcher SplashActivity through its own flow
 * to MainActivity, with the backend stand-in running. Prints each screen that opens and saves a
 * picture of each under target/screens/. README's start command runs this class.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {
    static {
        // Set in a static block so the address exists before any app code runs in this class.
        System.setProperty("backend.url", Backend.start());
    }

    @Test
    public void launcherReachesMainActivityTabs() throws Exception {
        // The same intent a launcher sends, so SplashActivity receives the launcher action and
        // category.
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(RuntimeEnvironment.getApplication(), SplashActivity.class.getName());
        Activity current = open(Robolectric.buildActivity(SplashActivity.class, launch));
        Dialog shown = null;
        // At most 150 steps, each 100 ms of real sleep plus 500 ms of looper time, before the
        // assertion below reports the last screen.
        for (int step = 0; step < 150 && !showsHomePages(current); step++) {
            Dialog dialog = ShadowDialog.getLatestDialog();
            // The privacy dialog is answered each time it shows. Other dialogs are only logged.
            if (dialog instanceof PrivacyDialog && dialog.isShowing()) {
                System.out.println("dialog: privacy, agree");
                dialog.findViewById(R.id.confirm_btn).performClick();
            } else if (dialog != null && dialog.isShowing() && dialog != shown) {
                System.out.println("dialog: " + dialog.getClass().getName());
                shown = dialog;
            }
            Thread.sleep(100); // the app's requests run on Rx's io threads, in real time
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            // Robolectric records started activities instead of launching them. Each recorded
            // intent is built and opened here so the flow moves on.
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                // asSubclass throws if the intent names a class that is not an Activity.
                Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                current = open(Robolectric.buildActivity(type, next));
            }
        }
        assertTrue("MainActivity was not reached; last screen: " + current, current instanceof MainActivity);
        MainActivity main = (MainActivity) current;
        assertNotNull(main.binding);
        assertTrue("no tabs from the backend's home bar", main.binding.tabLayout.getTabCount() > 0);
        assertNotNull("no home page", main.getHomeFragment());
        List<HomePageBean> pages = main.getHomeFragment().getHomePages();
        assertTrue("the home page has no pages from the backend", pages != null && !pages.isEmpty());
        for (HomePageBean page : pages) {
            System.out.println("home page tab: " + page.getName());
        }
        TabLayout bar = main.binding.tabLayout;
        // The first 20 steps always run so the cards settle. After that the loop stops once all
        // pictures show, at 60 steps at most.
        for (int step = 0; step < 60 && (step < 20 || !picturesShow(main)); step++) { // the cards and their pictures load
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        }
        // Saving again overwrites MainActivity.png with the loaded state.
        save(main);
        View poster = main.findViewById(R.id.poster_view_model3);
        // A width above 1 px and a height greater than the width mean the poster is laid out in
        // portrait shape.
        assertTrue("the home cards' posters show", poster != null && poster.getWidth() > 1 && poster.getHeight() > poster.getWidth());
        assertTrue("the poster's and the bar's pictures arrived", picturesShow(main));
        Integer selected = null; // the bar's icons: the selected tab's unlike the others'
        Set<Integer> others = new HashSet<>();
        for (int i = 0; i < bar.getTabCount(); i++) {
            SimpleDraweeView icon = bar.getTabAt(i).getCustomView().findViewById(R.id.tab_sv);
            // Each tab icon is drawn into its own bitmap to read its centre pixel. A zero-sized
            // icon would make createBitmap throw.
            Bitmap drawn = Bitmap.createBitmap(icon.getWidth(), icon.getHeight(), Bitmap.Config.ARGB_8888);
            icon.draw(new Canvas(drawn));
            int colour = drawn.getPixel(icon.getWidth() / 2, icon.getHeight() / 2);
            if (i == bar.getSelectedTabPosition()) selected = colour; else others.add(colour);
        }
        // Passes only if there are other tabs and none of them shares the selected tab's centre
        // colour.
        assertTrue("the selected tab's icon stands out", selected != null && !others.isEmpty() && !others.contains(selected));
    }

    private static boolean picturesShow(MainActivity main) {
        View poster = main.findViewById(R.id.poster_view_model3);
        // True only if the poster exists and has an image, and the loop below keeps it true only
        // if every tab icon has one too.
        boolean shown = poster != null && ((SimpleDraweeView) poster.findViewById(R.id.poster_sv)).getHierarchy().hasImage();
        TabLayout bar = main.binding.tabLayout;
        for (int i = 0; i < bar.getTabCount(); i++) {
            shown &= ((SimpleDraweeView) bar.getTabAt(i).getCustomView().findViewById(R.id.tab_sv)).getHierarchy().hasImage();
        }
        return shown;
    }

    private static boolean showsHomePages(Activity activity) {
        // A finishing MainActivity does not count, so the loop keeps going.
        if (!(activity instanceof MainActivity) || activity.isFinishing()) return false;
        MainActivity main = (MainActivity) activity;
        return main.getHomeFragment() != null && main.getHomeFragment().getHomePages() != null
                && !main.getHomeFragment().getHomePages().isEmpty();
    }

    private static Activity open(ActivityController<? extends Activity> controller) throws Exception {
        Activity activity = controller.setup().get();
        // Runs the work posted during setup, so the saved picture shows the screen's first
        // content.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("screen: " + activity.getClass().getName());
        save(activity);
        return activity;
    }

    private static void save(Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        // Falls back to 1080 × 1920 when the decor view is not laid out yet, since createBitmap
        // rejects zero sizes.
        int w = root.getWidth() > 0 ? root.getWidth() : 1080, h = root.getHeight() > 0 ? root.getHeight() : 1920;
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        // One file per activity class name, so a later save of the same class overwrites the
        // earlier picture.
        try (FileOutputStream out = new FileOutputStream(new File(dir, activity.getClass().getSimpleName() + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
