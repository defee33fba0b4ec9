/*
 * Keeps one shared record of casting state around CastController: devices found by the last
 * search, the media being played, the playing and searching flags, and the listeners told about
 * changes. subscribe registers connectionListener, and its onConnected hands deviceListener,
 * deviceSearchListener and positionListener to the controller; these fan events out to
 * deviceCallbacks and playbackCallbacks and rebuild devices and deviceBeans. init stops early
 * unless connected is true after subscribe; otherwise it clears the cache and starts a search.
 * Play, seek, volume, pause, connect and disconnect go to CastController, and lock guards only
 * subscribe, init and release.
 */
package app.support;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import cc.pelrimex.tool.App;
import cc.pelrimex.tool.model.bean.DeviceBean;
import cc.pelrimex.tool.model.bean.MediaShareBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.fourthline.cling.model.action.ActionInvocation;

import cast.CastController;
import util.StringDecoder;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import kotlin.Unit;
import device.CastDevice;
import device.RendererInfo;
import listener.ActionCallback;
import listener.ConnectionListener;
import listener.DeviceSearchListener;
import listener.DeviceStateListener;
import listener.PositionListener;
import app.log.upload.LogUploader;
import util.PreferenceStore;

public class CastManager {

    /**
     * Shared instance, created by getInstance on its first call.
     */
    public static CastManager instance;
    public static final String tagPrefix = StringDecoder.decode(new byte[]{}, new byte[]{}),
            tagSuffix = StringDecoder.decode(new byte[]{}, new byte[]{}),
            logTag = StringDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * Set true by connectionListener.onConnected and false by onDisconnected or release; subscribe
     * and init check it before registering again.
     */
    public boolean connected = false;
    /**
     * Passed as both the type and the error code to onDeviceStatus when connectDirect cannot
     * resolve a device.
     */
    public final int invalidId = -1;
    /**
     * Monitor for subscribe, init and release; init calls subscribe while already holding it,
     * which Java's reentrant monitors allow.
     */
    public final Object lock = new Object();
    public final DeviceStateListener deviceListener = new DeviceStateListener() {
        @Override
        public void onDeviceStatus(CastDevice device, int type, int errorCode) {
            // 设备状态监听
            if (!deviceCallbacks.isEmpty()) {
                for (DeviceCallback callback : deviceCallbacks) {
                    callback.onDeviceStatus(device, type, errorCode);
                }
            }
        }

        @Override
        public void onDeviceSelected(CastDevice device, int pid) {
            // 记录当前选择的设备
            PreferenceStore.getInstance().putString(StringDecoder.decode(new byte[]{}, new byte[]{}),
                    device.getDevice().getIdentity().getUdn().getIdentifierString());
            if (!deviceCallbacks.isEmpty()) {
                for (DeviceCallback callback : deviceCallbacks) {
                    callback.onDeviceSelected(device, pid);
                }
            }
        }
    };
    /**
     * Raw devices from the most recent non-empty search result; findDeviceByUdn searches only this
     * list, and a failed play empties it.
     */
    public List<CastDevice> devices = new ArrayList<CastDevice>();
    public final DeviceSearchListener deviceSearchListener = new DeviceSearchListener() {
        @Override
        public void onDevicesFound(List list) {
            // 搜索设备的监听
            if (list != null && !list.isEmpty()) {
                devices.clear();
                devices.addAll(list);
                // 搜索结果回调
                if (!deviceCallbacks.isEmpty()) {
                    for (DeviceCallback callback : deviceCallbacks) {
                        callback.onDevicesUpdated(list);
                    }
                }
                // Rebuilds the beans. When there is a current renderer, a bean is selected only
                // while playing is true and its id or name equals the renderer's UDN, or its name
                // when the UDN is empty. Example: renderer UDN "uuid:a", playing true, so the bean
                // with id "uuid:a" is selected and the rest are not. With no current renderer,
                // setSelected is not called.
                deviceBeans.clear();
                for (int i = 0; i < list.size(); i++) {
                    CastDevice info = (CastDevice) list.get(i);
                    DeviceBean deviceBean = new DeviceBean();
                    deviceBean.setDeviceInfo((CastDevice) list.get(i));
                    CastDevice device = CastManager.getInstance().getCurrentRenderer();
                    if(device!=null) {
                        String udn = device.getDevice().getIdentity().getUdn().getIdentifierString();
                        if(TextUtils.isEmpty(udn)){
                            // 有些设备udn为空
                            udn = device.getName();
                        }
                        deviceBean.setSelected(CastManager.getInstance().isPlaying()
                                && (TextUtils.equals(info.getId(), udn)
                                || info.getName().equals(udn)));
                    }
                    deviceBeans.add(deviceBean);
                }
            }
        }
    };
    public final PositionListener positionListener = new PositionListener() {
        @Override
        public void onPosition(RendererInfo renderer, Long timeSeconds, Long extra) {
            // 设备的播放进度回调
            for (PlaybackCallback callback : playbackCallbacks) {
                // extra goes to the first parameter (durationMillis) and timeSeconds to the second
                // (positionMillis).
                callback.onPosition(extra, timeSeconds);
            }
        }

        @Override
        public void onError(RendererInfo renderer, int errCode, String errMessage) {
            for (PlaybackCallback callback : playbackCallbacks) {
                // playing is cleared inside the loop, so it changes only when at least one
                // playback callback is registered; each callback then gets onStop.
                updatePlaying(false);
                callback.onStop();
            }
        }
    };

