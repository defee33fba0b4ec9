/*
 * Sets up process-wide state when the app starts, then watches every activity and the whole
 * process move between foreground and background. Before onCreate, any process other than the main
 * one gets its own WebView data directory suffix. onCreate loads the session token, a native
 * library, the font and the SDKs, and initializes LogUploader, push registration, the image cache
 * and the live license only when the stored ad flag is on. The activity callbacks share fields
 * (lastActiveTime, activityCount, currentActivity, showFloatingView, awakeAdvShowing) to decide
 * when to launch AwakeAdvActivity, show the floating book-listen view, or call
 * MainActivity.handleReturn. checkVpnStatus runs on every resume and every window-focus gain,
 * opening VpnActivity when a restriction is detected and closing it once none remains.
 */
package cc.pelrimex.tool;

import support.AppConfig;
import app.history.HistoryListFragment;

import app.history.HomeFragment;

import app.support.ImageCacheInit;
import app.support.LiveLicenseInit;
import app.support.PushManager;
import app.support.PlayUrlSigner;
import app.support.UserSession;
import app.support.LocaleHelper;
import app.support.RequestThrottle;
import app.support.NetworkChecker;
import app.support.AppInfoHelper;
import app.support.AppState;
import app.support.CrashHandler;
import app.support.EnvironmentChecker;

import app.log.upload.LogUploader;

import channel.ChannelUtil;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.text.TextUtils;
import android.view.ViewTreeObserver;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwner;

import util.PreferenceStore;

import app.support.DisplayUtils;

import cc.pelrimex.tool.ui.activity.AwakeAdvActivity;
import cc.pelrimex.tool.ui.activity.BookListenActivity;
import cc.pelrimex.tool.ui.activity.BookListenActivityNew;
import cc.pelrimex.tool.ui.activity.BookReadActivity;
import cc.pelrimex.tool.ui.activity.ChapterListActivity;
import cc.pelrimex.tool.ui.activity.InteractionVideoActivity;
import cc.pelrimex.tool.ui.activity.InteractionVideoSeriseActivity;
import cc.pelrimex.tool.ui.activity.LongVideoActivity;
import cc.pelrimex.tool.ui.activity.MainActivity;
import cc.pelrimex.tool.ui.activity.ServiceErrorActivity;
import cc.pelrimex.tool.ui.activity.SplashActivity;
import cc.pelrimex.tool.ui.activity.VideoActivity;
import cc.pelrimex.tool.ui.activity.VpnActivity;
import cc.pelrimex.tool.widget.view.GlobalViewManager;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.Utils;
import com.bytedance.pangle.activity.GenerateProxyActivity;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.message.PushAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import core.RxBus;
import util.StringDecoder;

public class App extends Application {

    /**
     * Read from PreferenceStore in onCreate and again on every onActivityStarted that passes the
     * network check, so a changed preference takes effect at the next activity start; it gates the
     * wake-up ad, URL prefetching and the extra SDK setup.
     */
    public boolean adEnabled;
    /**
     * Wall-clock millis of the latest qualifying activity start, compared with lastActiveTime to
     * measure how long the app was in the background.
     */
    public long foregroundStartTime;

    public static Context appContext;
    public static Typeface customTypeface;
    public static boolean showFloatingView;
    /**
     * Millis of the last pause or skipped start; 0 means unset, which blocks both the
     * background-duration report and the wake-up ad.
     */
    public static long lastActiveTime;

