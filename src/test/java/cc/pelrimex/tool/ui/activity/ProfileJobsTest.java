package cc.pelrimex.tool.ui.activity;

import static cc.pelrimex.tool.ui.activity.BookJobsTest.open;
import static cc.pelrimex.tool.ui.activity.BookJobsTest.userPause;
import static cc.pelrimex.tool.ui.activity.AccountJobsTest.signIn;
import static cc.pelrimex.tool.ui.activity.BookJobsTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.FileOutputStream;
import java.io.IOException;

import app.dialog.ConfirmDialog2;
import app.dialog.UpdateDialog;
import app.history.MinePageFragment;
import app.history.PersonFragment;
import app.history.ShareFragment;
import app.support.ImageCacheInit;
import backend.Backend;
import cc.pelrimex.tool.R;
import support.AppConfig;
import util.PreferenceStore;

/**
 * The profile tab, settings (log out, the play line) and the update dialog, as the app joins them,
 * with the backend stand-in answering.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileJobsTest {
    static {
        System.setProperty("backend.url", Backend.start());
    }

    @Before
    @After
    public void signedOut() {
        AccountJobsTest.asANewProcess(); // utilcode's network checks and installs ask this test's application too
    }


    private static SettingActivity openSettings() {
        SettingActivity.start(Robolectric.buildActivity(Activity.class).setup().get()); // as the profile's settings icon does
        return (SettingActivity) open();
    }

    @Test
    public void theProfileTabOpensMessagesAndSettings() {
        signIn("13800000901");
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        PersonFragment profile = new PersonFragment(); // MainActivity's profile tab (its home bar kinds are hidden strings)
        main.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, profile).commitNow();
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) ; // what the start opened

        userPause();
        profile.requireView().findViewById(R.id.iv_message).performClick();
        userPause();
        profile.requireView().findViewById(R.id.iv_setting).performClick();
        // taken before either opens: the profile's first language change recreates MainActivity (README, hidden strings)
        Intent settings = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity(); // the latest first
        Intent messages = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MessageActivity.class.getName(), messages.getComponent().getClassName());
        assertEquals(SettingActivity.class.getName(), settings.getComponent().getClassName());
        Robolectric.buildActivity(MessageActivity.class, messages).setup();
        main.pause().stop().destroy();
    }

    @Test
    public void teenModeIsTurnedOffOnlyWithThePasswordItWasTurnedOnWith() {
        FragmentActivity main = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MinePageFragment profile = new MinePageFragment(); // MainActivity's profile tab in its other mode
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, profile).commitNow();
        View teenMode = profile.requireView().findViewById(R.id.teen_mode_tv);
        teenMode.performClick();
        enterTeenModePassword(true, "1234"); // off: the profile asks for a new password, which turns it on

        teenMode.performClick();
        enterTeenModePassword(false, "9999"); // on: the profile asks for the password; a wrong one leaves it on
        teenMode.performClick();
        enterTeenModePassword(false, "1234");
        teenMode.performClick();
        enterTeenModePassword(true, "5678");
    }

    @Test
    public void aCacheClearThatEndsAfterTheProfileIsLeftEndsQuietly() throws InterruptedException {
        ImageCacheInit.INSTANCE.init(RuntimeEnvironment.getApplication()); // as Splash does once the terms are agreed
        FragmentActivity main = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MinePageFragment profile = new MinePageFragment(); // MainActivity's profile tab in its other mode
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, profile).commitNow();
        profile.requireView().findViewById(R.id.clear_cache_tv).performClick(); // clears on a background thread
        main.getSupportFragmentManager().beginTransaction().remove(profile).commitNow(); // the user leaves first
        // the clear succeeds (1), or fails (-1) when the page had gone before it took its context
        for (int step = 0; step < 200 && !profile.uiHandler.hasMessages(1) && !profile.uiHandler.hasMessages(-1); step++) Thread.sleep(50);
        assertTrue(profile.uiHandler.hasMessages(1) || profile.uiHandler.hasMessages(-1));
        shadowOf(Looper.getMainLooper()).idle(); // the result reaches the page that was left
    }

    @Test
    public void aVipEntryWhoseNetworkCheckEndsAfterTheProfileIsLeftEndsQuietly() throws InterruptedException {
        FragmentActivity main = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MinePageFragment profile = new MinePageFragment();
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, profile).commitNow();
        profile.requireView().findViewById(R.id.vip_iv).performClick(); // checks the network on a background thread
        main.getSupportFragmentManager().beginTransaction().remove(profile).commitNow(); // the user leaves first
        for (int step = 0; step < 200 && shadowOf(Looper.getMainLooper()).isIdle(); step++) Thread.sleep(50);
        shadowOf(Looper.getMainLooper()).idle(); // the check's answer reaches the page that was left
        assertEquals(null, shadowOf(main).getNextStartedActivity());
    }

    private static void enterTeenModePassword(boolean settingOne, String password) {
        TeenModePwdActivity screen = (TeenModePwdActivity) open();
        assertEquals(settingOne, screen.isSettingPassword);
        ((EditText) screen.findViewById(R.id.pwd_et)).setText(password);
        screen.findViewById(R.id.sure_tv).performClick();
    }

    @Test
    public void logOutInSettingsSignsTheUserOutAndTheTaskTabOffersLoginAgain() {
        signIn("13800000902");
        SettingActivity settings = openSettings();
        userPause();
        settings.findViewById(R.id.setting_login_btn).performClick();
        waitFor(() -> AppConfig.token.isEmpty());

        FragmentActivity main = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ShareFragment tasks = new ShareFragment(); // MainActivity's task tab
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tasks).commitNow();
        assertEquals(View.VISIBLE, tasks.requireView().findViewById(R.id.task_login_btn).getVisibility());
    }

    @Test
    public void thePlayLineChosenInSettingsShows() {
        PreferenceStore.getInstance().putString(AppConfig.playFormatKey, "line 2"); // an earlier choice of the other line
        SettingActivity settings = openSettings();
        TextView line = settings.findViewById(R.id.play_format_tv);
        assertEquals(settings.getString(R.string.line2), line.getText().toString());

        line.performClick();
        waitFor(() -> dialog(settings, ConfirmDialog2.class) != null);
        dialog(settings, ConfirmDialog2.class).requireView().findViewById(R.id.line1_tv).performClick();
        assertEquals(settings.getString(R.string.line1), line.getText().toString());
    }

    @Test
    public void anUpdateRecordOffersItsDialogAgainAfterLaterAndItsInstallStarts() throws IOException {
        // The backend's update record is not forced: MainActivity downloads the package, and the download
        // fails (its file name is a hidden string), so MainActivity offers the dialog.
        ActivityController<MainActivity> first = Robolectric.buildActivity(MainActivity.class).setup();
        waitFor(() -> dialog(first.get(), UpdateDialog.class) != null);
        dialog(first.get(), UpdateDialog.class).requireView().findViewById(R.id.cancel_btn).performClick(); // "later"
        first.pause().stop().destroy();

        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup(); // the user comes back
        waitFor(() -> dialog(main.get(), UpdateDialog.class) != null);
        UpdateDialog again = dialog(main.get(), UpdateDialog.class);
        // the finished package, where the dialog looks for it (the path's hidden parts read as "")
        try (FileOutputStream out = new FileOutputStream(main.get().getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS) + "2")) {
            out.write(new byte[]{'P', 'K'});
        }
        again.requireView().findViewById(R.id.confirm_btn).performClick(); // "update": the package is there
        again.requireView().findViewById(R.id.confirm_btn_alone).performClick(); // "install"
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("cc.pelrimex.tool.utilcode.fileprovider", install.getData().getAuthority());
        main.pause().stop().destroy();
    }

    @Test
    public void anUpdateWhoseDownloadFailsTwiceOffersItsButtonsAgain() {
        // the package can't be saved here (its file name is a hidden string), so each download fails
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        waitFor(() -> dialog(main.get(), UpdateDialog.class) != null);
        View update = dialog(main.get(), UpdateDialog.class).requireView();
        update.findViewById(R.id.confirm_btn).performClick(); // "update": downloads, and once more after the first failure
        assertEquals(View.GONE, update.findViewById(R.id.confirm_btn).getVisibility());
        waitFor(() -> update.findViewById(R.id.confirm_btn).getVisibility() == View.VISIBLE);
        main.pause().stop().destroy();
    }

    static <T extends Fragment> T dialog(FragmentActivity activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.isResumed()) return type.cast(f);
        }
        return null;
    }
}
