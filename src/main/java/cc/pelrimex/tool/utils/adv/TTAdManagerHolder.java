/*
 * Static helpers wrap the CSJ SDK's loaders. Each builds an AdSlot for a code id, creates a
 * TTAdNative for the activity, and turns the SDK's listeners into the small callback interfaces
 * declared here. An interstitial is either shown as soon as it is cached, or handed back and shown
 * later by showInterstitialFullAd. That method also posts an AdvEvent on RxBus and finishes the
 * hosting activity. Banner and feed share loadExpressAd, which sizes the slot to the screen width
 * less the margins and puts the first rendered view into the container. init starts the SDK that
 * the loaders reach through TTAdSdk.getAdManager.
 */
package cc.pelrimex.tool.utils.adv;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.blankj.utilcode.util.LogUtils;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

import java.util.List;
import java.util.function.Consumer;

import app.event.AdvEvent;
import app.support.AppState;
import app.support.DisplayUtils;
import cc.pelrimex.tool.App;
import core.RxBus;
import util.DensityUtils;
import util.DensityUtils2;
import util.PreferenceStore;
import util.StringDecoder;

/**
 * The CSJ / GroMore ad slots: splash, interstitial (full-screen video), reward video, banner and
 * feed. Each loads through the SDK and hands its answers on to the callbacks; on "no ad" each page
 * goes on to its next platform or without the ad.
 */
public final class TTAdManagerHolder {

    /** The place an interstitial is shown for; AdvEvent carries it. */
    public enum AdvType {
        /**
         * Passed on only inside the AdvEvent that showInterstitialFullAd posts.
         */
        ADV_TYPE_HOME,
        ADV_TYPE_HOME_VIDEO,
        ADV_TYPE_PAY,
        ADV_TYPE_PAY_SECOND,
        ADV_TYPE_TASK,
        ADV_TYPE_AWAKE
    }

    /** What became of a shown interstitial; AdvEvent carries it. */
    public enum AdvState {
        /**
         * SHOW and CLOSE follow the SDK's show and close callbacks; ERROR is posted when
         * showInterstitialFullAd gets no ad.
         */
        ADV_SHOW,
        ADV_CLOSE,
        ADV_ERROR
    }

    /**
     * Splash steps in order: loaded ad, rendered, on screen, closed. error covers load and render
     * failures.
     */
    public interface GromoreSplashCallBack {
        void getCSJSplashAd(CSJSplashAd ad);

        void renderSuccess();

        void showAdv();

        void error();

        void close();
    }

    /**
     * With loadOnly, onShow means loaded and the caller keeps the ad; otherwise it means the ad is
     * on screen.
     */
    public interface GromoreAdvCallBack {
        /** The ad is loaded (and, unless only loading, on screen). */
        void onShow(TTFullScreenVideoAd ad);

        void error();

        void close();
    }

    public interface PangleRewardVideoCallBack {
        void showAdv();

        /** The reward was earned. */
        void finish();

        void close();

        void error();
    }

    public interface GromoreBannerCallBack {
        void showAdv();

        void showDisLikeDialog();

        void close();

        void error();
    }

    /**
     * For feeds, onShow receives the TTNativeExpressAd, not its view.
     */
    public interface FeedAdvCallBack {
        /** The ad view (or the ad holding it) is in the container. */
        void onShow(Object view);

        void error();
    }

    /**
     * Used to post the no-ad path, so it runs on the main thread after the current call returns.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private TTAdManagerHolder() {
    }

    /** Starts the SDK, with GroMore mediation. */
    public static void init() {
        // useMediation routes every slot through GroMore.
        TTAdSdk.init(App.getStaticContext(), new TTAdConfig.Builder()
                .appId(StringDecoder.decode(new byte[]{}, new byte[]{}))
                .useMediation(true)
                .build());
        // The start result is only logged; nothing here waits for it.
        TTAdSdk.start(new TTAdSdk.Callback() {
            @Override
            public void success() {
            }

            @Override
            public void fail(int code, String msg) {
                LogUtils.v(code, msg);
            }
        });
    }

