/*
 * Runs the launch screen. It gates startup on stored privacy consent, initialises the ad and
 * analytics SDKs, and drives the presenter (loadAgreement, loadSplashAd, getAllConfig) through the
 * IConfigView callbacks. Splash ads are tried one platform at a time from adInfo's list, and
 * several loaders arm the shared timeoutTask on mainHandler. The flags dataReady, ipChecked and
 * canJump, plus the global AppState.configRequested, must all line up before tryFetchConfig
 * requests the full configuration. Once configuration arrives, a device id is restored, fetched
 * through an OAID certificate request, or generated locally. navigateToMain then opens
 * MainActivity, returns to another live activity, or restarts the app.
 */
package cc.pelrimex.tool.ui.activity;

import app.binding.SplashBinding;

import app.base.BaseActivity2;

import dialog.PrivacyDialog;

import contract.IConfigPresenter;
import contract.IConfigView;
import app.presenter.ConfigPresenter;

import app.support.FileUtils;
import app.support.FlySdkInitializer;
import app.support.ImageCacheInit;
import app.support.LiveLicenseInit;
import app.support.CrashReportInit;
import app.support.ToastUtil;
import app.support.PushManager;
import app.support.PlayUrlSigner;
import app.support.UserSession;
import app.support.LocaleHelper;
import app.support.ClipboardUtils;
import app.support.ProgressDialogHelper;
import app.support.NetworkChecker;
import app.support.OnceInitializer;
import app.support.AppState;
import app.support.AppRestarter;

import app.log.upload.LogUploader;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import utils.StatusBarUtil;
import util.PreferenceStore;

import cc.pelrimex.tool.App;
import cc.pelrimex.tool.R;
import cc.pelrimex.tool.model.bean.AdInfoBean;
import cc.pelrimex.tool.model.bean.CheckIpBean;
import cc.pelrimex.tool.model.bean.ConfigBean;
import cc.pelrimex.tool.utils.OaidHelper;
import cc.pelrimex.tool.utils.adv.BeiziAdManager;
import cc.pelrimex.tool.utils.adv.KuaiShouAdManager;
import cc.pelrimex.tool.utils.adv.TTAdManagerHolder;
import cc.pelrimex.tool.utils.adv.TencentAdManager;
import cc.pelrimex.tool.utils.adv.YoutuiAdManager;

import com.beizi.fusion.SplashAd;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.LanguageUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.kwai.auth.KwaiAuthAPI;
import com.qq.gdt.action.GDTAction;
import com.umeng.union.UMSplashAD;
import com.umeng.union.UMUnionSdk;
import com.umeng.union.api.UMAdConfig;
import com.umeng.union.api.UMUnionApi;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import util.StringDecoder;

public class SplashActivity extends BaseActivity2 implements IConfigView {
    public static final String[] EMPTY_STRINGS = {};
    // 隐私协议是否已经同意
    public boolean privacyAgreed = false;
    // 广告是否关闭
    public boolean adInProgress, adDismissed = false;
    // 标记用户是否可以操作跳转
    public boolean canJump = true;
    /**
     * Splash-ad settings accepted by showAd2; loadNextPlatformAd walks their platform list.
     */
    public AdInfoBean adInfo;
    /**
     * Index of the next platform to try in adInfo's list; advanced before each attempt and rewound
     * to 0 once the list is exhausted.
     */
    public int platformIndex;
    /**
     * ipChecked and dataReady are two of the three conditions tryFetchConfig waits for, canJump
     * being the third. adShown is set while a Beizi splash is visible, so that onPause can block
     * jumping.
     */
    public boolean ipChecked, dataReady, adShown = false;
    /**
     * Held so the accept and decline handlers can dismiss it and drop the reference.
     */
    public PrivacyDialog privacyDialog;
    /**
     * Kept only so onDestroy can cancel the ad.
     */
    public SplashAd beiziSplashAd;
    /**
     * Kept only so onDestroy can destroy its mediation manager.
     */
    public CSJSplashAd csjSplashAd;

