/*
 * Requests and displays ads through KsAdSDK in six formats: splash, banner, interstitial, draw,
 * feed and rewarded video. Each load method builds a KsScene from a numeric slot id, asks the SDK
 * load manager asynchronously, and turns the SDK's listener events into calls on a small
 * caller-supplied callback interface. init stores the SDK's init result in isInit, and getSplashAd
 * refuses to load until that is true. Loaded views are put into the caller's ViewGroup after
 * clearing it, except interstitials, which are handed back for the caller to show. Rewarded video
 * sets and clears the static AppState.flagB2 around display, and several paths bump counters in a
 * new UserStateCache or upload logs via LogUploader.
 */
package cc.pelrimex.tool.utils.adv;

import app.support.UserStateCache;
import app.support.ToastUtil;
import app.support.RecordsFragment;
import app.support.EventTracker;
import app.support.ProgressDialogHelper;
import app.support.AppState;

import app.log.upload.LogUploader;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import util.PreferenceStore;
import app.support.DisplayUtils;
import util.DensityUtils2;

import cc.pelrimex.tool.App;

import com.blankj.utilcode.util.LogUtils;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsBannerAd;
import com.kwad.sdk.api.KsCustomController;
import com.kwad.sdk.api.KsDrawAd;
import com.kwad.sdk.api.KsFeedAd;
import com.kwad.sdk.api.KsInterstitialAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsSplashScreenAd;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.kwad.sdk.api.SdkConfig;
import com.kwad.sdk.api.model.SplashAdExtraData;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import util.StringDecoder;

/**
 * 快手广告管理类
 */
public class KuaiShouAdManager {

    /**
     * Log tag used only by the disabled-ad branch of showRewardVideoAd; every other log call
     * passes its own tag.
     */
    private static final String TAG = StringDecoder.decode(new byte[]{}, new byte[]{});

    /**
     * 是否已经初始化,初始化了后再调广告
     */
    public static boolean isInit;

    /**
     * 添加闪屏广告
     *
     * @param context
     * @param container
     * @param mSplashAd
     */
    public static void addSplashView(final Context context, ViewGroup container, KsSplashScreenAd mSplashAd, final KuaiShouSplashCallback callback) {
        // Thin public entry that goes straight to addView; getSplashAd calls it once a splash ad
        // has loaded.
        addView(context, container, mSplashAd, callback);
    }

    /**
     * Builds the splash view with a listener that maps SDK events onto the callback: show start to
     * showAd, show end or skip to endAd, show error to noAd. Click and download-tip events are
     * ignored.
     */
    private static void addView(Context context, ViewGroup container, KsSplashScreenAd mSplashAd, final KuaiShouSplashCallback callback) {
        // 通过getView方法获取开屏广告View
        View view = mSplashAd.getView(context, new KsSplashScreenAd.SplashScreenAdInteractionListener() {

            @Override
            public void onAdClicked() {
                // 点击
            }

            @Override
            public void onAdShowStart() {
                if (callback != null) {
                    callback.showAd();
                }
            }

            @Override
            public void onAdShowEnd() {
                if (callback != null) {
                    callback.endAd();
                }
            }

            // A display error is reported as noAd, the same as a failed load, so the caller
            // handles both the same way.
            @Override
            public void onAdShowError(int i, String s) {
                if (callback != null) {
                    callback.noAd();
                }
            }

            // Skipping ends the splash through endAd, exactly like a natural finish, so the caller
            // cannot tell the two apart.
            @Override
            public void onSkippedAd() {
                if (callback != null) {
                    callback.endAd();
                }
            }

            @Override
            public void onDownloadTipsDialogShow() {
            }

            @Override
            public void onDownloadTipsDialogDismiss() {

            }

            @Override
            public void onDownloadTipsDialogCancel() {

            }

        });
        // The view is passed to RecordsFragment.prepareView before it is attached. The container
        // is then cleared so the splash becomes its only child.
        RecordsFragment.prepareView(view);
        container.removeAllViews();
        container.addView(view);
    }

