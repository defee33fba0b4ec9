package cc.pelrimex.tool.ui.activity;

import app.support.AppState;
import static cc.pelrimex.tool.ui.activity.BookJobsTest.open;
import static cc.pelrimex.tool.ui.activity.BookJobsTest.userPause;
import static cc.pelrimex.tool.ui.activity.BookJobsTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import app.dialog.WithdrawalDialogFragment;
import app.history.ShareFragment;
import app.support.ImageCacheInit;
import app.support.ToastUtil;
import backend.Backend;
import cc.pelrimex.tool.R;
import cc.pelrimex.tool.model.bean.queryBean.LoginQuery;
import cc.pelrimex.tool.model.remote.RemoteRepository;
import support.AppConfig;

/**
 * Login and the task centre, opened as the app opens them, with the backend stand-in answering.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
    static {
        System.setProperty("backend.url", Backend.start());
    }

    @Before
    @After
    public void signedOut() {
        AppConfig.token = "";
        ToastUtil.setCurrentToast(null);
        ImageCacheInit.INSTANCE.init(RuntimeEnvironment.getApplication()); // as Splash does once the terms are agreed
    }

    @Test
    public void loginTakesTheSentCodeAndRefusesAWrongOne() {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        OneKeyLoginActivity.start(home); // as the task centre's login button does
        LoginActivity login = (LoginActivity) open();
        String phone = "13800000401";
        ((EditText) login.findViewById(R.id.phone_et)).setText(phone);
        login.findViewById(R.id.verfy_code_btn).performClick();
        waitFor(() -> Backend.lastCodeFor(phone) != null);
        String code = Backend.lastCodeFor(phone);
        ((CheckBox) login.findViewById(R.id.chk)).setChecked(true);

        ((EditText) login.findViewById(R.id.verify_code_et)).setText(code.equals("000000") ? "111111" : "000000");
        login.findViewById(R.id.login_btn).performClick();
        waitFor(() -> login.getString(R.string.ver_code_error).equals(toast()));
        assertTrue(AppConfig.token.isEmpty());
        assertFalse(login.isFinishing());

        userPause();
        ((EditText) login.findViewById(R.id.verify_code_et)).setText(code);
        login.findViewById(R.id.login_btn).performClick();
        waitFor(login::isFinishing);
        assertFalse(AppConfig.token.isEmpty());
        assertEquals(phone, RemoteRepository.getInstance().getUserInfo().blockingGet().getPhone());
    }

    @Test
    public void theTaskCentreListsTheBackendsTasksAndSigningInAddsPoints() {
        signIn("13800000402");
        AppState.chineseMode = true; // as the start's region check leaves it

        FragmentActivity main = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ShareFragment tasks = new ShareFragment(); // MainActivity's task tab (its home bar kinds are hidden strings)
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tasks).commitNow();
        RecyclerView list = tasks.requireView().findViewById(R.id.task_rv);
        TextView points = tasks.requireView().findViewById(R.id.task_coin);
        waitFor(() -> texts(list).contains("看短剧3分钟") && !points.getText().toString().isEmpty());
        assertTrue(texts(list).contains("阅读小说10分钟")); // the share task's row follows the config's share switch
        int before = Integer.parseInt(points.getText().toString());

        userPause();
        list.findViewById(R.id.sign_btn).performClick();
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
        waitFor(() -> list.findViewById(R.id.task_btn) != null && !points.getText().toString().isEmpty());
        int before = Integer.parseInt(points.getText().toString());
        userPause();
        list.findViewById(R.id.task_btn).performClick(); // the sign-in task's row comes first
        waitFor(() -> points.getText().toString().equals(String.valueOf(before + 10)));

        userPause();
        centre.findViewById(R.id.withdraw_btn).performClick();
        waitFor(() -> centre.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof WithdrawalDialogFragment));
        points.performClick();
        assertTrue(open() instanceof HistoryIEActivity);
    }

    static void signIn(String phone) {
        RemoteRepository repo = RemoteRepository.getInstance();
        repo.getVerify(phone).blockingGet();
        LoginQuery query = new LoginQuery("phone");
        query.setPhoneParam(new LoginQuery.PhoneParam(Backend.lastCodeFor(phone), phone));
        AppConfig.token = repo.doLogin(query).blockingGet().getTokenInfo().getToken(); // as LoginActivity keeps it
    }

    private static String toast() {
        return ToastUtil.getCurrentToast() == null ? null
                : ((TextView) ToastUtil.getCurrentToast().getView().findViewById(R.id.toast_tv)).getText().toString();
    }

    private static List<String> texts(View view) {
        List<String> found = new ArrayList<>();
        if (view instanceof TextView) found.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) found.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return found;
    }
}
