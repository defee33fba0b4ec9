/*
 * Tests the login screen and the task centre by opening them as the app does and tapping their
 * views. Each test then waits on the main looper until the screen shows the expected result, with
 * a local backend answering. The backend starts once, in the static initializer, and its address
 * goes into backend.url before any test runs. asANewProcess resets the global flags before and
 * after each test. Most tests sign in through the API with signIn, which stores the token in
 * AppConfig.token as the login screen does, and then work only the screen under test. userPause
 * comes before any tap that follows a recent one.
 */
package cc.pelrimex.tool.ui.activity;

import app.support.AppState;
import static cc.pelrimex.tool.ui.activity.BookJobsTest.open;
import static cc.pelrimex.tool.ui.activity.BookJobsTest.userPause;
import static cc.pelrimex.tool.ui.activity.BookJobsTest.waitFor;
import static cc.pelrimex.tool.ui.activity.ProfileJobsTest.dialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.Utils;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.dialog.UpdateDialog;
import app.dialog.WithdrawalDialogFragment;
import app.history.ShareFragment;
import app.support.ImageCacheInit;
import app.support.ToastUtil;
import backend.Backend;
import cc.pelrimex.tool.R;
import cc.pelrimex.tool.model.bean.queryBean.LoginQuery;
import cc.pelrimex.tool.model.remote.RemoteRepository;
import dialog.RedPacketDialog;
import support.AppConfig;
import util.PreferenceStore;