    /**
     * 展示激励视频广告
     *
     * @param mActivity
     * @param isFromVideo
     * @param ksRewardVideoAd
     * @param callBack
     */
    public static void playRewardVideo(Activity mActivity, Boolean isFromVideo, KsRewardVideoAd ksRewardVideoAd, KuaishouRewardVideoCallBack callBack) {
        // Public wrapper over showRewardVideoAd; getRewardVideoAd calls it with the first loaded
        // ad.
        showRewardVideoAd(mActivity, isFromVideo, ksRewardVideoAd, callBack);
    }

    /**
     * Loads one banner for adCode and, on success, puts its view into container. Load errors, a
     * null ad and a null view all report noAd.
     */
    public static void getBannerAd(final Context mContext, long adCode, final ViewGroup container, KuaiShouBannerCallback listener) {
        // A one-element array lets the anonymous listener change a flag that the lambda-style
        // capture requires to be effectively final. It records whether onAdShow has fired.
        final boolean[] isShow = {false};

        KsBannerAd.BannerAdInteractionListener mBannerAdInteractionListener = new KsBannerAd.BannerAdInteractionListener() {
            @Override
            public void onAdClicked() {

            }

            @Override
            public void onAdShow() {
                isShow[0] = true;
                if (listener != null) {
                    listener.show();
                }
            }

            @Override
            public void onAdClose() {
                if (listener != null) {
                    listener.endAd();
                }
            }

            @Override
            public void onAdShowError(int code, String extra) {
                // noAd is sent only if the banner never showed. For example, onAdShow followed by
                // onAdShowError sends show only, while an error with no prior show sends noAd.
                if (listener != null && !isShow[0]) {
                    listener.noAd();
                }
            }
        };
        KsScene scene = new KsScene.Builder(adCode)
                .build();
        KsAdSDK.getLoadManager().loadBannerAd(scene, new KsLoadManager.BannerAdListener() {
            @Override
            public void onError(int i, String s) {
                if (listener != null) {
                    listener.noAd();
                }
            }

            @Override
            public void onBannerAdLoad(@Nullable final KsBannerAd ksBannerAd) {
                if (ksBannerAd == null) {
                    if (listener != null) {
                        listener.noAd();
                    }
                    return;
                }

                // The interaction listener built above is attached here, so show, close and error
                // events are tied to this view; the third argument is null.
                View view = ksBannerAd.getView(mContext, mBannerAdInteractionListener, null);
                if (view != null) {
                    // The container is made visible and cleared only on success. On failure, its
                    // visibility and existing children are left as they were.
                    container.setVisibility(View.VISIBLE);
                    container.removeAllViews();
                    container.addView(view);

                } else {
                    if (listener != null) {
                        listener.noAd();
                    }
                }
            }
        });
    }