    /**
     * Holds a paused MainActivity whose shouldHandleReturn was true, so that resuming the same
     * instance triggers handleReturn; cleared on every resume and when that activity stops.
     */
    public Activity currentActivity;
    /**
     * Started-minus-stopped count, kept at zero or above; reaching zero outside a configuration
     * change marks the HomeFragment interstitial as ready.
     */
    public int activityCount = 0;
    /**
     * Assigned at the end of onCreate, after the callbacks are registered; this works because
     * onActivityCreated reads the field only when an activity is created, after onCreate has
     * returned.
     */
    public ViewTreeObserver.OnWindowFocusChangeListener windowFocusListener;
    /**
     * Set just before AwakeAdvActivity is launched and cleared when it is destroyed, so no second
     * wake-up ad starts while one is open.
     */
    public static boolean awakeAdvShowing;
    /**
     * Limits VpnActivity to one launch per detection episode; reset once a check finds no
     * restriction.
     */
    public boolean vpnPrompted = false;

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs here, before onCreate, so the suffix is in place before anything in this process
        // can create a WebView, which must happen after the suffix is set.
        setWebViewDataDirectorySuffix(base);
    }

    /**
     * On API 28+ returns Application.getProcessName(); below that, scans the running processes for
     * this pid and returns null when the list is null, nothing matches or an exception is thrown.
     */
    public final String getCurrentProcessName(Context context) {
        if (Build.VERSION.SDK_INT >= 28) return Application.getProcessName();
        try {
            ActivityManager am = (ActivityManager) context.getSystemService(
                    StringDecoder.decode(new byte[]{}, new byte[]{}));
            List<ActivityManager.RunningAppProcessInfo> procs = am.getRunningAppProcesses();
            if (procs == null) return null;
            int pid = android.os.Process.myPid();
            for (ActivityManager.RunningAppProcessInfo p : procs) {
                if (p.pid == pid && p.processName != null) return p.processName;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = this;
        // Copies the stored session token into AppConfig before any SDK or network setup below
        // runs.
        AppConfig.token = UserSession.Companion.getInstance().getToken();
        // A missing native library makes System.loadLibrary throw UnsatisfiedLinkError, which
        // aborts startup.
        System.loadLibrary(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Must follow the appContext assignment, because getChannelId reads appContext and not its
        // argument.
        AppState.channelId = getChannelId(this);
        if (getApplicationContext() != null && !AppState.disableCustomFont) {
            customTypeface = Typeface.createFromAsset(getApplicationContext().getAssets(), StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        // Read once here for the startup-only SDK setup below; the callbacks re-read it per
        // activity start.
        adEnabled = PreferenceStore.getInstance().getBoolean(AppState.adEnabledKey, false);
        // The pre-init runs whatever the ad flag is, tagged with the channel resolved above.
        UMConfigure.preInit(this, StringDecoder.decode(new byte[]{}, new byte[]{}), AppState.channelId);
        if (adEnabled) {
            LogUploader.getInstance().init();
            PushManager.getInstance().startRegistration();
            ImageCacheInit.INSTANCE.init(this);
            LiveLicenseInit.getInstance().init();
        }
        // Registered after the optional SDK setup, so crashes inside that setup are not seen by
        // this handler.
        CrashHandler.getInstance().register();
        LogUtils.getConfig().setLogSwitch(false);
        registerActivityCallbacks();
        registerLifecycleObserver();
        windowFocusListener = new ViewTreeObserver.OnWindowFocusChangeListener() {
            @Override
            public void onWindowFocusChanged(boolean hasFocus) {
                // Only focus gains re-run the check, so returning from a dialog or another window
                // re-validates the network state.
                if (hasFocus) App.this.checkVpnStatus();
            }
        };
    }

    public final void registerActivityCallbacks() {
        ActivityUtils.addActivityLifecycleCallbacks(new Utils.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity) {
                super.onActivityCreated(activity);
                // Each activity's decor view gets the shared focus listener, so focus changes in
                // any screen can trigger checkVpnStatus.
                activity.getWindow().getDecorView().getViewTreeObserver().addOnWindowFocusChangeListener(windowFocusListener);
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                super.onActivityDestroyed(activity);
                if (activity instanceof AwakeAdvActivity) awakeAdvShowing = false;
            }

            @Override
            public void onActivityPaused(Activity activity) {
                super.onActivityPaused(activity);
                if (activity instanceof MainActivity) {
                    MainActivity mainActivity = (MainActivity) activity;
                    // Remembers this instance so onActivityResumed can tell a return to the same
                    // MainActivity from a fresh one.
                    if (mainActivity.shouldHandleReturn()) currentActivity = activity;
                }
                // Leaving a BookListenActivity that reports it is not stopped arms the floating
                // view, which later resumes show on other screens.
                if (activity instanceof BookListenActivity && !((BookListenActivity) activity).isStopped())
                    showFloatingView = true;
                // Hidden on every pause; onActivityResumed decides whether the next screen shows
                // it again.
                GlobalViewManager.getInstance().hideGlobalView();
                // Updated only when some activity is still on top, marking when the app was last
                // visibly active.
                if (ActivityUtils.getTopActivity() != null)
                    lastActiveTime = System.currentTimeMillis();
            }

            @Override
            public void onActivityResumed(Activity activity) {
                super.onActivityResumed(activity);
                boolean wasCurrent = activity == currentActivity;
                currentActivity = null;
                // Reads the flag through HomeFragment.consumeInterstitialFlag; its counterpart
                // markInterstitialReady is called when the last activity stops.
                boolean showInterstitial = HomeFragment.consumeInterstitialFlag();
                if ((showInterstitial || wasCurrent) && activity instanceof MainActivity)
                    ((MainActivity) activity).handleReturn();
                App.this.checkVpnStatus();
                if (activity instanceof BookReadActivity || activity instanceof BookListenActivity)
                    LocaleHelper.applyDefault(activity);
                if (!(activity instanceof SplashActivity) && adEnabled)
                    PlayUrlSigner.prefetchInBackground();
                PushAgent mPushAgent = PushAgent.getInstance(getAppContext());
                // Every resume resets both the stored badge count and the push badge to zero.
                AppState.badgeCount = 0;
                mPushAgent.setBadgeNum(0);
                // Video screens return early, before the floating-view logic; if the floating view
                // is armed, GlobalViewManager finishes the book-listen activity instead.
                if (activity instanceof VideoActivity || activity instanceof LongVideoActivity || activity instanceof InteractionVideoActivity) {
                    if (showFloatingView)
                        GlobalViewManager.getInstance().finishBookListenActivity();
                    return;
                }
                // GenerateProxyActivity resumes skip all floating-view handling.
                if (!(activity instanceof GenerateProxyActivity)) {
                    // Reaching the error or VPN screen disarms the floating view until another
                    // book-listen pause arms it again.
                    if (activity instanceof ServiceErrorActivity || activity instanceof VpnActivity)
                        showFloatingView = false;
                    if (showFloatingView && !(activity instanceof BookListenActivity)
                            && !(activity instanceof BookListenActivityNew)
                            && !(activity instanceof ChapterListActivity)
                            && !(activity instanceof AwakeAdvActivity))
                        GlobalViewManager.getInstance().showGlobalView(activity);
                }
            }

            @Override
            public void onActivityStarted(Activity activity) {
                super.onActivityStarted(activity);
                // Counted before any early return, so activityCount stays balanced with
                // onActivityStopped.
                activityCount++;
                if (!(activity instanceof SplashActivity)) {
                    NetworkChecker checker = new NetworkChecker();
                    // On a restricted network only the timestamp is refreshed, and the duration
                    // report and wake-up ad are skipped.
                    if (checker.isRestricted(activity)) {
                        lastActiveTime = System.currentTimeMillis();
                        return;
                    }
                }
                adEnabled = PreferenceStore.getInstance().getBoolean(AppState.adEnabledKey, false);
                foregroundStartTime = System.currentTimeMillis();
                // Report how long the app stayed in the background (over five minutes)
                if (AppInfoHelper.Companion.isEnabled()
                        && foregroundStartTime - lastActiveTime > 300000L
                        && lastActiveTime > 0L
                        && !RequestThrottle.isThrottledByKey(
                        StringDecoder.decode(new byte[]{},
                                new byte[]{}))) {
                    // Example: lastActiveTime 1,000,000 and start 1,360,000 give a 360,000 ms gap
                    // (over 300,000), so 360 seconds is reported, unless RequestThrottle blocks
                    // the key.
                    long duration = (foregroundStartTime - lastActiveTime) / 1000L;
                    Map map = new HashMap<>();
                    map.put(StringDecoder.decode(new byte[]{}, new byte[]{}),
                            StringDecoder.decode(new byte[]{}, new byte[]{}) + duration + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    LogUploader.getInstance().reportLog(100014, map);
                    // Posts a new HistoryListFragment instance on RxBus after each report.
                    RxBus.getInstance().post(new HistoryListFragment());
                }
                // Each early return resets lastActiveTime to now, so the next gap is measured from
                // this start and not from the older pause.
                if (!adEnabled || AppState.skipForegroundChecks || lastActiveTime == 0L || awakeAdvShowing) {
                    lastActiveTime = System.currentTimeMillis();
                    return;
                }
                // Only the activity on top of the stack may trigger the ad, which ignores starts
                // of activities hidden underneath.
                if (activity != ActivityUtils.getTopActivity()) {
                    lastActiveTime = System.currentTimeMillis();
                    return;
                }
                // Splash, wake-up ad, interactive video, and landscape VideoActivity never trigger
                // the wake-up ad.
                if (activity instanceof SplashActivity
                        || activity instanceof AwakeAdvActivity
                        || activity instanceof InteractionVideoActivity
                        || activity instanceof InteractionVideoSeriseActivity
                        || (activity instanceof VideoActivity && DisplayUtils.isLandscape())) {
                    lastActiveTime = System.currentTimeMillis();
                    return;
                }
                foregroundStartTime = System.currentTimeMillis();
                // Show the wake-up ad after more than a minute in the background
                if (foregroundStartTime - lastActiveTime > 60000L && lastActiveTime > 0L) {
                    awakeAdvShowing = true;
                    Intent intent = new Intent(activity, AwakeAdvActivity.class);
                    // The zero enter and exit animation values start the ad with no transition.
                    ActivityUtils.startActivity(intent, 0, 0);
                }
            }

            @Override
            public void onActivityStopped(Activity activity) {
                super.onActivityStopped(activity);
                // Math.max keeps the count from going negative if a stop arrives without a
                // matching counted start.
                activityCount = Math.max(0, activityCount - 1);
                if (currentActivity == activity) currentActivity = null;
                // isChangingConfigurations excludes rotation and similar recreation, which stops
                // and restarts activities without leaving the app.
                if (activityCount == 0 && !activity.isChangingConfigurations()) {
                    HomeFragment.markInterstitialReady();
                }
            }
        });
    }

    /**
     * Tracks the whole process: resuming clears HomeFragment's refresh flags, and stopping sets
     * them only if the app is still in the background 200 ms later.
     */
    public final void registerLifecycleObserver() {
        ProcessLifecycleOwner.get().getLifecycle().addObserver(new DefaultLifecycleObserver() {
            @Override
            public void onCreate(@NonNull LifecycleOwner owner) {}

            @Override
            public void onStart(@NonNull LifecycleOwner owner) {}

            @Override
            public void onResume(@NonNull LifecycleOwner owner) {
                HomeFragment.needRefresh = false;
                HomeFragment.pendingRefresh = false;
            }

            @Override
            public void onPause(@NonNull LifecycleOwner owner) {}

            @Override
            public void onStop(@NonNull LifecycleOwner owner) {
                // The delayed recheck means a process that briefly stops and comes back within 200
                // ms leaves the refresh flags untouched.
                ThreadUtils.runOnUiThreadDelayed(() -> {
                    if (!AppUtils.isAppForeground()) {
                        HomeFragment.needRefresh = true;
                        HomeFragment.pendingRefresh = true;
                    }
                }, 200L);
            }

            @Override
            public void onDestroy(@NonNull LifecycleOwner owner) {}
        });
    }

    // Secondary processes need their own WebView data directory
    public final void setWebViewDataDirectorySuffix(Context context) {
        // setDataDirectorySuffix exists only from API 28, and the main process keeps the default
        // directory.
        if (Build.VERSION.SDK_INT < 28 || context == null) return;
        String packageName = context.getPackageName();
        String currentProcessName = getCurrentProcessName(context);
        if (TextUtils.isEmpty(currentProcessName)) return;
        if (TextUtils.equals(packageName, currentProcessName)) return;
        // Example: package org.demo and process org.demo:web give the suffix ":web", which the
        // colon replacement turns into "_web" before the replaceAll step.
        String processSuffix = currentProcessName.startsWith(packageName)
                ? currentProcessName.substring(packageName.length())
                : currentProcessName;
        String sanitized = processSuffix.replace(':', '_')
                .replaceAll(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (TextUtils.isEmpty(sanitized)) {
            // When sanitizing leaves nothing, the pid is appended to a fixed prefix, so the suffix
            // still differs per process.
            sanitized = StringDecoder.decode(new byte[]{}, new byte[]{}) + android.os.Process.myPid();
        }
        WebView.setDataDirectorySuffix(sanitized);
    }

    public final void checkVpnStatus() {
        Activity topActivity = ActivityUtils.getTopActivity();
        // No check runs when there is no top activity, when foreground checks are disabled, or on
        // the splash screen.
        if (topActivity == null || AppState.skipForegroundChecks) return;
        if (topActivity instanceof SplashActivity) return;
        NetworkChecker checker = new NetworkChecker();
        boolean vpnDetected = checker.isRestricted(topActivity);
        boolean deviceCompromised = EnvironmentChecker.isCompromised();
        // Either a network restriction from NetworkChecker or EnvironmentChecker.isCompromised
        // leads to the same blocking screen.
        boolean shouldShowVpn = vpnDetected || deviceCompromised;
        // No launch happens when VpnActivity is already on top, so a restriction that persists
        // opens only one screen.
        if (!(topActivity instanceof VpnActivity) && shouldShowVpn && !vpnPrompted) {
            vpnPrompted = true;
            VpnActivity.start(topActivity);
            Map map = new HashMap<>();
            map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            LogUploader.getInstance().reportLog(100010, map);
        } else if (vpnPrompted && !shouldShowVpn) {
            vpnPrompted = false;
            List<Activity> activities = ActivityUtils.getActivityList();
            if (activities != null && activities.size() > 0) {
                for (Activity activity : activities) {
                    if (activity instanceof VpnActivity) activity.finish();
                }
            }
        }
    }


    /**
     * Ignores its context argument and uses appContext, so it returns a correct value only after
     * onCreate has assigned appContext; an empty channel falls back to a fixed default.
     */
    public static String getChannelId(Context context) {
        return TextUtils.isEmpty(ChannelUtil.getChannel(appContext)) ? StringDecoder.decode(new byte[]{}, new byte[]{}) : ChannelUtil.getChannel(appContext);
    }

    public static void setLastActiveTime(long value) {
        // Lets other code move the reference point used by the background-time checks; passing 0
        // disables the next report and wake-up ad.
        lastActiveTime = value;
    }

    public static void resetLastActiveTime() {
        lastActiveTime = System.currentTimeMillis();
    }

    public static long getLastActiveTime() {
        return lastActiveTime;
    }

    public static void setVpnNoticeShown(boolean value) {
        // Persisted in PreferenceStore, so the flag survives process restarts, unlike the
        // in-memory vpnPrompted.
        PreferenceStore.getInstance().putBoolean(AppState.vpnNoticeShownKey, value);
    }

    public static boolean isVpnNoticeShown() {
        return PreferenceStore.getInstance().getBoolean(AppState.vpnNoticeShownKey, false);
    }

    public static Context getStaticContext() {
        return appContext;
    }

    public static Context getAppContext() {
        return appContext;
    }

}