/**
 * Login and the task centre, opened as the app opens them, with the backend stand-in answering.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
    static {
        // Runs once, when the class loads, so every test here talks to the same backend.
        System.setProperty("backend.url", Backend.start());
    }

    /**
     * Also runs after each test, so the state a test sets here does not carry into tests that run
     * later.
     */
    @Before
    @After
    public void signedOut() {
        asANewProcess();
    }

    /** Signed out, with the app's state as a new process has it, for this test's application. */
    static void asANewProcess() {
        AppConfig.token = "";
        ToastUtil.setCurrentToast(null);
        ImageCacheInit.INSTANCE.init(RuntimeEnvironment.getApplication()); // as Splash does once the terms are agreed
        Utils.init(RuntimeEnvironment.getApplication()); // utilcode's top screen and settings are this test's application's
        AppState.chineseMode = false; // as a new process has them
        AppConfig.updateDialogShowing = false;
    }

    /**
     * Goes from a plain activity through OneKeyLoginActivity.start, and open() gives the
     * LoginActivity it led to. A wrong code comes first: it must show the ver_code_error toast,
     * keep the token empty and leave the screen open. The sent code then signs in, closes the
     * screen and sets the token for that phone's user.
     */
    @Test
    public void loginTakesTheSentCodeAndRefusesAWrongOne() {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        OneKeyLoginActivity.start(home); // as the task centre's login button does
        LoginActivity login = (LoginActivity) open();
        String phone = "13800000401";
        ((EditText) login.findViewById(R.id.phone_et)).setText(phone);
        login.findViewById(R.id.verfy_code_btn).performClick();
        // The code is sent in the background, so the test waits until the backend has recorded one
        // for this phone.
        waitFor(() -> Backend.lastCodeFor(phone) != null);
        String code = Backend.lastCodeFor(phone);
        ((CheckBox) login.findViewById(R.id.chk)).setChecked(true);

        ((EditText) login.findViewById(R.id.verify_code_et)).setText(code.equals("000000") ? "111111" : "000000");
        login.findViewById(R.id.login_btn).performClick();
        waitFor(() -> login.getString(R.string.ver_code_error).equals(toast()));
        assertTrue(AppConfig.token.isEmpty());
        assertFalse(login.isFinishing());

        // Waits past the tap guard so that the second login tap is not ignored.
        userPause();
        ((EditText) login.findViewById(R.id.verify_code_et)).setText(code);
        login.findViewById(R.id.login_btn).performClick();
        waitFor(login::isFinishing);
        assertFalse(AppConfig.token.isEmpty());
        assertEquals(phone, RemoteRepository.getInstance().getUserInfo().blockingGet().getPhone());
    }

    @Test
    public void theTaskCentreListsTheBackendsTasksAndSigningInAddsPoints() {
        // The task tab is hosted as a fragment in a bare activity. The test waits until the
        // backend's tasks and the point count have loaded, then taps sign-in.
        signIn("13800000402");
        AppState.chineseMode = true; // as the start's region check leaves it

        FragmentActivity main = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ShareFragment tasks = new ShareFragment(); // MainActivity's task tab (its home bar kinds are hidden strings)
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tasks).commitNow();
        RecyclerView list = tasks.requireView().findViewById(R.id.task_rv);
        TextView points = tasks.requireView().findViewById(R.id.task_coin);
        waitFor(() -> texts(list).contains("看短剧3分钟") && !points.getText().toString().isEmpty());
        assertTrue(texts(list).contains("连续看视频领现金")); // the earn-cash task of reward videos has its row too
        int before = Integer.parseInt(points.getText().toString());

        userPause();
        list.findViewById(R.id.sign_btn).performClick();
        // If the count read 0 before, it must read 10 after the sign-in, the points the backend
        // gives for the first day.
        waitFor(() -> points.getText().toString().equals(String.valueOf(before + 10)));
    }

    @Test
    public void theTaskCentresSignInAddsPointsAndItsWithdrawAndRecordEntriesOpen() {
        signIn("13800000403");
        userPause(); // the task list request keeps the same half-second guard as taps

        TaskActivity.start(Robolectric.buildActivity(Activity.class).setup().get()); // as MainActivity does without a task tab
        TaskActivity centre = (TaskActivity) open();
        RecyclerView list = centre.findViewById(R.id.task_rv);
        TextView points = centre.findViewById(R.id.task_coin);
        // Waits for both the first task button and the point count before reading the count.
        waitFor(() -> list.findViewById(R.id.task_btn) != null && !points.getText().toString().isEmpty());
        int before = Integer.parseInt(points.getText().toString());
        userPause();
        list.findViewById(R.id.task_btn).performClick(); // the sign-in task's row comes first
        waitFor(() -> points.getText().toString().equals(String.valueOf(before + 10)));

        userPause();
        // The withdraw button opens WithdrawalDialogFragment. Tapping the point count opens
        // HistoryIEActivity, whose tabs are, in order, score, wallet and invite records.
        centre.findViewById(R.id.withdraw_btn).performClick();
        waitFor(() -> centre.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof WithdrawalDialogFragment));
        points.performClick();
        HistoryIEActivity records = (HistoryIEActivity) open();
        waitFor(() -> !texts(records.findViewById(R.id.tab_magicIndicator)).isEmpty());
        assertEquals(List.of(records.getString(R.string.score_record), records.getString(R.string.wallet_record),
                records.getString(R.string.invite_record)), texts(records.findViewById(R.id.tab_magicIndicator)));
    }

    @Test
    public void theTaskCentresShareGoesOutToWeChatAndItsEarnCashRowAsksForARewardVideo() throws IOException {
        // WeChat is installed first so that the share has somewhere to go.
        installWeChat();
        signIn("13800000405");
        AppState.chineseMode = true; // as the start's region check leaves it
        userPause();
        TaskActivity.start(Robolectric.buildActivity(Activity.class).setup().get());
        TaskActivity centre = (TaskActivity) open();
        RecyclerView list = centre.findViewById(R.id.task_rv);
        waitFor(() -> taskButton(list, "分享给好友") != null);

        // The earn-cash group is visible in this mode. Tapping its watch button marks a reward
        // video active at once, and with no ad fill the flag is cleared again.
        assertEquals(View.VISIBLE, centre.findViewById(R.id.task_earn_cash_group).getVisibility());
        userPause();
        centre.findViewById(R.id.task_watch_btn).performClick();
        assertTrue(AppConfig.isRewardVideoActive);
        waitFor(() -> !AppConfig.isRewardVideoActive); // the ad SDK stand-ins have no fill

        userPause();
        taskButton(list, "分享给好友").performClick(); // the share waits for its cover picture, then goes to WeChat
        // Passes once the next started activity belongs to the WeChat package.
        waitFor(() -> {
            Intent sent = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
            return sent != null && "com.tencent.mm".equals(sent.getComponent().getPackageName());
        });
    }

    @Test
    public void anInviteesSignInOffersTheInviterARedPacketOnReturnAndTheTaskCentreShowsIt() throws IOException {
        PreferenceStore.getInstance().putBoolean(AppState.likeSelectedKey, true); // interest tags picked (MainActivity.showBanners)
        // The inviter signs in, the friend opens the shared link and signs up, and the inviter
        // signs in again. So the red packet is waiting when MainActivity starts.
        signIn("13800000406");
        String link = RemoteRepository.getInstance().getShareConfig().blockingGet().getInviteActivityMoneyConfig().getDefaultUrl();
        new URL(link).openStream().close(); // the friend opens the invite the task centre shares
        signIn("13800000407");
        signIn("13800000406"); // the inviter comes back to the app

        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // MainActivity shows the update dialog first; the red packet dialog appears only after
        // that one is dismissed.
        waitFor(() -> dialog(main.get(), UpdateDialog.class) != null);
        dialog(main.get(), UpdateDialog.class).requireView().findViewById(R.id.cancel_btn).performClick(); // "later"
        waitFor(() -> dialog(main.get(), RedPacketDialog.class) != null); // showing it receives the red packet
        userPause();
        dialog(main.get(), RedPacketDialog.class).requireView().findViewById(R.id.confirm_btn).performClick();
        // The main screen is torn down before the task centre opens, and the loop below empties
        // the queue of activities it started.
        main.pause().stop().destroy();

        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) ; // what the start opened
        // With that queue empty, open() takes the task centre, whose money field must show the
        // received 2 as 2.0.
        TaskActivity.start(Robolectric.buildActivity(Activity.class).setup().get());
        TextView money = open().findViewById(R.id.task_money);
        waitFor(() -> "2.0".equals(money.getText().toString()));
    }

    /** A phone with WeChat: its package signed with the certificate the WeChat SDK (WXApiImplComm) checks it against. */
    private static void installWeChat() throws IOException {
        // The SDK's class file is read as ISO-8859-1 so that each byte becomes one character the
        // regex can search. The first hex run that matches the pattern, at least 206 characters
        // long, becomes the signature of a com.tencent.mm package. That package is then installed
        // in the shadow package manager.
        String sdk = new String(IWXAPI.class.getResourceAsStream("WXApiImplComm.class").readAllBytes(), StandardCharsets.ISO_8859_1);
        Matcher certificate = Pattern.compile("308202[0-9a-f]{200,}").matcher(sdk);
        assertTrue(certificate.find());
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        wechat.signatures = new Signature[]{new Signature(certificate.group())};
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechat);
    }

    /** The button of the task row with this title. */
    private static View taskButton(View list, String title) {
        // From a TextView that holds the title, walks up through its parents. It returns the
        // task_btn of the first ancestor that holds one, which is the title's row.
        if (list instanceof TextView && title.equals(((TextView) list).getText().toString())) {
            for (View row = list; row.getParent() instanceof View; row = (View) row.getParent()) {
                if (row.findViewById(R.id.task_btn) != null) return row.findViewById(R.id.task_btn);
            }
        }
        // Otherwise searches the children depth first, in order, and returns the first button
        // found; null when no view has the title.
        if (list instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) list).getChildCount(); i++) {
                View found = taskButton(((ViewGroup) list).getChildAt(i), title);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Signs in on the login screen with the code the backend sent, as a user does. */
    static void signInOnScreen(LoginActivity login, String phone) {
        ((EditText) login.findViewById(R.id.phone_et)).setText(phone);
        login.findViewById(R.id.verfy_code_btn).performClick();
        waitFor(() -> Backend.lastCodeFor(phone) != null);
        ((CheckBox) login.findViewById(R.id.chk)).setChecked(true);
        ((EditText) login.findViewById(R.id.verify_code_et)).setText(Backend.lastCodeFor(phone));
        login.findViewById(R.id.login_btn).performClick();
        waitFor(login::isFinishing);
    }

    /**
     * Signs in through the API only, with no screen. It requests a code, logs in with the one the
     * backend recorded and keeps the token in AppConfig.token.
     */
    static void signIn(String phone) {
        RemoteRepository repo = RemoteRepository.getInstance();
        repo.getVerify(phone).blockingGet();
        LoginQuery query = new LoginQuery("phone");
        query.setPhoneParam(new LoginQuery.PhoneParam(Backend.lastCodeFor(phone), phone));
        AppConfig.token = repo.doLogin(query).blockingGet().getTokenInfo().getToken(); // as LoginActivity keeps it
    }

    /**
     * The text of the current toast's toast_tv view, or null when there is no current toast.
     * asANewProcess clears the current toast, so an old toast cannot match.
     */
    static String toast() {
        return ToastUtil.getCurrentToast() == null ? null
                : ((TextView) ToastUtil.getCurrentToast().getView().findViewById(R.id.toast_tv)).getText().toString();
    }

    /**
     * Collects the text of every TextView, buttons and edit fields included, depth first, with
     * each parent before its children.
     */
    private static List<String> texts(View view) {
        List<String> found = new ArrayList<>();
        if (view instanceof TextView) found.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) found.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return found;
    }
}