    public final ConnectionListener connectionListener = new ConnectionListener() {
        @Override
        public void onConnected() {
            connected = true;
            // The three listeners receive nothing from the controller until this registration
            // runs.
            CastController.getInstance().registerListeners(deviceListener, deviceSearchListener, positionListener);

        }

        @Override
        public void onDisconnected() {
            connected = false;
        }
    };

    // 回调的集合
    public final CopyOnWriteArrayList<DeviceCallback> deviceCallbacks = new CopyOnWriteArrayList<CastManager.DeviceCallback>();
    /**
     * Copy-on-write lists let the listeners iterate over a snapshot while callbacks are added or
     * removed during dispatch.
     */
    public final CopyOnWriteArrayList<PlaybackCallback> playbackCallbacks = new CopyOnWriteArrayList<CastManager.PlaybackCallback>();
    /**
     * Set by playMedia and cleared by resetState.
     */
    public MediaShareBean currentMedia;
    /**
     * Wrappers rebuilt on each non-empty search; clearCache and a failed play empty the list.
     */
    public List<DeviceBean> deviceBeans = new ArrayList<>();

    // 这部分暂时没有用
    public HashMap<String, Object> extras = new HashMap<>();

    /**
     * Set true by playMedia; nothing in this class clears it.
     */
    public boolean mediaLoaded;
    /**
     * Set true by playMedia right after play is issued, and cleared by a play failure, a position
     * error or resetState; connect reads it to choose between reconnecting and connecting
     * directly.
     */
    public boolean playing = false;
    public boolean paused = false;


    // 当前的ssid
    public String currentSsid = "";
    /**
     * Set true when play or subscribeEvents succeeds and false by onSubscribeResult with code 1;
     * refreshDevices uses it to choose between requestPause and subscribeEvents.
     */
    public boolean searching = false;

    public static CastManager getInstance() {
        if (instance == null) {
            synchronized (CastManager.class) {
                instance = new CastManager();
            }
        }
        return instance;
    }

    public static String getCurrentSsid(Context context) {
        WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Returns an empty string when no WifiManager is available; otherwise it removes every
        // occurrence of a decoded string from the SSID.
        return wifi == null ? "" : wifi.getConnectionInfo().getSSID().replace(StringDecoder.decode(new byte[]{}, new byte[]{}), "");
    }

