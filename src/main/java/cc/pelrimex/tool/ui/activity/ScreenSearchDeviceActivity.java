/*
 * Shows the cast renderers found on the local network so the user can pick one to play the
 * MediaShareBean passed in through start(). onCreate binds the view fields, registers a Wi-Fi
 * broadcast receiver and binds ClingUpnpService; once connected, the service's registry gets the
 * browse listener and a device search starts. When Wi-Fi comes up, the receiver starts a 60-second
 * scan, CastManager reports devices through onDevicesUpdated, and a tap on a row connects to that
 * device. onDeviceSelected then starts playback and closes the screen. The flags scanning,
 * wifiEnabled and pendingIndex carry state between the UI, the receiver and the CastManager
 * callbacks.
 */
package cc.pelrimex.tool.ui.activity;

import app.binding.ScreenShareBinding;
import app.binding.TitleBarBinding;

import app.base.BaseActivity;

import app.support.AppState;
import app.support.CastManager;
import app.support.ProgressDialogHelper;
import app.support.ThreadPoolHolder;

import app.event.BannerClickEvent;

import app.log.upload.LogUploader;

import device.CastDevice;

import utils.StatusBarUtil;

import cc.pelrimex.tool.R;
import cc.pelrimex.tool.model.bean.DeviceBean;
import cc.pelrimex.tool.model.bean.MediaShareBean;
import cc.pelrimex.tool.ui.adapter.ScreenShareDeviceAdapter;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cyvatix.androidupnpdemo.listener.BrowseRegistryListener;
import com.cyvatix.androidupnpdemo.service.ClingUpnpService;
import com.cyvatix.androidupnpdemo.service.manager.ClingManager;
import com.cyvatix.androidupnpdemo.service.manager.DeviceManager;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.net.wifi.ScanResult;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import util.StringDecoder;
import core.RxBus;

@SuppressLint(value = {"NonConstantResourceId"})
public class ScreenSearchDeviceActivity extends BaseActivity implements CastManager.DeviceCallback, View.OnClickListener {
    public static final String TAG = StringDecoder.decode(new byte[]{}, new byte[]{});
    // Built over deviceList in initViews2. After showDeviceList its data is the rebuilt list,
    // which holds the same DeviceBean objects as deviceList in the same order.
    public ScreenShareDeviceAdapter deviceAdapter;
    // Read from the launch intent in initViews2 and handed to CastManager.playMedia once a device
    // is selected. It is null if the activity was started without the extra.
    public MediaShareBean shareBean;
    public WifiStateReceiver wifiReceiver;
    // Final so the adapter can be constructed over this same instance; it is cleared and refilled
    // in place, never replaced.
    public final List<DeviceBean> deviceList = new ArrayList<>();
    // Guards beginScanning against starting a second scan. endScanning clears it again.
    public boolean scanning = false;
    // Set only by WifiStateReceiver. While it is false, onDevicesUpdated ignores CastManager
    // results and the shown list stays as it is.
    public boolean wifiEnabled = false;
    // Row the user tapped while its connection is still pending; -1 means none. onDeviceSelected
    // uses it to decide which row to mark.
    public int pendingIndex = -1;
    // One instance for the activity's life, so onServiceConnected can tell whether it is already
    // in the registry before adding it.
    public final BrowseRegistryListener registryListener = new BrowseRegistryListener();
    public ClingManager clingManager;
    // Last device-name summary that was reported. A new report goes out only when the summary
    // differs from it.
    public String lastDeviceSummary;
    public View loadingView;
    public ImageView backButton;
    public TextView titleText;
    public ScrollView scrollView;
    public LinearLayout searchButtonLayout;
    public RecyclerView deviceRecyclerView;
    public LinearLayout searchingLayout;
    public LinearLayout emptyLayout;
    public TextView bannerText;
    public String selectedDeviceName = "";


