package cc.pelrimex.tool.utils.adv;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;

import app.event.AdvEvent;
import core.RxBus;

/**
 * The CSJ / GroMore ad slots: splash, interstitial (full-screen video), reward video, banner and
 * feed. The SDK here loads no ad, so every request answers "no ad" through its callback on the main
 * looper, and each page goes on to its next platform or without the ad.
 */
public final class TTAdManagerHolder {

    /** The place an interstitial is shown for; AdvEvent carries it. */
    public enum AdvType {
        ADV_TYPE_HOME,
        ADV_TYPE_HOME_VIDEO,
        ADV_TYPE_PAY,
        ADV_TYPE_PAY_SECOND,
        ADV_TYPE_TASK,
        ADV_TYPE_AWAKE
    }

    /** What became of a shown interstitial; AdvEvent carries it. */
    public enum AdvState {
        ADV_SHOW,
        ADV_CLOSE,
        ADV_ERROR
    }

    public interface GromoreSplashCallBack {
        void getCSJSplashAd(CSJSplashAd ad);

        void renderSuccess();

        void showAdv();

        void error();

        void close();
    }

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

    public interface FeedAdvCallBack {
        /** The ad view (or the ad holding it) is in the container. */
        void onShow(Object view);

        void error();
    }

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private TTAdManagerHolder() {
    }

    /** Starts the SDK; there is none to start here. */
    public static void init() {
    }

    public static void getSplashAd(Activity activity, String adId, ViewGroup container,
                                   GromoreSplashCallBack callBack) {
        MAIN.post(callBack::error);
    }

    /**
     * Loads an interstitial. With loadOnly it is kept for showInterstitialFullAd, otherwise it is
     * shown at once.
     */
    public static void getInterstitialFullAd(Activity activity, String adId, boolean loadOnly, AdvType type,
                                             boolean skippable, GromoreAdvCallBack callBack) {
        MAIN.post(callBack::error);
    }

    /**
     * Shows an interstitial loaded before, in the given activity, which is finished when the ad is
     * over. The pages waiting for it hear the outcome through AdvEvent.
     */
    public static void showInterstitialFullAd(Activity activity, String scene, TTFullScreenVideoAd ad,
                                              AdvType type, GromoreAdvCallBack callBack) {
        MAIN.post(() -> {
            RxBus.getInstance().post(new AdvEvent(type, AdvState.ADV_ERROR));
            if (callBack != null) {
                callBack.error();
            }
            activity.finish();
        });
    }

    public static void getRewardVideoAd(Activity activity, String adId, boolean isRewardedUp, boolean soundEnabled,
                                        PangleRewardVideoCallBack callBack) {
        MAIN.post(callBack::error);
    }

    public static void getBannerAd(Activity activity, boolean isTemplate, int marginHorizontal, String adId,
                                   ViewGroup container, GromoreBannerCallBack callBack) {
        MAIN.post(callBack::error);
    }

    public static void getFeedAd(Activity activity, String adId, boolean isTemplate, ViewGroup container,
                                 int marginHorizontal, String scene, FeedAdvCallBack callBack) {
        MAIN.post(callBack::error);
    }
}