    /**
     * Loads an interstitial for adCode, wires its lifecycle to callback, then passes the ad and
     * its play config to callback.onShow. The caller does the actual showing.
     */
    public static void getDialogAd(final long adCode, final KSDialogAdvCallBack callback) {
        KsScene scene = new KsScene.Builder(adCode)
                .build();
        KsAdSDK.getLoadManager().loadInterstitialAd(scene, new KsLoadManager.InterstitialAdListener() {

            @Override
            public void onRequestResult(int adNumber) {
                // Only logs how many ads the request returned.
                LogUtils.v(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + adNumber);
            }

            @Override
            public void onError(int code, String msg) {
                LogUtils.v(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + msg);
                if (callback != null) {
                    callback.error();
                }
            }

            @Override
            public void onInterstitialAdLoad(@Nullable List<KsInterstitialAd> list) {
                LogUtils.v(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                // Only the first ad in the list is used. A null or empty list goes to the else
                // branch and reports error.
                if (list != null && list.size() > 0) {
                    final KsInterstitialAd ksInterstitialAd = list.get(0);
                    // The play config starts the interstitial muted.
                    KsVideoPlayConfig ksVideoPlayConfig = new KsVideoPlayConfig.Builder()
                            .videoSoundEnable(false) // 设置插屏播放过程中的默认静音状态
                            .build();

                    ksInterstitialAd.setAdInteractionListener(new KsInterstitialAd.AdInteractionListener() {
                        @Override
                        public void onAdShow() {//广告展示
                            // Each display adds to a per-slot count keyed by adCode as text; for
                            // example, slot 1001 uses the key "1001".
                            UserStateCache userState = new UserStateCache();
                            userState.incrementAdCount(String.valueOf(adCode));
                        }

                        /*** * * 广告关闭回调 */
                        @Override
                        public void onAdClosed() {
                            // Closing, a video playback error and skipping all map to close, so
                            // the caller gets no separate error for a playback failure.
                            if (callback != null) {
                                callback.close();
                            }
                        }

                        /*** * 广告点击回调 */
                        @Override
                        public void onAdClicked() {
                        }

                        /*** * 视频广告开始播放回调 */
                        @Override
                        public void onVideoPlayStart() {
                        }

                        /*** * 视频广告播放结束回调 */
                        @Override
                        public void onVideoPlayEnd() {
                        }

                        /*** * 视频广告播放异常回调 */
                        @Override
                        public void onVideoPlayError(int code, int extra) {
                            if (callback != null) {
                                callback.close();
                            }
                        }

                        @Override
                        public void onSkippedAd() {
                            if (callback != null) {
                                callback.close();
                            }
                        }

                        @Override
                        public void onPageDismiss() {

                        }
                    });

                    // The interaction listener is set before the ad is handed over, so events
                    // raised while the caller shows it are already routed to callback.
                    callback.onShow(ksInterstitialAd, ksVideoPlayConfig);

                } else {
                    LogUtils.v(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                    if (callback != null) {
                        callback.error();
                    }
                }
            }
        });

    }

    /**
     * @param context
     * @param posId
     * @param container
     */
    public static void getDrawFeedAd(final Context context, final long posId, final ViewGroup container, final KuaiShouDrawFeedCallback callback) {
        // adNum(1) asks for a single draw ad, and only index 0 of the result is used.
        KsScene scene = new KsScene.Builder(posId)
                .adNum(1)//单次请求的广告数量
                .build();
        KsAdSDK.getLoadManager().loadDrawAd(scene, new KsLoadManager.DrawAdListener() {

            @Override
            public void onError(int i, String s) {
                if (callback != null) {
                    callback.noAd();
                }
            }

            @Override
            public void onDrawAdLoad(@Nullable List<KsDrawAd> ksDrawAds) {

                // A null or empty result is treated like a load error and reports noAd.
                if (ksDrawAds == null || ksDrawAds.isEmpty()) {
                    if (callback != null) {
                        callback.noAd();
                    }
                    return;
                }

                //取list集合中第一条广告
                final KsDrawAd drawAd = ksDrawAds.get(0);
                // Video lifecycle events are forwarded one-to-one to the callback. The show and
                // click events do nothing.
                drawAd.setAdInteractionListener(new KsDrawAd.AdInteractionListener() {
                    @Override
                    public void onAdShow() {

                    }

                    @Override
                    public void onAdClicked() {

                    }

                    @Override
                    public void onVideoPlayStart() {//视频广告开始播放时回调
                        if (callback != null) {
                            callback.videoPlay();
                        }
                    }

                    @Override
                    public void onVideoPlayPause() {//视频广告暂停播放时回调
                        if (callback != null) {
                            callback.paused();
                        }
                    }

                    @Override
                    public void onVideoPlayResume() {//视频广告恢复播放时回调
                        if (callback != null) {
                            callback.videoContinuePlay();
                        }
                    }

                    @Override
                    public void onVideoPlayEnd() {//视频广告播放完成时回调
                        if (callback != null) {
                            callback.videoPlayComplete();
                        }
                    }

                    // A playback failure after loading is reported as noAd, the same signal as a
                    // failed load.
                    @Override
                    public void onVideoPlayError() {//视频广告播放失败时回调
                        if (callback != null) {
                            callback.noAd();
                        }
                    }
                });

                //获取视频广告视图，此视图包含广告内容
                View drawView = drawAd.getDrawView(context);
                // The view is attached only if it exists and has no parent. Adding a view that
                // already has a parent makes Android's addView throw, so that case reports noAd
                // instead.
                if (drawView != null && drawView.getParent() == null) {  //广告视图可用时添加到ViewGroup中
                    container.removeAllViews();
                    container.addView(drawView);
                    // show is called as soon as the view is attached, not from the SDK's onAdShow
                    // event.
                    if (callback != null) {
                        callback.show();
                    }
                } else {
                    if (callback != null) {
                        callback.noAd();
                    }
                }
            }
        });
    }

    /**
     * Loads one feed ad sized to the screen width minus padding on both sides, renders it, and
     * puts the rendered view into container. navActivityId and adCode together key a display
     * counter.
     */
    public static void getFeedAd(final Context mContext, final long adCode, final ViewGroup container, int padding, final String navActivityId, final KuaiShouFeedCallback callback) {
        // Example: with a screen width of 1080 and dp2px(16) returning 48, adWidth = 1080 − 48 × 2
        // = 984.
        int adWidth = DisplayUtils.getScreenWidth() - DensityUtils2.dp2px(padding) * 2;

        KsScene scene = new KsScene.Builder(adCode)
                .width(adWidth)
                .adNum(1)//单次请求的广告数量
                .build();

        // Uses the config-feed loader; any load error reports noAd.
        KsAdSDK.getLoadManager().loadConfigFeedAd(scene, new KsLoadManager.FeedAdListener() {
            @Override
            public void onError(int i, String msg) {
                if (callback != null) {
                    callback.noAd();
                }
            }

            @Override
            public void onFeedAdLoad(@Nullable final List<KsFeedAd> list) {
                if (list == null || list.isEmpty()) {
                    if (callback != null) {
                        callback.noAd();
                    }
                    return;
                }

                // Only the first ad is rendered; the others in the list are ignored.
                final KsFeedAd ksFeedAd = list.get(0);
                ksFeedAd.setAdInteractionListener(new KsFeedAd.AdInteractionListener() {

                    // Dislike is reported as endAd, the same signal used for a closed ad in the
                    // other formats.
                    @Override
                    public void onDislikeClicked() {
                        if (callback != null) {
                            callback.endAd();
                        }
                    }

                    @Override
                    public void onAdClicked() {
                    }

                    @Override
                    public void onAdShow() {
                    }

                    @Override
                    public void onDownloadTipsDialogShow() {

                    }

                    @Override
                    public void onDownloadTipsDialogDismiss() {

                    }
                });
                // Rendering is asynchronous. The view is attached only in onAdRenderSuccess, and a
                // render failure leaves the container unchanged.
                ksFeedAd.render(new KsFeedAd.AdRenderListener() {
                    @Override
                    public void onAdRenderSuccess(View view) {
                        // show is called before the view is added to the container.
                        if (callback != null) {
                            callback.show();
                        }
                        container.removeAllViews();
                        container.addView(view);
                        UserStateCache userStateCache = new UserStateCache();
                        // The counter key is navActivityId, then a constant string from
                        // StringDecoder, then adCode, so counts are kept per page and slot pair.
                        userStateCache.incrementCounter(navActivityId + StringDecoder.decode(new byte[]{}, new byte[]{}) + adCode);
                    }

                    @Override
                    public void onAdRenderFailed(int code, String msg) {
                        if (callback != null) {
                            callback.noAd();
                        }
                    }
                });
            }
        });
    }

    /**
     * Loads a rewarded video for codeId and, once it arrives, plays it immediately on mActivity.
     * There is no separate show step for the caller.
     */
    public static void getRewardVideoAd(final Activity mActivity, long codeId, final Boolean isFromVideo, final KuaishouRewardVideoCallBack callBack) {
        // The flag is cleared at the start of every request. Only showRewardVideoAd sets it true,
        // and only for a usable ad.
        AppState.flagB2 = false;
        KsScene scene = new KsScene.Builder(codeId)
                .build();
        KsAdSDK.getLoadManager().loadRewardVideoAd(scene, new KsLoadManager.RewardVideoAdListener() {
            @Override
            public void onError(int i, String s) {
                LogUtils.v(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + i + s);
                // On load failure the flag is cleared, event 100005 is uploaded, and then
                // callBack.error runs. The upload carries a fixed entry, the SDK message s, and
                // the code i as text.
                AppState.flagB2 = false;
                Map<String, String> paramClient = new HashMap<>();
                paramClient.put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                paramClient.put(StringDecoder.decode(new byte[]{}, new byte[]{}), s);
                paramClient.put(StringDecoder.decode(new byte[]{}, new byte[]{}), i + "");
                LogUploader.getInstance().reportLog(100005, paramClient);

                if (callBack != null) {
                    callBack.error();
                }
            }

            @Override
            public void onRewardVideoResult(@Nullable List<KsRewardVideoAd> list) {
                // Only logs the result. Handling the ad happens in onRewardVideoAdLoad.
                LogUtils.v(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            @Override
            public void onRewardVideoAdLoad(@Nullable List<KsRewardVideoAd> list) {
                //激励视频词获取成功则展示出来，isAdEnable（）判断是否可用；
                if (list != null && list.size() > 0) {
                    KsRewardVideoAd ksRewardVideoAd = list.get(0);


                    // Playback is started first. The showAdv call, the tracking event and the
                    // counter increment below follow it within this branch, whatever
                    // showRewardVideoAd decided.
                    KuaiShouAdManager.playRewardVideo(mActivity, isFromVideo, ksRewardVideoAd, callBack);
                    LogUtils.v(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                    if (null != callBack) {
                        callBack.showAdv();
                    }
                    EventTracker.reportMessage(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    UserStateCache userStateCache = new UserStateCache();
                    // Increments a counter through incrementShareCount, keyed by codeId as text;
                    // for example, 2002 becomes "2002".
                    userStateCache.incrementShareCount("" + codeId);
                } else {
                    // A null or empty ad list reports error without touching the flag, which was
                    // already cleared at the start of the request.
                    if (null != callBack) {
                        callBack.error();
                    }
                }
            }
        });
    }


    /**
     * Loads a splash ad for adCode and shows it through addSplashView. Every failure path calls
     * callback.noAd directly.
     */
    public static void getSplashAd(final Context context, long adCode, final ViewGroup container, final KuaiShouSplashCallback callback) {
        // Until init has succeeded, this reports noAd at once and sends no request.
        if (!isInit) {
            //未初始化
            callback.noAd();
            return;
        }


        // 设置扩展数据
        SplashAdExtraData mSplashAdExtraData = new SplashAdExtraData();
        // 禁用开屏扭一扭功能
        mSplashAdExtraData.setDisableShakeStatus(true);


        // The scene carries extra data that turns off the splash shake interaction.
        KsScene scene = new KsScene.Builder(adCode)
                .setSplashExtraData(mSplashAdExtraData)
                .build();

        // If the SDK has no load manager, this reports noAd instead of requesting.
        if (KsAdSDK.getLoadManager() == null) {
            callback.noAd();
            return;
        }
        KsAdSDK.getLoadManager().loadSplashScreenAd(scene, new KsLoadManager.SplashScreenAdListener() {
            @Override
            public void onError(int i, String s) {
                //加载失败
                LogUtils.v(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + i + StringDecoder.decode(new byte[]{}, new byte[]{}) + s);
                // A load error ends the splash flow with noAd after logging the code and message.
                callback.noAd();
            }

            @Override
            public void onSplashScreenAdLoad(@Nullable KsSplashScreenAd ksSplashScreenAd) {
                //广告请求成功时回调
                if (ksSplashScreenAd == null) {
                    // A successful callback with a null ad is still treated as no fill.
                    callback.noAd();
                    return;
                }
                addSplashView(context, container, ksSplashScreenAd, callback);
            }

            // The reported request count is not used.
            @Override
            public void onRequestResult(int i) {
                //广告请求数量
            }
        });
    }

    /**
     * Initialises the SDK only while isInit is false. After a successful init, later calls do
     * nothing; after a failed one, the next call tries again.
     */
    public static void init() {
        if (!isInit) {
            LogUtils.v(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            // isInit takes the boolean returned by KsAdSDK.init, which getSplashAd then checks.
            isInit = KsAdSDK.init(App.getStaticContext(), new SdkConfig.Builder()
                    .appId(StringDecoder.decode(new byte[]{}, new byte[]{}))
                    .appName(StringDecoder.decode(new byte[]{}, new byte[]{}))
                    .showNotification(true)
                    .debug(false)
                    .customController(new KsCustomController() {
                        @Override
                        public boolean canUseOaid() {
                            // OAID use falls back to the SDK's default decision, while
                            // network-state access is reported as not allowed.
                            return super.canUseOaid();
                        }

                        @Override
                        public boolean canUseNetworkState() {
                            return false;
                        }

                        @Override
                        public String getOaid() {
                            // The OAID given to the SDK is read from PreferenceStore under the key
                            // AppState.textM0.
                            return PreferenceStore.getInstance().getString(AppState.textM0);
                        }
                    })
                    .build());
            // start runs right after init within the guard, whatever init returned.
            KsAdSDK.start();
        }
    }


    /**
     * 展示激励视频广告
     */
    private static void showRewardVideoAd(final Activity mActivity, final Boolean isFromVideo, KsRewardVideoAd ksRewardVideoAd, final KuaishouRewardVideoCallBack callBack) {
        // Shows the ad only if it is non-null and isAdEnable reports it usable. Otherwise it
        // reports error and clears the flag.
        if (ksRewardVideoAd != null && ksRewardVideoAd.isAdEnable()) {

            // The flag stays true from here until dismissal, a playback error, or the disabled
            // branch clears it.
            AppState.flagB2 = true;
            ksRewardVideoAd.setRewardAdInteractionListener(new KsRewardVideoAd.RewardAdInteractionListener() {
                // Per-ad state, set by onRewardVerify. It picks finish or close when the page is
                // dismissed and silences playback errors after the reward is earned.
                boolean isFinish = false;

                @Override
                public void onAdClicked() {
                    //广告点击
                    LogUtils.v(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                }

                @Override
                public void onPageDismiss() {
                    //应用内广告页面消失
                    LogUtils.v(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                    // The flag is cleared before the null check, so it resets even when no
                    // callback was given.
                    AppState.flagB2 = false;
                    if (callBack == null) {
                        return;
                    }
                    // Example: reward verified and then the page closed gives finish; the page
                    // closed before verification gives close.
                    if (isFinish) {
                        callBack.finish();
                    } else {
                        callBack.close();
                    }
                }

                @Override
                public void onVideoPlayStart() {
                    //广告视频开始播放
                    LogUtils.v(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                }

                @Override
                public void onVideoPlayEnd() {
                    //广告视频播放结束
                    LogUtils.v(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));

                }

                @Override
                public void onVideoPlayError(int i, int i1) {

                    //广告视频播放失败
                    AppState.flagB2 = false;

                    // Once the reward is earned, a later playback error only clears the flag.
                    // Nothing is uploaded or reported.
                    if (isFinish) {
                        return;
                    }

                    LogUtils.v(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                    Map<String, String> paramClient = new HashMap<>();
                    paramClient.put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                    paramClient.put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                    // The upload carries two fixed entries under event 100005, the same event id
                    // used for load failures.
                    LogUploader.getInstance().reportLog(100005, paramClient);
                    if (callBack != null) {
                        callBack.error();
                    }
                }

                @Override
                public void onVideoSkipToEnd(long l) {
                    //广告视频前往视频尾帧
                }

                @Override
                public void onRewardVerify() {
                    //广告激励有效播放达成
                    LogUtils.v(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                    // isFromVideo is a Boolean that is unboxed here, so it must not be null. When
                    // true, a toast confirms the reward.
                    if (isFromVideo) {
                        ToastUtil.showMessage(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                    // Set after the optional toast, so onPageDismiss will report finish.
                    isFinish = true;
                }

                @Override
                public void onRewardStepVerify(int i, int i1) {
                    //激励阶梯验证有效
                    LogUtils.v(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                }

                @Override
                public void onRewardVerify(Map<String, Object> map) {

                }

                @Override
                public void onExtraRewardVerify(int i) {
                }
            });
            // Display starts with a null second argument, and the shared progress dialog is
            // dismissed right after.
            ksRewardVideoAd.showRewardVideoAd(mActivity, null);
            ProgressDialogHelper.getInstance().dismiss();
        } else {
            //广告已经失效了
            LogUtils.v(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
            // An ad that is null or no longer enabled reports error, and the flag is cleared
            // afterwards.
            if (null != callBack) {
                callBack.error();
            }
            AppState.flagB2 = false;
        }
    }


    /**
     * Splash outcomes: showAd when display starts, endAd on end or skip, and noAd when not
     * initialised, on a missing load manager, a load error, a null ad, or a display error.
     */
    public interface KuaiShouSplashCallback {
        void showAd();

        void endAd();

        void noAd();
    }

    /**
     * Rewarded-video outcomes: showAdv after playback is started, finish or close on dismissal
     * depending on whether the reward was verified, and error on load failure, an empty result, an
     * unusable ad, or a playback error before the reward.
     */
    public interface KuaishouRewardVideoCallBack {
        void showAdv();

        void close();

        void finish();

        void error();
    }

    /**
     * Feed outcomes: show on render success just before the view is attached, endAd on dislike,
     * and noAd on load failure, an empty list, or a render failure.
     */
    public interface KuaiShouFeedCallback {
        void show();

        void endAd();

        void noAd();
    }

    /**
     * Banner outcomes: show on the SDK's onAdShow, endAd on close, and noAd on load failure, a
     * null ad, a null view, or a show error before any show.
     */
    public interface KuaiShouBannerCallback {
        void show();

        void endAd();

        void noAd();
    }

    /**
     * Draw outcomes: show once the view is attached, noAd on load failure, an empty list, an
     * unusable view, or a playback error, plus the four video-state calls forwarded from the SDK's
     * play events.
     */
    public interface KuaiShouDrawFeedCallback {
        void show();

        void endAd();

        void noAd();

        void videoPlay();

        void videoPlayComplete();

        void paused();

        void videoContinuePlay();

    }


    /**
     * Interstitial outcomes: onShow receives the loaded ad and its muted play config for the
     * caller to display, close follows close, playback error or skip, and error follows a load
     * error or an empty list.
     */
    public interface KSDialogAdvCallBack {

        void onShow(KsInterstitialAd ksInterstitialAd, KsVideoPlayConfig ksVideoPlayConfig);

        void close();

        void error();
    }

}