    // The extra key written here must match the one initViews2 reads back with
    // getSerializableExtra, and the bean must be Serializable for that read to work.
    public static void start(Context context, MediaShareBean mediaShareBean) {
        Intent intent = new Intent(context, ScreenSearchDeviceActivity.class);
        intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), mediaShareBean);
        context.startActivity(intent);
    }

    @Override
    public void onClick(View view) {
        // The search button starts a scan, the title-bar back icon closes the screen, and the
        // banner is handled below.
        if (view.getId() == R.id.ll_screen_share_search_device) {
            beginScanning();
        } else if (view.getId() == R.id.left_iv) {
            finish();
        } else if (view.getId() == R.id.tv_banner) {
            // Posts the banner event on RxBus, then finishes every activity above MainActivity
            // while keeping MainActivity itself (the false argument).
            RxBus.getInstance().post(new BannerClickEvent());
            ActivityUtils.finishToActivity(MainActivity.class, false);
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        // initViews2 reads titleText and deviceRecyclerView, so those fields must already have
        // been set through bindFields by the time it runs.
        super.onCreate(bundle);
        initViews2();
        registerWifiReceiver();
        bindListeners();
        // BIND_AUTO_CREATE starts the service if it is not running. upnpServiceConnection is a
        // field initialiser, so it already exists at this point, and onDestroy unbinds the same
        // instance.
        bindService(new Intent(this, ClingUpnpService.class), upnpServiceConnection, Context.BIND_AUTO_CREATE);
        // The diagnostics report includes a ping check, so it is sent from the thread pool rather
        // than the UI thread.
        logInBackground(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    private void bindListeners() {
        // Paired with removeDeviceCallback in onDestroy; without that call, CastManager would keep
        // calling back into a destroyed activity.
        CastManager.getInstance().addDeviceCallback(this);
        searchButtonLayout.setOnClickListener(this);
        backButton.setOnClickListener(this);
        ((ScreenShareBinding) binding).tvBanner.setOnClickListener(this);
    }

    @Override
    public ScreenShareBinding bindView(View view) {
        return ScreenShareBinding.bind(view);
    }

    @Override
    public void onBindingReady(ViewBinding binding) {
        // Narrows the generic binding to this screen's type and hands it to bindFields.
        bindFields((ScreenShareBinding) binding);
    }

    // Calls the base handler first, then caches view references so the rest of the class can use
    // plain fields. loadingView is the divider inside the footer, and searchingLayout is that
    // footer's root.
    public void bindFields(ScreenShareBinding binding) {
        super.onBindingReady(binding);
        TitleBarBinding titleBarBinding = binding.screenShareTitleBar;
        this.backButton = titleBarBinding.leftIv;

        this.titleText = titleBarBinding.titleName;
        this.scrollView = binding.svScreenShare;

        this.searchButtonLayout = binding.llScreenShareSearchDevice;
        this.deviceRecyclerView = binding.rvScreenShareDeviceList;

        this.searchingLayout = binding.llFooterSearch.getRoot();
        this.emptyLayout = binding.llEmptySearch;
        this.bannerText = binding.tvEmptyWy;
        this.loadingView = binding.llFooterSearch.viewDivider;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes each registration from onCreate and bindListeners. unregisterReceiver and
        // unbindService need the same receiver and connection instances that were registered.
        CastManager.getInstance().removeDeviceCallback(this);
        unregisterReceiver(wifiReceiver);
        unbindService(upnpServiceConnection);
    }



    private void initViews2() {
        // Insets are applied only on API 30 and above, and only when a binding exists.
        if (Build.VERSION.SDK_INT >= 30) {
            if (binding != null) {
                StatusBarUtil.applyInsets(((ScreenShareBinding) binding).getRoot());
            }
        }
        titleText.setText(StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.shareBean = (MediaShareBean) getIntent().getSerializableExtra(StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.deviceAdapter = new ScreenShareDeviceAdapter(this.deviceList);
        // The value 1 is RecyclerView's vertical orientation, and false means items are not laid
        // out in reverse.
        this.deviceRecyclerView.setLayoutManager(new LinearLayoutManager(this, 1, false));
        this.deviceRecyclerView.setAdapter(this.deviceAdapter);
        // Item taps are routed to onDeviceItemClick with the tapped adapter position.
        this.deviceAdapter.setOnItemClickListener((baseQuickAdapter, view, i) -> onDeviceItemClick(baseQuickAdapter, view, i));

        this.onWifiConnected();
        ((ScreenShareBinding) this.binding).tvBanner.setVisibility(AppState.checkInFlagC3 ? View.VISIBLE : View.GONE);
    }

    /**
     * 上报网络状态
     */
    public static void reportNetworkInfo(String reason) {
        // Builds the diagnostics map on the calling thread; logInBackground puts that on the pool.
        // Every value ends in a newline, and event code 100011 is used for every report this class
        // sends.
        Map map = new HashMap<>();

        map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), reason+ "\n");
        map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), NetworkUtils.getNetworkType().name() + "\n");
        map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), NetworkUtils.isWifiConnected() + "\n");
        map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), NetworkUtils.isConnected() + "\n");
        map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), NetworkUtils.getSSID() + "\n");
        // isAvailableByPing performs a network ping, which is why this method must stay off the UI
        // thread.
        map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), NetworkUtils.isAvailableByPing() + "\n");
        map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), NetworkUtils.isAvailable() + "\n");
        map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), NetworkUtils.getNetMaskByWifi() + "\n");

        map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), NetworkUtils.getIPAddress(true) + "\n");
        map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), NetworkUtils.getIpAddressByWifi() + "\n");
        map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), NetworkUtils.getGatewayByWifi() + "\n");
        map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), NetworkUtils.getMobileDataEnabled() + "\n");
        map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), NetworkUtils.getServerAddressByWifi() + "\n");

        NetworkUtils.WifiScanResults wifiScanResultInfo = NetworkUtils.getWifiScanResult();
        StringBuilder combineWifiInfo = new StringBuilder();
        List<ScanResult> wifiScanResults = wifiScanResultInfo.getFilterResults();
        // With no filtered scan results, a single placeholder entry is stored in place of the SSID
        // list.
        if (wifiScanResults == null || wifiScanResults.isEmpty()) {
            map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        } else {
            for (int i = 0; i < wifiScanResults.size(); i++) {
                ScanResult scanResult = wifiScanResults.get(i);
                // Null entries are skipped, so a list holding only nulls still stores an entry,
                // just with an empty SSID string after the newline.
                if (scanResult != null) {
                    combineWifiInfo.append(StringDecoder.decode(new byte[]{}, new byte[]{}) + scanResult.SSID + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }
            map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "\n" + combineWifiInfo);
        }
        LogUploader.getInstance().reportLog(100011, map);
    }


    // wifi 刚连上回调
    public final void onWifiConnected() {
    }




    @Override
    public void onDeviceStatus(CastDevice device, int type, int statusCode) {
        // The progress dialog shown in onDeviceItemClick is dismissed here and the playing flag is
        // cleared, whatever the type and status turn out to be.
        ProgressDialogHelper.getInstance().dismiss();
        CastManager.getInstance().updatePlaying(false);

        if (type == 212000) {
            switch (statusCode) {
                case 212011:
                    device.getName();
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    break;
                case 212013:
                    device.getName();
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    break;
                case 212014:
                    device.getName();
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    break;
                case 212015:
                    device.getName();
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    break;
                default:
                    device.getName();
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    break;
            }
        }
        else if (type == 212010){
            if (statusCode != 212011) {
                device.getName();
                StringDecoder.decode(new byte[]{}, new byte[]{});
            } else {
                device.getName();
                StringDecoder.decode(new byte[]{}, new byte[]{});
            }
            finish();
        }
    }

    @Override
    public void onDeviceSelected(CastDevice device, int selectPos) {
        // The dialog is dismissed before the checks, so it closes even when the method returns
        // early.
        ProgressDialogHelper.getInstance().dismiss();
        List<DeviceBean> list = deviceAdapter.getData();
        // Returns when no tap is pending (-1) or the index is past the list. For example, with
        // three rows, pendingIndex 3 returns here and pendingIndex 2 goes on.
        if (pendingIndex <= -1 || list.size() <= pendingIndex) {
            return;
        }
        // Clears every other flag first, so at most one row is marked as selected.
        for (DeviceBean bean : list) {
            if (bean.isSelected()) {
                bean.setSelected(false);
            }
        }
        list.get(pendingIndex).setSelected(true);
        // Flags were changed on the beans in place, so the whole list is redrawn on the UI thread.
        deviceRecyclerView.post(() -> refreshAdapter());
        CastManager.getInstance().playMedia(device, shareBean);
        finish();
    }

    @Override
    public void onDevicesUpdated(List list) {
        // Results are ignored unless the receiver has seen Wi-Fi connect.
        if (!wifiEnabled) return;
        // deviceList is cleared and refilled here at once, while the adapter gets the new list
        // only later, in the posted showDeviceList or showNoDevices.
        deviceList.clear();
        Map logMap = new HashMap<>(); //用于上报
        StringBuffer sb = new StringBuffer();
        List<DeviceBean> _tmpList = new ArrayList<>();
        if (list == null || list.size() == 0) {
            // 没找到
            deviceRecyclerView.post(() -> showNoDevices());
            logMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            logMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), wifiEnabled ? StringDecoder.decode(new byte[]{}, new byte[]{}) : StringDecoder.decode(new byte[]{}, new byte[]{}));
            LogUploader.getInstance().reportLog(100011, logMap);
        } else {
            for (int i = 0; i < list.size(); i++) {
                DeviceBean deviceBean = new DeviceBean();
                deviceBean.setDeviceInfo((CastDevice) list.get(i));
                CastDevice castService = CastManager.getInstance().getCurrentRenderer();
                if (castService != null) {
                    String identifierString = castService.getDevice().getIdentity().getUdn().getIdentifierString();
                    // When the current renderer has an empty UDN, its name is used as the
                    // identifier instead.
                    if (TextUtils.isEmpty(identifierString)) {
                        identifierString = castService.getName();
                    }
                    // A row is marked only while CastManager reports playing and the row's UDN or
                    // name equals that identifier. For example, with renderer UDN "x" and playback
                    // on, only the row whose UDN is "x" is marked.
                    deviceBean.setSelected(CastManager.getInstance().isPlaying() && (((CastDevice) list.get(i)).getDevice().getIdentity().getUdn().getIdentifierString().equals(identifierString) || ((CastDevice) list.get(i)).getName().equals(identifierString)));
                }
                sb.append(StringDecoder.decode(new byte[]{}, new byte[]{}) + ((CastDevice) list.get(i)).getName() + StringDecoder.decode(new byte[]{}, new byte[]{}));
                _tmpList.add(deviceBean);
            }

            String newDeviceSummary = sb.toString();
            // Reports only when the name summary is non-empty and differs from the last one, so
            // repeated identical updates send one report.
            if ((lastDeviceSummary == null || !lastDeviceSummary.equals(newDeviceSummary)) && !newDeviceSummary.equals("")) { //后者判断没有设备判断
                lastDeviceSummary = newDeviceSummary;
                logMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), lastDeviceSummary + "\n");
                LogUploader.getInstance().reportLog(100011, logMap);
            }
            deviceList.addAll(_tmpList);
            deviceRecyclerView.post(() -> showDeviceList(_tmpList));
        }
    }


    // Indexes deviceList with an adapter position. This relies on both lists holding the same
    // beans in the same order.
    public final void onDeviceItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        Map map = new HashMap<>(); // 用于上报
        try {
            // Returns on an empty list or a position past the adapter data. Because the return is
            // inside the try, the report below is skipped in that case.
            if (this.deviceList == null || this.deviceList.size() == 0 || this.deviceAdapter.getData().size() == 0 || position >= this.deviceAdapter.getData().size()) { return; }

            // A tap on the row already marked as selected does nothing except send the report
            // below with an empty map.
            if (!this.deviceList.get(position).isSelected()) {
                DeviceBean deviceBean2 = this.deviceList.get(position);
                // Remembered so that onDeviceSelected, called back through the connect listener,
                // knows which row to mark.
                this.pendingIndex = position;
                ProgressDialogHelper.getInstance().show(this, true);
                CastManager.getInstance().connect(deviceBean2, this);
                map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), deviceBean2.getDeviceInfo().getName() + "\n");
                map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), deviceBean2 + "\n");
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            map.put(StringDecoder.decode(new byte[]{}, new byte[]{}),ex.getMessage() + "\n");
        }
        // Sent for every tap that passes the guard, with the device details, the exception
        // details, or nothing.
        LogUploader.getInstance().reportLog(100011, map);
    }


    public final void showDeviceList(List<DeviceBean> _tmpList) {
        emptyLayout.setVisibility(View.GONE);
        loadingView.setVisibility(View.VISIBLE);
        // Replaces the adapter's data with the rebuilt list.
        deviceAdapter.setNewData(_tmpList);
    }

    /** 没搜到设备的时候，显示 */
    public final void showNoDevices() {
        emptyLayout.setVisibility(View.VISIBLE);
        loadingView.setVisibility(View.GONE);
        deviceAdapter.setNewData(new ArrayList<>());
    }

    /** 直接全量刷新 */
    public final void refreshAdapter() {
        // Rebinds every row; nothing tells the adapter which positions changed.
        deviceAdapter.notifyDataSetChanged();
    }

    /**
     * 重置搜索结果，并结束搜索
     */
    public final void restartSearch() {
        // Clears and resets the adapter only when there is something to clear.
        if (deviceList != null && deviceList.size() != 0) {
            deviceList.clear();
            deviceAdapter.setNewData(deviceList);
        }
        // Drops CastManager's cached results, then stops any scan. endScanning shows the empty
        // view because the list is now empty.
        CastManager.getInstance().clearCache();
        endScanning();
        showEmptyLayout();
    }

    public final void showEmptyLayout() {
        emptyLayout.setVisibility(View.VISIBLE);
    }

    /**
     * 注册wifi变化的广播
     */
    public final void registerWifiReceiver() {
        // Three actions are registered, but onReceive acts only on the one it compares against.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(StringDecoder.decode(new byte[]{}, new byte[]{}));
        intentFilter.addAction(StringDecoder.decode(new byte[]{}, new byte[]{}));
        intentFilter.addAction(StringDecoder.decode(new byte[]{}, new byte[]{}));

        wifiReceiver = new WifiStateReceiver();
        // The flagged overload exists from API 33 on; NOT_EXPORTED keeps other apps from sending
        // broadcasts to this receiver.
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(wifiReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {registerReceiver(wifiReceiver, intentFilter);}
    }

    /** 广播接收者 */
    public class WifiStateReceiver extends BroadcastReceiver {

        /**
         * Whole-second timestamps of the last handled switch to Wi-Fi, to mobile data and to no
         * connection.
         */
        public long lastOnlineTime = 0L;
        public long lastOfflineTime = 0L;
        public long lastIdleTime = 0L;
        /**
         * 0 is Wi-Fi, 1 is mobile data, and -1 is disconnected. The start value -3 matches none of
         * them, so the first broadcast is always handled.
         */
        public int networkState = -3; // 上次处理的网络状态，-3 为初始值

        @Override
        public void onReceive(Context context, Intent intent) {
            // Any other action is ignored.
            if (intent.getAction().equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                // 同一秒内已处理过则忽略
                long currentTime = System.currentTimeMillis() / 1000;
                // A broadcast in the same second as any handled switch is dropped. For example,
                // two broadcasts at second 1000 after a switch at 1000 both return here.
                if (currentTime == lastOnlineTime || currentTime == lastOfflineTime || currentTime == lastIdleTime) {
                    return;
                }
                // Acts only on a change of state: a second Wi-Fi broadcast while already in state
                // 0 does nothing.
                if (NetworkUtils.isWifiConnected() && networkState != 0) {
                    lastOnlineTime = currentTime;
                    networkState = 0;
                    LogUtils.iTag(StringDecoder.decode(new byte[]{}, new byte[]{}),StringDecoder.decode(new byte[]{}, new byte[]{}));
                    wifiEnabled = true;
                    // The scan starts 500 ms after Wi-Fi connects, on the UI thread through the
                    // view's handler.
                    deviceRecyclerView.postDelayed(() -> runBeginScanning(ScreenSearchDeviceActivity.this), 500);
                    onWifiConnected();
                }
                else if (NetworkUtils.isMobileData() && networkState != 1) {
                    lastOfflineTime = currentTime;
                    networkState = 1;

                    LogUtils.iTag(StringDecoder.decode(new byte[]{}, new byte[]{}),StringDecoder.decode(new byte[]{}, new byte[]{}));

                    wifiEnabled = false;
                    // Leaving Wi-Fi empties the list and stops any running scan, and wifiEnabled
                    // now blocks further device updates.
                    restartSearch();
                }
                else if (!NetworkUtils.isConnected() && networkState != -1) {
                    lastIdleTime = currentTime;
                    networkState = -1;

                    LogUtils.iTag(StringDecoder.decode(new byte[]{}, new byte[]{}),StringDecoder.decode(new byte[]{}, new byte[]{}));

                    wifiEnabled = false;
                    restartSearch();
                }
            }
        }

        /**
         * Static helper the delayed lambda calls to start a scan on the given activity.
         */
        public static void runBeginScanning(ScreenSearchDeviceActivity at) {
            at.beginScanning();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_screen_search_device;
    }

    public final void beginScanning() {
        // Ignored while a scan is running. Otherwise the list is emptied, the searching footer is
        // shown and the search button is hidden until endScanning.
        if (!scanning) {
            emptyLayout.setVisibility(View.GONE);
            deviceList.clear();
            deviceAdapter.setNewData(deviceList);

            scanning = true;
            loadingView.setVisibility(View.GONE);
            searchingLayout.setVisibility(View.VISIBLE);
            searchButtonLayout.setVisibility(View.GONE);

            // Starts CastManager's discovery, whose results arrive through onDevicesUpdated.
            CastManager.getInstance().init();

            // 60 秒后结束搜索
            titleText.postDelayed(() -> endScanning(), 60000);
            Map map = new HashMap<>();
            map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            LogUploader.getInstance().reportLog(100011, map);
        }
    }

    public final void endScanning() {
        // Pauses CastManager's discovery, then shows the search button again. The empty view is
        // shown only if no device was found.
        CastManager.getInstance().pause();

        searchingLayout.setVisibility(View.GONE);
        searchButtonLayout.setVisibility(View.VISIBLE);
        if (deviceList.isEmpty()) {
            emptyLayout.setVisibility(View.VISIBLE);
        } else {
            emptyLayout.setVisibility(View.GONE);
        }

        scanning = false;
        Map map = new HashMap<>();
        map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        LogUploader.getInstance().reportLog(100011, map);

        logInBackground(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public final void logInBackground(String logTag) {
        // The same ThreadPoolHolder executor is used for every diagnostics report this activity
        // sends.
        ThreadPoolHolder.getInstance().getExecutor().execute(() -> reportNetworkInfo(logTag));
    }

    // Created with the activity object, so it exists before onCreate binds with it and onDestroy
    // unbinds it.
    public final ServiceConnection upnpServiceConnection = new UPnPServiceConnection();

    /** ServiceConnection 是 Android 应用程序中实现进程间通信（IPC）的重要组件，用于绑定和解绑定远程服务，以便客户端可以使用远程服务提供的功能。 */
    private class UPnPServiceConnection implements ServiceConnection {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            LogUtils.eTag(StringDecoder.decode(new byte[]{}, new byte[]{}),StringDecoder.decode(new byte[]{}, new byte[]{}));
            try {
                // The cast works only because the service hands back its LocalBinder to this
                // in-process caller.
                ClingUpnpService.LocalBinder localBinder = (ClingUpnpService.LocalBinder) iBinder;
                ClingUpnpService clingUpnpService = localBinder.getService();

                // Wires the bound service and a new DeviceManager into the ClingManager singleton
                // before any registry access.
                clingManager = ClingManager.getInstance();
                clingManager.setUpnpService(clingUpnpService);
                clingManager.setDeviceManager(new DeviceManager());

                // The check stops a second copy of the listener from being added if the service
                // connects again.
                if (!clingManager.getRegistry().getListeners().contains(registryListener)) {
                    clingManager.getRegistry().addListener(registryListener); // 注册监听事件
                }

                // 搜索所有DLNA设备
                clingManager.searchDevices();
            } catch (Exception e) {
            }
        }


        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            LogUtils.eTag(StringDecoder.decode(new byte[]{}, new byte[]{}),StringDecoder.decode(new byte[]{}, new byte[]{}));
            // Removes the service from the ClingManager singleton so it no longer holds a
            // disconnected service.
            ClingManager.getInstance().setUpnpService(null);
        }
    }

}