    public static void getSplashAd(Activity activity, String adId, ViewGroup container,
                                   GromoreSplashCallBack callBack) {
        // The image size asked for is the full screen in pixels.
        AdSlot adSlot = new AdSlot.Builder().setCodeId(adId)
                .setImageAcceptedSize(DisplayUtils.screenWidth(), DisplayUtils.screenHeight()).build();
        // The last argument is the load timeout in milliseconds: SPLASH_TIMEOUT from preferences,
        // or 5000 if not stored.
        TTAdSdk.getAdManager().createAdNative(activity).loadSplashAd(adSlot, new TTAdNative.CSJSplashAdListener() {
            @Override
            public void onSplashLoadSuccess(CSJSplashAd ad) {
                // The loaded ad goes to the caller, but it reaches the screen only after render
                // success below.
                callBack.getCSJSplashAd(ad);
            }

            @Override
            public void onSplashLoadFail(CSJAdError error) {
                // Load and render failures both end in callBack.error; clicks are ignored.
                LogUtils.v(error.getCode(), error.getMsg());
                callBack.error();
            }

            @Override
            public void onSplashRenderSuccess(CSJSplashAd ad) {
                callBack.renderSuccess();
                // The listener is set before the view is added, so the show event is not missed.
                ad.setSplashAdListener(new CSJSplashAd.SplashAdListener() {
                    @Override
                    public void onSplashAdShow(CSJSplashAd splashAd) {
                        callBack.showAdv();
                    }

                    @Override
                    public void onSplashAdClick(CSJSplashAd splashAd) {
                    }

                    @Override
                    public void onSplashAdClose(CSJSplashAd splashAd, int closeType) {
                        callBack.close();
                    }
                });
                // The container is cleared first, so it holds only this splash view.
                container.removeAllViews();
                container.addView(ad.getSplashView());
            }

            @Override
            public void onSplashRenderFail(CSJSplashAd ad, CSJAdError error) {
                callBack.error();
            }
        }, PreferenceStore.getInstance().getInt(AppState.SPLASH_TIMEOUT, 5000));
    }

    /**
     * Loads an interstitial. With loadOnly it is kept for showInterstitialFullAd, otherwise it is
     * shown at once.
     */
    public static void getInterstitialFullAd(Activity activity, String adId, boolean loadOnly, AdvType type,
                                             boolean skippable, GromoreAdvCallBack callBack) {
        AdSlot adSlot = new AdSlot.Builder().setCodeId(adId).build();
        // onError covers failed loads only; a loaded ad that is never shown produces no callback.
        TTAdSdk.getAdManager().createAdNative(activity).loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                LogUtils.v(code, message);
                callBack.error();
            }

