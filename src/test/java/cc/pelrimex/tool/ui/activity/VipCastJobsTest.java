package cc.pelrimex.tool.ui.activity;

import static cc.pelrimex.tool.ui.activity.BookJobsTest.open;
import static cc.pelrimex.tool.ui.activity.BookJobsTest.userPause;
import static cc.pelrimex.tool.ui.activity.BookJobsTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.Utils;
import com.cyvatix.androidupnpdemo.service.ClingUpnpService;

import org.fourthline.cling.model.meta.Device;
import org.fourthline.cling.model.meta.DeviceDetails;
import org.fourthline.cling.model.meta.DeviceIdentity;
import org.fourthline.cling.model.meta.Service;
import org.fourthline.cling.model.types.UDN;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.List;

import app.jump.JumpHandler;
import app.support.CastManager;
import app.support.ImageCacheInit;
import app.support.ToastUtil;
import backend.Backend;
import cc.pelrimex.tool.R;
import cc.pelrimex.tool.model.bean.HomeModelBean;
import cc.pelrimex.tool.model.bean.MediaShareBean;
import cc.pelrimex.tool.model.bean.queryBean.LoginQuery;
import cc.pelrimex.tool.model.remote.RemoteRepository;
import support.AppConfig;

/**
 * VIP and casting, as the app joins them, with the backend, billing and DLNA stand-ins running.
 */
@RunWith(RobolectricTestRunner.class)
public class VipCastJobsTest {
    private static final String BASE = Backend.start();

    static {
        System.setProperty("backend.url", BASE);
    }

    @Before
    @After
    public void signedOut() {
        AppConfig.token = "";
        ToastUtil.setCurrentToast(null);
        ImageCacheInit.INSTANCE.init(RuntimeEnvironment.getApplication()); // as Splash does once the terms are agreed
    }

    @Test
    public void aLockedFilmOffersTheBackendsVipAndBuyingItEndsUnpaid() {
        // The app lists VIP products on its web pages; natively the locked film's pay panel offers the
        // backend's VIP product (its unlock rule names one). Paying stops at the payment app's "installed"
        // check (a hidden package name / intent, so never installed here) before the order and PayTask.
        RemoteRepository repo = RemoteRepository.getInstance();
        String phone = "13800000801";
        repo.getVerify(phone).blockingGet();
        LoginQuery query = new LoginQuery("phone");
        query.setPhoneParam(new LoginQuery.PhoneParam(Backend.lastCodeFor(phone), phone));
        AppConfig.token = repo.doLogin(query).blockingGet().getTokenInfo().getToken(); // as LoginActivity keeps it

        HomeModelBean films = repo.getHomeModelData("film").blockingGet().get(0);
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        userPause();
        JumpHandler.jump(home, films.getCommonResourceList().get(0), films, "");
        LongVideoActivity film = (LongVideoActivity) open();
        View panel = film.findViewById(R.id.layout_video_buy);
        waitFor(() -> panel.findViewById(R.id.buy_one_tv) != null // the panel is built when the unlock rule arrives
                && ((TextView) panel.findViewById(R.id.buy_one_tv)).getText().toString().contains("VIP ئايلىق كارتا"));
        TextView buy = panel.findViewById(R.id.buy_one_tv);
        assertTrue(buy.getText().toString().contains("19.9"));

        panel.findViewById(R.id.chk_alipay).performClick();
        try {
            Thread.sleep(2000); // the buy button ignores a tap within 2 s of the last one (RequestThrottle, real time)
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        buy.performClick();
        waitFor(() -> ToastUtil.getCurrentToast() != null);
        assertEquals(film.getString(R.string.install_alipay_tips),
                ((TextView) ToastUtil.getCurrentToast().getView().findViewById(R.id.toast_tv)).getText().toString());
        assertEquals(0, (int) repo.getUserInfo().blockingGet().getVipRemainingDay());
        assertEquals(View.VISIBLE, panel.getVisibility());
    }

    @Test
    public void theCastSearchListsARendererThatArrivesAndCastingToItFails() {
        // The device is on wifi, and binding the UPnP service gets it (Robolectric starts no service on a bind).
        Application app = RuntimeEnvironment.getApplication();
        Utils.init(app); // utilcode's network checks ask this test's application
        ClingUpnpService upnp = Robolectric.buildService(ClingUpnpService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, ClingUpnpService.class), upnp.onBind(null));
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        shadowOf(app.getSystemService(WifiManager.class)).setDhcpInfo(new DhcpInfo());

        // The film player's cast button opens the search this way (showDeviceSearch), but only for a VIP after
        // a network probe (the tests' hosts file answers it): no account is VIP here (payment is unpaid).
        Activity player = Robolectric.buildActivity(Activity.class).setup().get();
        ScreenSearchDeviceActivity.start(player, new MediaShareBean(BASE + "media/series/201/1.mp4", 0));
        ActivityController<ScreenSearchDeviceActivity> searching = Robolectric.buildActivity(
                ScreenSearchDeviceActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        ScreenSearchDeviceActivity search = searching.get();
        app.sendBroadcast(new Intent("")); // the system's network broadcast, whose action is a hidden string
        waitFor(() -> search.scanning);

        // A renderer on the network arrives in the UPnP registry.
        upnp.getRegistry().addDevice(new Device<>(new DeviceIdentity(new UDN("tv-1")), new DeviceDetails("Living room TV"),
                List.of(new Service("urn:schemas-upnp-org:service:AVTransport:1"))));
        RecyclerView list = search.findViewById(R.id.rv_screen_share_device_list);
        waitFor(() -> list.getChildCount() == 1);
        assertEquals("Living room TV",
                ((TextView) list.getChildAt(0).findViewById(R.id.tv_screen_share_item_device_name)).getText().toString());

        List<Integer> errors = new ArrayList<>();
        CastManager.getInstance().addPlaybackCallback(new CastManager.PlaybackCallback() {
            public void onPlayStart() {}
            public void onPlaying() {}
            public void onPause() {}
            public void onStop() {}
            public void onError(int errCode, int errType) { errors.add(errCode); }
            public void onPosition(long durationMillis, long positionMillis) {}
        });
        list.getChildAt(0).performClick();
        waitFor(() -> !errors.isEmpty());
        assertFalse(CastManager.getInstance().isPlaying());
        assertTrue(search.isFinishing());
        searching.pause().stop().destroy(); // as the system ends a finished screen
    }
}