    /**
     * Result handler for requestPause. Only error code 1 has an effect: it clears searching and
     * calls onPause on each playback callback. Returns null as the Unit result.
     */
    public final Unit onSubscribeResult(Integer errCode, String errMessage) {
        if (errCode.intValue() == 1) {
            for (PlaybackCallback callback : playbackCallbacks) {
                searching = false;
                callback.onPause();
            }
        }
        return null;
    }

    /**
     * Resolves the bean's UDN against devices from the latest search. When nothing matches, every
     * device callback gets onDeviceStatus(null, -1, -1) and the controller is not called. When a
     * device matches, the given callback replaces all others through addDeviceCallback before
     * connect is issued.
     */
    public final void connectDirect(DeviceBean connectDevice, DeviceCallback callback) {
        if (connectDevice != null && connectDevice.getDeviceInfo() != null) {
            String udn = connectDevice.getDeviceInfo().getDevice().getIdentity().getUdn().getIdentifierString();
            CastDevice device = findDeviceByUdn(udn);
            if (device == null) {
                for (DeviceCallback cb : deviceCallbacks) {
                    cb.onDeviceStatus(device, invalidId, invalidId);
                }
                return;
            }
            if (callback != null) {
                addDeviceCallback(callback);
            }
            CastController.getInstance().connect(device);
        } else {
            for (DeviceCallback cb : deviceCallbacks) {
                cb.onDeviceStatus(null, invalidId, invalidId);
            }
        }
    }

    /**
     * Registers connectionListener only while not connected, and logs any exception instead of
     * throwing it.
     */
    public void subscribe() {
        synchronized (lock) {
            if(!connected) {
                try {
                    CastController.getInstance().register(connectionListener);
                } catch (Exception e) {
                    LogUtils.eTag(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + e.getMessage());
                }
            }
        }
    }

    /**
     * Ignores both arguments and always calls subscribeEvents.
     */
    public final Unit retrySubscribe(Integer errCode, String errMessage) {
        subscribeEvents();

        return null;
    }

    // 音量调整
    public void setVolume(int volume) {
        // Whatever code the controller reports back, the result callback calls subscribeEvents.
        CastController.getInstance().setVolume(volume, (errCode, errMsg) -> retrySubscribe(errCode, errMsg));
    }

    // 进度调整（秒）
    public void seekTo(int seconds) {
        // The value is in seconds, and the result callback calls subscribeEvents just as setVolume
        // does.
        CastController.getInstance().seek(seconds, (errCode, errMsg) -> retrySubscribe(errCode, errMsg));
    }

    public void updatePlaying(boolean playing) {
        this.playing = playing;
    }