            // Nothing happens on load; the work waits for the cached callback, when the video is
            // on the device.
            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
            }

            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ad) {
                // loadOnly hands the cached ad back through onShow. Otherwise it is shown here:
                // onShow fires at show and close at close.
                if (loadOnly) {
                    callBack.onShow(ad);
                } else {
                    showFullScreen(activity, ad, () -> callBack.onShow(ad), callBack::close);
                }
            }
        });
    }

    /**
     * Shows an interstitial loaded before, in the given activity, which is finished when the ad is
     * over. The pages waiting for it hear the outcome through AdvEvent.
     */
    public static void showInterstitialFullAd(Activity activity, String scene, TTFullScreenVideoAd ad,
                                              AdvType type, GromoreAdvCallBack callBack) {
        // A null ad takes the error path below. type and callBack may be null; callBack is checked
        // at each use.
        if (ad != null) {
            showFullScreen(activity, ad, () -> {
                RxBus.getInstance().post(new AdvEvent(type, AdvState.ADV_SHOW));
                if (callBack != null) {
                    callBack.onShow(ad);
                }
            }, () -> {
                RxBus.getInstance().post(new AdvEvent(type, AdvState.ADV_CLOSE));
                if (callBack != null) {
                    callBack.close();
                }
                // The hosting activity is finished after the close event and callback.
                activity.finish();
            });
            return;
        }
        // Posted on the main handler, so the error event, the callback and finish run in that
        // order after this method returns.
        MAIN.post(() -> {
            RxBus.getInstance().post(new AdvEvent(type, AdvState.ADV_ERROR));
            if (callBack != null) {
                callBack.error();
            }
            activity.finish();
        });
    }

    private static void showFullScreen(Activity activity, TTFullScreenVideoAd ad, Runnable onShow, Runnable onClose) {
        // Only show and close are passed on; bar clicks, completion and skips are ignored.
        ad.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
            @Override
            public void onAdShow() {
                onShow.run();
            }

            @Override
            public void onAdVideoBarClick() {
            }

            @Override
            public void onAdClose() {
                onClose.run();
            }

            @Override
            public void onVideoComplete() {
            }

            @Override
            public void onSkippedVideo() {
            }
        });
        ad.showFullScreenVideoAd(activity);
    }

    public static void getRewardVideoAd(Activity activity, String adId, boolean isRewardedUp, boolean soundEnabled,
                                        PangleRewardVideoCallBack callBack) {
        AdSlot adSlot = new AdSlot.Builder().setCodeId(adId).build();
        // Load errors and video playback errors both reach callBack.error.
        TTAdSdk.getAdManager().createAdNative(activity).loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                LogUtils.v(code, message);
                callBack.error();
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
            }

            @Override
            public void onRewardVideoCached(TTRewardVideoAd ad) {
                // The listener is attached before showRewardVideoAd, so every event of this
                // showing reaches it.
                ad.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        callBack.showAdv();
                    }

                    @Override
                    public void onAdVideoBarClick() {
                    }

                    @Override
                    public void onAdClose() {
                        callBack.close();
                    }

                    @Override
                    public void onVideoComplete() {
                    }

                    @Override
                    public void onVideoError() {
                        callBack.error();
                    }

                    @Override
                    public void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo) {
                        // finish is called only for a valid reward; an invalid one is ignored, and
                        // close still follows.
                        if (isRewardValid) {
                            callBack.finish();
                        }
                    }

                    @Override
                    public void onSkippedVideo() {
                    }
                });
                ad.showRewardVideoAd(activity);
            }
        });
    }

    public static void getBannerAd(Activity activity, boolean isTemplate, int marginHorizontal, String adId,
                                   ViewGroup container, GromoreBannerCallBack callBack) {
        // Banner: showAdv on show, nothing extra on render; dislike and close are not called from
        // here.
        loadExpressAd(activity, false, marginHorizontal, adId, container, ad -> {
        }, callBack::showAdv, callBack::error);
    }

    /** A feed ad, as a template (express) ad that the SDK renders into the container. */
    public static void getFeedAd(Activity activity, String adId, boolean isTemplate, ViewGroup container,
                                 int marginHorizontal, String scene, FeedAdvCallBack callBack) {
        // Feed: the caller gets the ad once its view is in the container; there is no separate
        // show callback.
        loadExpressAd(activity, true, marginHorizontal, adId, container, callBack::onShow, () -> {
        }, callBack::error);
    }

    /** Loads a banner or feed template ad as wide as the screen less the margins, and renders it into the container. */
    private static void loadExpressAd(Activity activity, boolean feed, int marginHorizontal, String adId, ViewGroup container,
                                      Consumer<TTNativeExpressAd> onRendered, Runnable onShow, Runnable onError) {
        // Width in dp: the screen's pixel width less two margins, converted back. A 1080 px screen
        // with 16 dp margins at density 3 gives 1080 − 96 = 984 px, which is 328 dp. A height of 0
        // lets the SDK pick the height.
        int adWidth = DensityUtils.px2dp(DisplayUtils.screenWidth() - DensityUtils2.dp2px(marginHorizontal) * 2); // dp
        AdSlot adSlot = new AdSlot.Builder().setCodeId(adId).setExpressViewAcceptedSize(adWidth, 0).build();
        TTAdNative.NativeExpressAdListener listener = new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                LogUtils.v(code, message);
                onError.run();
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // A null or empty list counts as an error.
                if (ads == null || ads.isEmpty()) {
                    onError.run();
                    return;
                }
                // Only the first ad returned is used.
                TTNativeExpressAd ad = ads.get(0);
                ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        onShow.run();
                    }

                    @Override
                    public void onRenderFail(View view, String msg, int code) {
                        onError.run();
                    }

                    @Override
                    public void onRenderSuccess(View view, float width, float height) {
                        // The rendered view replaces whatever the container held.
                        container.removeAllViews();
                        container.addView(view);
                        onRendered.accept(ad);
                    }
                });
                // render leads to onRenderSuccess or onRenderFail above.
                ad.render();
            }
        };
        TTAdNative adNative = TTAdSdk.getAdManager().createAdNative(activity);
        // The same slot and listener serve both kinds; only the load call differs.
        if (feed) {
            adNative.loadNativeExpressAd(adSlot, listener);
        } else {
            adNative.loadBannerExpressAd(adSlot, listener);
        }
    }
}