    @Override
    public void onResume() {
        super.onResume();
        // canJump is false only after a pause with a Beizi ad showing or a click on that ad.
        // Coming back re-enables jumping and retries the config request that was blocked
        // meanwhile.
        if (!canJump) {
            canJump = true;
            adShown = false;
            tryFetchConfig(true);
        }
        canJump = true;
        // adDismissed is cleared in onPause and set at the end of onResume, so an ad close and a
        // resume form a handshake. If a close arrived while paused, it set the flag, and this
        // resume finishes the ad stage. On the first resume the flag is false, so nothing is
        // notified.
        if (adDismissed) {
            notifyAdResult(Boolean.TRUE);
        }
        adDismissed = true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While an ad is loading or showing, the back key is consumed so the splash can't be left
        // mid-ad.
        if (keyCode == KeyEvent.KEYCODE_BACK && adInProgress) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onConfigLoaded() {
        // Forces allowed-IP and Chinese mode, which makes overseasMode false.
        AppState.ipAllowed = true;
        AppState.chineseMode = true;
        AppState.overseasMode = !AppState.ipAllowed;
        // With ipChecked false, tryFetchConfig cannot fire. The flow therefore waits on the error
        // layout shown next, where a tap re-checks the network and reloads the agreement.
        ipChecked = false;
        dataReady = true;
        applyLocaleAndContinue();
        showContentView();
    }

    @Override
    public void showIpCheck(CheckIpBean bean) {
        ((SplashBinding) binding).layoutNetError.getRoot().setVisibility(View.GONE);
        // On a restricted network, event 100010 is logged and the result is treated as a normal
        // address, whatever the server sent.
        if (new NetworkChecker().isRestricted(this)) {
            HashMap<String, String> stringStringHashMap = new HashMap<>();
            stringStringHashMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}),
                    StringDecoder.decode(new byte[]{}, new byte[]{}));
            LogUploader.getInstance().reportLog(100010, stringStringHashMap);
            bean.ipBlackStatus = 0;
        }
        // ipBlackStatus 0 means a normal address; any other value turns off both ipAllowed and
        // chineseMode.
        boolean isNormal = (bean.ipBlackStatus == 0);
        AppState.ipAllowed = isNormal;
        AppState.chineseMode = isNormal;
        AppState.clientIp = bean.ip;
        // Outside Chinese mode the app-wide typeface is loaded from an asset.
        if (getApplicationContext() != null && !AppState.chineseMode) {
            Typeface t = Typeface.createFromAsset(getApplicationContext().getAssets(),
                    StringDecoder.decode(new byte[]{}, new byte[]{}));
            App.customTypeface = t;
        }
        // Push registration starts only when the IP is not allowed.
        if (!AppState.ipAllowed) {
            PushManager.getInstance().startRegistration();
        }
        // Marking the IP as checked satisfies one condition of tryFetchConfig.
        // applyLocaleAndContinue then either proceeds or switches the locale.
        ipChecked = true;
        applyLocaleAndContinue();
    }

    @Override
    public void showAdEmpty() {
        // No splash ad is available, so the ad stage ends here and the config request is
        // attempted.
        notifyAdResult(Boolean.FALSE);
    }

    @Override
    public void showAd2(AdInfoBean adInfoBean) {
        // The ad stage is skipped when there is no platform list or it is empty. It is also
        // skipped when vipShow is 0 and the user's VIP has expired, or when svipShow is 0 and VIP
        // is active. Otherwise the bean is kept and the ad flow starts with platformIndex where it
        // stands.
        if (adInfoBean == null || adInfoBean.getPlatformList() == null || adInfoBean.getPlatformList().size() <= 0 || (adInfoBean.getVipShow() == 0 && UserSession.Companion.getInstance().isVipExpired()) || (adInfoBean.getSvipShow() == 0 && UserSession.Companion.getInstance().isVipActive())) {
            notifyAdResult(Boolean.FALSE);
        } else {
            adInfo = adInfoBean;
            startAdFlow();
        }
    }

    @Override
    public IConfigPresenter createPresenter() {
        return new ConfigPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The status bar is made transparent before the privacy check, which may show a dialog or
        // start initialisation.
        StatusBarUtil.setStatusBarTransparent(this);
        checkPrivacyAndStart();
        placeholderInit();
    }

    private void placeholderInit() {
    }

    /**
     * In this class it is reached only through tryFetchConfig, after its conditions hold.
     */
    public void fetchAllConfig() {
        ((IConfigPresenter) presenter).getAllConfig();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling the timeout keeps it from calling notifyAdResult after destruction; the kept
        // ad objects are then released.
        if (mainHandler != null && timeoutTask != null) {
            mainHandler.removeCallbacks(timeoutTask);
        }
        if (beiziSplashAd != null) {
            beiziSplashAd.cancel(this);
            beiziSplashAd = null;
        }
        if (csjSplashAd != null) {
            csjSplashAd.getMediationManager().destroy();
            csjSplashAd = null;
        }
    }

    public final void checkPrivacyAndStart() {
        // Consent is read from preferences, defaulting to false.
        privacyAgreed = PreferenceStore.getInstance().getBoolean(AppState.PRIVACY_AGREED, false);
        if (privacyAgreed) {
            // With consent already stored, the clipboard text is read and the saved device id
            // restored into AppState.
            ClipboardUtils.getClipboardText();
            AppState.deviceId = PreferenceStore.getInstance().getString(AppState.DEVICE_ID);
            // localeChanged is set by applyLocaleAndContinue after it switches the locale. On this
            // pass the IP check counts as done, the flow resumes at proceedToMain, and the flag is
            // cleared afterwards.
            if (AppState.localeChanged) {
                ipChecked = true;
                proceedToMain();
                AppState.localeChanged = false;
                return;
            } else if (!AppState.configRequested) {
                initAdSdks();
                ((IConfigPresenter) presenter).loadAgreement();
                return;
            } else {
                return;
            }
        }
        // Without stored consent the dialog is shown unless the activity is finishing. Declining
        // finishes the activity, and accepting stores consent and starts initialisation.
        privacyDialog = new PrivacyDialog(this, v -> onPrivacyDeclined(v), v -> onPrivacyAccepted(v));
        if (!isFinishing()) {
            privacyDialog.show();
        }
    }

    public final void applyLocaleAndContinue() {
        // Proceeds only when a language has been applied and a stored preference equals an
        // expected value. Otherwise the locale is switched, Chinese in Chinese mode and UK English
        // otherwise, and localeChanged is set so the next checkPrivacyAndStart goes straight to
        // proceedToMain.
        if (AppState.chineseMode) {
            if (LanguageUtils.getAppliedLanguage() != null && TextUtils.equals(PreferenceStore.getInstance().getString(StringDecoder.decode(new byte[]{}, new byte[]{})), StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                proceedToMain();
            } else {
                LocaleHelper.setLocale(this, Locale.CHINESE);
                AppState.localeChanged = true;
            }
        } else if (LanguageUtils.getAppliedLanguage() != null && TextUtils.equals(PreferenceStore.getInstance().getString(StringDecoder.decode(new byte[]{}, new byte[]{})), StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            proceedToMain();
        } else {
            LocaleHelper.setLocale(this, Locale.UK);
            AppState.localeChanged = true;
        }
    }

    public void proceedToMain() {
        // The splash ad is requested only when three things hold: the IP is not allowed,
        // SPLASH_AD_DISABLED is stored as false, and this activity is the task root. A missing
        // flag counts as disabled. Otherwise the ad stage is skipped and the config request
        // attempted.
        if (!AppState.ipAllowed && !PreferenceStore.getInstance().getBoolean(AppState.SPLASH_AD_DISABLED, true) && isTaskRoot()) {
            ((IConfigPresenter) presenter).loadSplashAd();
        } else {
            dataReady = true;
            tryFetchConfig(false);
        }
    }

    public final void restoreOrFetchDeviceId() {
        // A stored non-empty device id goes straight to navigation; an empty one triggers the OAID
        // certificate fetch.
        String deviceId = PreferenceStore.getInstance().getString(AppState.DEVICE_ID);
        AppState.deviceId = deviceId;
        if (!TextUtils.isEmpty(deviceId)) {
            navigateToMain();
        } else {
            fetchOaid();
        }
    }

    public final void initAdSdks() {
        // Deletes a cache subdirectory, then initialises each ad, logging, licence, crash, auth
        // and tracking SDK in turn. It runs from both the consent-accepted path and the
        // already-consented path.
        FileUtils.deleteRecursively(FileUtils.getCachePath() + StringDecoder.decode(new byte[]{}, new byte[]{}));
        YoutuiAdManager.init();
        PlayUrlSigner.prefetchInBackground();
        LogUploader.getInstance().init();
        LiveLicenseInit.getInstance().init();
        KuaiShouAdManager.init();
        CrashReportInit.getInstance().init();
        FlySdkInitializer.initFlySdk();
        TTAdManagerHolder.init();
        BeiziAdManager.init();
        TencentAdManager.init();
        KwaiAuthAPI.init(getApplication());
        OnceInitializer.getInstance().init(this);
        GDTAction.init(this, StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public final boolean hasRedirectExtra() {
        // True only when the launching intent carries a specific boolean extra set to true.
        return getIntent() != null && getIntent().getBooleanExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), false);
    }

    public final void copyLaunchExtras(Intent mainIntent) {
        // Extras are forwarded to the main screen only for a redirect launch that actually has
        // extras.
        if (hasRedirectExtra() && getIntent() != null && getIntent().getExtras() != null) {
            mainIntent.putExtras(getIntent().getExtras());
        }
    }

    private void showContentView() {
        ((SplashBinding) binding).layoutNetError.getRoot().setVisibility(View.VISIBLE);
        ((SplashBinding) binding).layoutNetError.getRoot().setOnClickListener(this::onSkipClicked);
    }

    public final void onSkipClicked(View view) {
        // Connectivity is checked asynchronously; the result arrives in handleNetworkResult.
        NetworkUtils.isAvailableAsync(result -> handleNetworkResult(result));
    }

    public final void handleNetworkResult(Boolean granted) {
        // With the network available, the agreement is reloaded to restart the flow; otherwise a
        // toast is shown and the layout stays.
        if (granted) {
            ((IConfigPresenter) presenter).loadAgreement();
        } else {
            ToastUtil.show(getString(R.string.net_error));
        }
    }

    public final void onPrivacyDeclined(View v) {
        // Declining closes the dialog and ends the splash without initialising anything.
        privacyDialog.dismiss();
        privacyDialog = null;
        finish();
    }

    public final void onPrivacyAccepted(View v) {
        // privacyJustAgreed makes startAdFlow skip the ad waterfall on this first consented
        // launch.
        AppState.privacyJustAgreed = true;
        AppState.deviceId = PreferenceStore.getInstance().getString(AppState.DEVICE_ID);
        PreferenceStore.getInstance().putBoolean(AppState.PRIVACY_AGREED, true);
        privacyAgreed = true;
        privacyDialog.dismiss();
        privacyDialog = null;
        // The image cache is set up before the SDKs because this path skips the startup branch
        // that runs initAdSdks.
        ImageCacheInit.INSTANCE.init(App.getStaticContext());
        initAdSdks();
        ((IConfigPresenter) presenter).loadAgreement();
    }

    private void startAdFlow() {
        // Allowed IPs and fresh consent skip ads entirely; everyone else starts the platform
        // waterfall.
        if (AppState.ipAllowed || AppState.privacyJustAgreed) {
            dataReady = true;
            tryFetchConfig(false);
        } else {
            loadNextPlatformAd();
        }
    }

    // 按顺序尝试下一个广告平台，全部尝试完后直接继续
    void loadNextPlatformAd() {
        List<AdInfoBean.Platform> platforms = adInfo.getPlatformList();
        // Once platformIndex passes the last entry, the progress dialog is dismissed and the ad
        // stage ends with false. The index also rewinds to 0 for a later round. Example: with two
        // platforms, calls at index 0 and 1 try them, and the third call ends here.
        if (platforms != null && platforms.size() <= platformIndex) {
            ProgressDialogHelper.getInstance().dismiss();
            notifyAdResult(Boolean.FALSE);
            platformIndex = 0;
            return;
        }
        // The index advances before loading, so a failure callback that re-enters this method
        // tries the following entry.
        AdInfoBean.Platform currentPlatform = platforms.get(platformIndex);
        platformIndex++;
        String platformName = currentPlatform.getPlatform();
        // Each platform name is matched by hash and then by exact comparison with a decoded name.
        // Two of the names both select loadGromoreAd, one with false and one with true.
        switch (platformName.hashCode()) {
            case -1427573947:
                if (platformName.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    loadTencentAd(currentPlatform.getAndroidAdId().trim());
                    return;
                }
                break;
            case -724728439:
                if (platformName.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    loadYoutuiAd(currentPlatform.getAndroidAdId().trim());
                    return;
                }
                break;
            case 98810:
                if (platformName.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    loadGromoreAd(currentPlatform.getAndroidAdId().trim(), Boolean.FALSE);
                    return;
                }
                break;
            case 93618741:
                if (platformName.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    loadBeiziAd(currentPlatform.getAndroidAdId().trim());
                    return;
                }
                break;
            case 111399750:
                if (platformName.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    loadUmengAd(currentPlatform.getAndroidAdId().trim());
                    return;
                }
                break;
            case 292236889:
                if (platformName.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    loadGromoreAd(currentPlatform.getAndroidAdId().trim(), Boolean.TRUE);
                    return;
                }
                break;
            case 1138387213:
                if (platformName.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    loadKuaiShouAdWithTimeout(currentPlatform.getAndroidAdId().trim());
                    return;
                }
                break;
        }
        // An unknown name, or a hash match whose text differs, skips straight to the next
        // platform.
        loadNextPlatformAd();
    }

    public final void loadGromoreAd(String adId, Boolean isPrimary) {
        adInProgress = true;
        if (binding == null) return;
        // The timeout ends the ad stage after SPLASH_TIMEOUT milliseconds, 5000 by default, unless
        // a render, show, error or close event cancels it first.
        timeoutTask = new Runnable() {
            @Override
            public void run() {
                notifyAdResult(Boolean.TRUE);
            }
        };
        mainHandler.postDelayed(timeoutTask, (long) PreferenceStore.getInstance().getInt(AppState.SPLASH_TIMEOUT, 5000));
        TTAdManagerHolder.getSplashAd(this, adId, ((SplashBinding) binding).splashAdLayout, new TTAdManagerHolder.GromoreSplashCallBack() {
            @Override
            public void getCSJSplashAd(CSJSplashAd ad) {
                // Stored so onDestroy can destroy its mediation manager.
                csjSplashAd = ad;
            }

            @Override
            public void renderSuccess() {
                // Once the ad renders or shows, the timeout no longer applies; the ad's own close
                // ends the stage.
                mainHandler.removeCallbacks(timeoutTask);
            }

            @Override
            public void showAdv() {
                mainHandler.removeCallbacks(timeoutTask);
            }

            @Override
            public void error() {
                // On failure the timeout is cancelled and the waterfall moves to the next
                // platform.
                adInProgress = false;
                mainHandler.removeCallbacks(timeoutTask);
                loadNextPlatformAd();
            }

            @Override
            public void close() {
                // With splashJumped set, the close follows the adDismissed handshake with
                // onResume; otherwise the stage ends immediately.
                if (AppState.splashJumped) {
                    if (adDismissed) {
                        notifyAdResult(Boolean.TRUE);
                    } else {
                        adDismissed = true;
                    }
                } else {
                    AppState.splashJumped = false;
                    mainHandler.removeCallbacks(timeoutTask);
                    notifyAdResult(Boolean.TRUE);
                }
            }
        });
    }

    private void loadBeiziAd(String adId) {
        // No timeout is armed for this platform, so the outcome rests on its callbacks alone.
        adInProgress = true;
        if (binding == null) return;
        beiziSplashAd = BeiziAdManager.getSplashAd(this, adId, ((SplashBinding) binding).splashAdLayout, new BeiziAdManager.BZSplashCallback() {
            @Override
            public void clickToJump() {
                // A click blocks jumping until onResume re-enables it and retries the config
                // request.
                canJump = false;
            }

            @Override
            public void noAd() {
                // canJump is restored so a click during a failed load can't keep the flow blocked.
                adInProgress = false;
                canJump = true;
                loadNextPlatformAd();
            }

            @Override
            public void endAd() {
                // The ad stage ends; if canJump is false here, the config request waits for
                // onResume.
                notifyAdResult(Boolean.TRUE);
                adShown = false;
            }

            @Override
            public void showAd() {
                // Read by onPause to block jumping while the user is away from a visible ad.
                adShown = true;
            }
        });
    }

    /**
     * Main-looper handler shared by every platform timeout; KuaiShouSplashListener also cancels
     * through it.
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Only the latest timeout is held; each loader that arms one replaces it, and onDestroy
     * cancels it.
     */
    public Runnable timeoutTask;
    public final UMUnionApi.AdLoadListener umAdLoadListener = new UMUnionApi.AdLoadListener() {
        @Override
        public void onSuccess(UMUnionApi.AdType adType, UMUnionApi.AdDisplay adDisplay) {
            showSplashAd(adType, (UMSplashAD) adDisplay);
        }

        @Override
        public void onFailure(UMUnionApi.AdType adType, String s) {
            // A failed load cancels and clears the timeout, then tries the next platform unless
            // the activity is finishing.
            adInProgress = false;
            if (timeoutTask != null) {
                mainHandler.removeCallbacks(timeoutTask);
            }
            timeoutTask = null;
            if (isFinishing()) return;
            loadNextPlatformAd();
        }

        public void showSplashAd(UMUnionApi.AdType adType, UMSplashAD umSplashAD) {
            // A loaded ad cancels and clears the load timeout before showing; nothing is shown if
            // the activity is finishing.
            if (timeoutTask != null) {
                mainHandler.removeCallbacks(timeoutTask);
            }
            timeoutTask = null;
            if (isFinishing()) return;
            umSplashAD.setAdEventListener(new UMUnionApi.SplashAdListener() {
                @Override
                public void onExposed() {
                }

                @Override
                public void onClicked(View view) {
                }

                @Override
                public void onDismissed() {
                    // Same handshake as onResume: the stage ends now if the activity is already
                    // resumed, otherwise on the next resume.
                    if (adDismissed) {
                        notifyAdResult(Boolean.TRUE);
                    } else {
                        adDismissed = true;
                    }
                }

                @Override
                public void onError(int i, String s) {
                    // Only error code 2010 moves on to the next platform; other codes are ignored.
                    if (i == 2010) {
                        adInProgress = false;
                        if (!isFinishing()) {
                            loadNextPlatformAd();
                        }
                    }
                }
            });
            umSplashAD.show(((SplashBinding) binding).splashAdLayout);
        }
    };

    public final void loadUmengAd(String adId) {
        adInProgress = true;
        if (binding == null) return;
        // The SDK load and the local timeout both use 3000 ms. On timeout the ad stage ends with
        // true.
        UMAdConfig configParams = new UMAdConfig.Builder().setSlotId(adId).build();
        UMUnionSdk.loadSplashAd(configParams, umAdLoadListener, 3000);
        timeoutTask = new Runnable() {
            @Override
            public void run() {
                notifyAdResult(Boolean.TRUE);
            }
        };
        mainHandler.postDelayed(timeoutTask, 3000L);
    }

    public final void loadKuaiRewardAd(String adId) {
        if (binding == null) return;
        // Long.parseLong throws NumberFormatException on a non-numeric id.
        KuaiShouAdManager.getSplashAd(this, Long.parseLong(adId), ((SplashBinding) binding).splashAdLayout, new KuaiShouSplashListener(this));
    }

    private void loadKuaiShouAdWithTimeout(String adId) {
        // The shared timeout is armed first, and the ad is requested one second later through the
        // ad layout's queue. With the default 5000 ms, the ad has about four seconds to report.
        adInProgress = true;
        if (binding == null) return;
        timeoutTask = new Runnable() {
            @Override
            public void run() {
                notifyAdResult(Boolean.TRUE);
            }
        };
        mainHandler.postDelayed(timeoutTask, (long) PreferenceStore.getInstance().getInt(AppState.SPLASH_TIMEOUT, 5000));
        ((SplashBinding) binding).splashAdLayout.postDelayed(() -> loadKuaiRewardAd(adId), 1000L);
    }

    private void loadTencentAd(String adId) {
        // No timeout is armed. A close follows the adDismissed handshake, and an error moves to
        // the next platform.
        adInProgress = true;
        if (binding == null) return;
        TencentAdManager.getSplashAd(this, adId, ((SplashBinding) binding).splashAdLayout, new TencentAdManager.TencentSplashCallBack() {
            @Override
            public void close() {
                if (adDismissed) {
                    notifyAdResult(Boolean.TRUE);
                } else {
                    adDismissed = true;
                }
            }

            @Override
            public void error() {
                adInProgress = false;
                loadNextPlatformAd();
            }
        });
    }

    private void loadYoutuiAd(String adId) {
        adInProgress = true;
        if (binding == null) return;
        // A close ends the ad stage at once, without the onResume handshake.
        YoutuiAdManager.getSplashAd(this, adId, ((SplashBinding) binding).splashAdLayout, new YoutuiAdManager.YoutuiSplashCallBack() {
            @Override
            public void close() {
                notifyAdResult(Boolean.TRUE);
            }

            @Override
            public void error() {
                adInProgress = false;
                loadNextPlatformAd();
            }
        });
    }

    /**
     * Common exit of the ad stage: it marks data ready and releases the back key before trying the
     * config request.
     */
    public final void notifyAdResult(Boolean skipAd) {
        dataReady = true;
        adInProgress = false;
        tryFetchConfig(skipAd);
    }

    // 数据、IP 检查和跳转条件都满足后只请求一次全部配置
    public final synchronized void tryFetchConfig(boolean skipAd) {
        // The activity must have data ready, the IP checked and jumping allowed, and no request
        // may have been made yet. Synchronizing on the activity means two callers can't both pass
        // the check. Example: a Beizi click sets canJump false, so a later endAd stops here until
        // onResume restores canJump and calls again.
        if (dataReady && ipChecked && canJump && !AppState.configRequested) {
            AppState.configRequested = true;
            // The Android id is captured before the request so the device-id fallbacks can use it.
            AppState.androidId = getAndroidId();
            fetchAllConfig();
        }
    }

    @SuppressLint({"HardwareIds"})
    public final String getAndroidId() {
        return Settings.Secure.getString(getContentResolver(), StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public final void fetchOaid() {
        OkHttpClient client = new OkHttpClient();
        String url = "";
        try {
            ConfigBean bean = AppState.configBean;
            // The certificate URL is read from the cached config; a NullPointerException anywhere
            // in the chain falls back to a local id.
            if (bean != null && bean.getMapData().getOaid_cert_url() != null && AppState.configBean.getMapData().getOaid_cert_url().getCert_url().getItemValue() != null) {
                url = AppState.configBean.getMapData().getOaid_cert_url().getCert_url().getItemValue();
            }
        } catch (NullPointerException e) {
            generateLocalDeviceId();
            return;
        }
        // The request is made only when the URL is non-empty and contains one of two decoded
        // markers; otherwise a local id is generated.
        if (!TextUtils.isEmpty(url) && (url.contains(StringDecoder.decode(new byte[]{}, new byte[]{})) || url.contains(StringDecoder.decode(new byte[]{}, new byte[]{})))) {
            Request request = new Request.Builder().url(url).build();
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    generateLocalDeviceId();
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // A non-success status generates a local id, and so navigates, before the
                    // IOException is thrown.
                    if (!response.isSuccessful()) {
                        generateLocalDeviceId();
                        throw new IOException(StringDecoder.decode(new byte[]{}, new byte[]{}) + response);
                    }
                    // The body is stored as the OAID certificate and handed to OaidHelper; a
                    // missing body becomes an empty string.
                    String certString = response.body() != null ? response.body().string() : "";
                    PreferenceStore.getInstance().putString(AppState.OAID_CERT, certString);
                    new OaidHelper(new OaidHelper.DeviceIdCallback() {
                        @Override
                        public void onIdsAvailable(String deviceId) {
                            // An empty id, one equal to a decoded value, or one containing a
                            // decoded marker is replaced. The replacement is the Android id, or
                            // current millis followed by a random 0–100 when that is empty.
                            // Example: millis 1234 and random 56 give "123456".
                            if (TextUtils.isEmpty(deviceId) || StringDecoder.decode(new byte[]{}, new byte[]{}).equals(deviceId) || deviceId.contains(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                                if (TextUtils.isEmpty(AppState.androidId)) {
                                    deviceId = "" + System.currentTimeMillis() + new Random().nextInt(101);
                                } else {
                                    deviceId = AppState.androidId;
                                }
                            }
                            AppState.deviceId = deviceId;
                            PreferenceStore.getInstance().putString(AppState.DEVICE_ID, deviceId);
                            navigateToMain();
                        }
                    }).getDeviceIds(SplashActivity.this, certString);
                }
            });
        } else {
            generateLocalDeviceId();
        }
    }

    public final void generateLocalDeviceId() {
        // Same fallback rule as the OAID path: the Android id if present, otherwise millis
        // followed by a random 0–100. The result is persisted, then navigation starts.
        if (TextUtils.isEmpty(AppState.androidId)) {
            AppState.deviceId = "" + System.currentTimeMillis() + new Random().nextInt(101);
        } else {
            AppState.deviceId = AppState.androidId;
        }
        PreferenceStore.getInstance().putString(AppState.DEVICE_ID, AppState.deviceId);
        navigateToMain();
    }

    public void navigateToMain() {
        Intent mainIntent;
        // Normal navigation happens when the network is not restricted, when the IP is allowed, or
        // when a stored count has reached 3. The value under a decoded key is then reset to 0.
        if (!new NetworkChecker().isRestricted(this) || AppState.ipAllowed || PreferenceStore.getInstance().getInt(StringDecoder.decode(new byte[]{}, new byte[]{})) >= 3) {
            PreferenceStore.getInstance().putInt(StringDecoder.decode(new byte[]{}, new byte[]{}), 0);
            mainIntent = new Intent(this, MainActivity.class);
            // 131072 is Intent.FLAG_ACTIVITY_REORDER_TO_FRONT, which brings an existing
            // MainActivity forward instead of stacking a new one.
            mainIntent.addFlags(131072);
            copyLaunchExtras(mainIntent);
            // A redirect launch opens the main screen directly with its extras and skips the
            // task-root check.
            if (hasRedirectExtra()) {
                startActivity(mainIntent);
                App.resetLastActiveTime();
                finish();
                return;
            }
            // When not the task root, the first other live activity is brought forward instead.
            // configRequested is cleared so a later splash can request config again.
            if (!isTaskRoot()) {
                for (Activity activity : ActivityUtils.getActivityList()) {
                    if (!(activity instanceof SplashActivity) && !activity.isFinishing() && !activity.isDestroyed()) {
                        AppState.configRequested = false;
                        Intent moveToFront = new Intent(this, activity.getClass());
                        moveToFront.addFlags(131072);
                        startActivity(moveToFront);
                        finish();
                        return;
                    }
                }
            }
            startActivity(mainIntent);
            App.resetLastActiveTime();
            finish();
            return;
        }
        PreferenceStore preferenceStore = PreferenceStore.getInstance();
        // Otherwise the value under a decoded key is incremented from 0, and the app is restarted
        // instead of navigating.
        preferenceStore.putInt(StringDecoder.decode(new byte[]{}, new byte[]{}), PreferenceStore.getInstance().getInt(StringDecoder.decode(new byte[]{}, new byte[]{}), 0) + 1);
        AppRestarter.restartApp(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // A visible Beizi ad blocks jumping while paused. Clearing adDismissed makes an ad close
        // during the pause wait for onResume.
        if (adShown) canJump = false;
        adDismissed = false;
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onAllConfigLoaded() {
        // With configuration loaded, the device id is resolved, and that path ends in
        // navigateToMain.
        restoreOrFetchDeviceId();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public SplashBinding createBinding(View root) {
        return SplashBinding.bind(root);
    }

}