    public void init() {
        synchronized (lock) {
            if(!connected) {
                subscribe();
                if (!connected) {
                    LogUtils.eTag(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    return;
                }
            }
            // Empties extras, deviceBeans and currentSsid before the search, then currentSsid is
            // read again after startSearch.
            clearCache();
            try {
                CastController.getInstance().startSearch();
            }catch (Exception e) {
                LogUtils.eTag(logTag, StringDecoder.decode(new byte[]{}, new byte[]{})  + e.getMessage());
            }
            currentSsid=getCurrentSsid(App.getStaticContext());
        }
    }

    // 播放
    public void playMedia(CastDevice device, MediaShareBean shareBean) {
        // A null device or media skips playback, the log report and every state change.
        if (device == null || shareBean == null) {
            return;
        }
        mediaLoaded = true;
        //上报日志
        Map<String, String> reportParams = new HashMap<String, String>();
        reportParams.put(StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        reportParams.put(StringDecoder.decode(new byte[]{}, new byte[]{}), shareBean.getUrl());
        reportParams.put(StringDecoder.decode(new byte[]{}, new byte[]{}), device.getName());
        // Sends a report carrying the media URL and device name before playback starts.
        LogUploader.getInstance().reportLog(100011, reportParams);

        LogUtils.iTag(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + device.getName() + StringDecoder.decode(new byte[]{}, new byte[]{}) + shareBean.getUrl());
        currentMedia = shareBean;

        String url = shareBean.getUrl();
        if (url != null && !TextUtils.isEmpty(url)) {
            if (currentMedia != null)
                currentMedia.setUrl(url);
        }

        // The cast applies to getStartTime() before the integer division, so 90500 becomes 90 and
        // any remainder is dropped.
        int position = (int) currentMedia.getStartTime() / 1000;
        // device is used only for the report and the log; play goes to whatever renderer the
        // controller currently holds.
        CastController.getInstance().play(url, position, new ActionCallback() {
            @Override
            public void onSuccess(ActionInvocation invocation) {
                searching = true;
                for (PlaybackCallback callback : playbackCallbacks) {
                    callback.onPlaying();
                }
            }

            @Override
            public void onFailure(ActionInvocation invocation, int code, String message) {
                // Clears playing and both device lists, so connectDirect and getLastDevice find
                // nothing until the next search; each callback gets the error code with type -1.
                playing = false;
                deviceBeans.clear();
                devices.clear();
                for (PlaybackCallback callback : playbackCallbacks) {
                    callback.onError(code, -1);
                }
            }
        });
        // Set as soon as play is issued, before the result arrives; onFailure clears it again.
        playing = true;
    }

    // 暂停播放
    public void pause() {
        CastController.getInstance().pause();
    }

    // 断开当前所有的连接
    public void disconnectDevice() {
        // Passes reConnect false, so nothing is connected after the disconnect.
        connectDevice(null, null, false);
    }

    // 连接设备
    public void connectDevice(DeviceBean rendererBean, DeviceCallback newCallback, boolean reConnect) {
        LogUtils.eTag(logTag, StringDecoder.decode(new byte[]{}, new byte[]{})); // 断开设备
        // Reconnection waits for the disconnect result, then posts connectDirect to the main
        // thread 500 ms later.
        CastController.getInstance().disconnect((errCode, errMsg) -> {
            if ( reConnect && rendererBean != null) {
                new Handler(Looper.getMainLooper()).postDelayed(() -> connectDirect(rendererBean, newCallback), 500);
            }
            return null;
        });
        // These run right after disconnect is requested, not in its callback; connectDirect adds
        // newCallback again because the list is cleared here.
        resetState();
        deviceCallbacks.clear();
    }

    public void refreshDevices() {
        if (searching) {
            CastController.getInstance().requestPause((errCode, errMsg) -> onSubscribeResult(errCode, errMsg));
        } else {
            subscribeEvents();
        }
    }

    public CastDevice getCurrentRenderer() {
        return CastController.getInstance().getCurrentRenderer();
    }

    public MediaShareBean getCurrentMedia() {
        return currentMedia;
    }

    public boolean isPlaying() {
        return playing;
    }

    // 获取最后一次连接的设备
    public CastDevice getLastDevice() {
        // Returns null without Wi-Fi, with no beans, or with an empty stored string; otherwise it
        // returns the first bean whose UDN or name equals that string.
        if (!NetworkUtils.isWifiConnected()) {
            return null;
        }
        if (deviceBeans == null || deviceBeans.isEmpty()) {
            return null;
        }
        String lastUdn = PreferenceStore.getInstance().getString(StringDecoder.decode(new byte[]{}, new byte[]{}), "");
        if (lastUdn.isEmpty()) {
            return null;
        }
        for (DeviceBean _device : deviceBeans) {
            if (_device != null && _device.getDeviceInfo() != null
                    && (TextUtils.equals(lastUdn, _device.getDeviceInfo().getDevice().getIdentity().getUdn().getIdentifierString())
                    || TextUtils.equals(lastUdn, _device.getDeviceInfo().getName()))) {
                return _device.getDeviceInfo();
            }
        }
        return null;
    }

    /**
     * Keeps at most one device callback: every other registered callback is removed and
     * newCallback is added if it is missing.
     */
    public void addDeviceCallback(DeviceCallback newCallback) {
        if (!deviceCallbacks.isEmpty()) {
            for (DeviceCallback callback : deviceCallbacks) {
                if (callback != newCallback) {
                    removeDeviceCallback(callback);
                }
            }
        }
        if (!deviceCallbacks.contains(newCallback)) {
            deviceCallbacks.add(newCallback);
        }
    }

    public void removeDeviceCallback(DeviceCallback callback) {
        deviceCallbacks.remove(callback);
    }

    /**
     * Unlike device callbacks, many playback callbacks can coexist; duplicates are ignored.
     */
    public void addPlaybackCallback(PlaybackCallback callback) {
        if (!playbackCallbacks.contains(callback)) {
            playbackCallbacks.add(callback);
        }
    }

    public void removePlaybackCallback(PlaybackCallback callback) {
        if (playbackCallbacks.contains(callback)) {
            playbackCallbacks.remove(callback);
        }
    }

    /**
     * Leaves paused, mediaLoaded and searching unchanged.
     */
    public final void resetState() {
        currentMedia = null;
        playing = false;
    }

    /**
     * 辅助函数
     */
    public final CastDevice findDeviceByUdn(String udn) {   // 按照udn来查找
        CastDevice findedDevice = null;
        // The loop never breaks, so when several devices share a UDN the last one wins; it returns
        // null when none match.
        for (CastDevice device : devices) {
            if (TextUtils.equals(device.getDevice().getIdentity().getUdn().getIdentifierString(), udn)) {
                findedDevice = device;
            }
        }
        return findedDevice;
    }

    public final void subscribeEvents() {
        CastController.getInstance().subscribeEvents(new ActionCallback() {
            @Override
            public void onSuccess(ActionInvocation invocation) {
                // searching is set inside the loop, so it stays unchanged when no playback
                // callback is registered.
                for (PlaybackCallback callback : playbackCallbacks) {
                    searching = true;
                    callback.onPlayStart();
                }
            }

            @Override
            public void onFailure(ActionInvocation invocation, int errCode, String message) {
                for (PlaybackCallback callback : playbackCallbacks) {
                    callback.onError(errCode, -1);
                }
            }
        });
    }

    public void clearCache() {
        // The devices list and the callbacks are kept.
        extras.clear();
        deviceBeans.clear();
        currentSsid = "";
    }

    public void connect(DeviceBean deviceBean, DeviceCallback callback) {
        if (deviceBean == null) {
            return;
        }
        LogUtils.dTag(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // While playing, the current session is disconnected first and the device is connected 500
        // ms after the disconnect result.
        if (isPlaying()) {
            connectDevice(deviceBean, callback, true);
        } else {
            connectDirect(deviceBean, callback);
        }
    }

    // 注销监听
    public void release() {
        synchronized (lock) {
            try {
                // Only the search listener is unregistered; connected is cleared only if
                // unregister does not throw, while resetState runs in either case.
                CastController.getInstance().unregister(deviceSearchListener);
                connected = false;
            } catch (Exception e) {
                LogUtils.eTag(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + e.getMessage());
            }
            resetState();
        }
    }

    // 设备回调
    public interface DeviceCallback {
        // 设备状态发生变化
        void onDeviceStatus(CastDevice device, int errCode, int errType);

        // 成功更新设备
        void onDevicesUpdated(List<CastDevice> newDevices);

        // 设备选择发生变化
        void onDeviceSelected(CastDevice device, int Pid);
    }

    // 播放回调
    public interface PlaybackCallback {
        void onPlayStart();

        void onPlaying();

        void onPause();

        void onStop();

        /**
         * Every call in this class passes -1 as errType.
         */
        void onError(int errCode, int errType);

        /**
         * positionListener passes its extra value first and timeSeconds second.
         */
        void onPosition(long durationMillis, long positionMillis);
    }
}
