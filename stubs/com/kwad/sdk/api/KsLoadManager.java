// Stand-in for the Kuaishou ad SDK's load manager. It loads no ad: every request is answered with
// onError(code, message), posted on the main looper, so the caller moves on to its next source.
package com.kwad.sdk.api;

import android.os.Handler;
import android.os.Looper;

import java.util.List;

public class KsLoadManager {
    private static final int NO_AD_CODE = 40400;
    private static final String NO_AD_MESSAGE = "no ad: the Kuaishou ad SDK is a stand-in in this build";

    KsLoadManager() {
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    /**
     * Unlike the real SDK, which requests an ad from its server, each load method here ignores the
     * scene and never calls a success callback such as onRewardVideoAdLoad; with a null listener
     * it does nothing.
     */
    public void loadRewardVideoAd(KsScene scene, RewardVideoAdListener listener) {
        if (listener != null) {
            post(() -> listener.onError(NO_AD_CODE, NO_AD_MESSAGE));
        }
    }

    public void loadSplashScreenAd(KsScene scene, SplashScreenAdListener listener) {
        if (listener != null) {
            post(() -> listener.onError(NO_AD_CODE, NO_AD_MESSAGE));
        }
    }

    public void loadConfigFeedAd(KsScene scene, FeedAdListener listener) {
        if (listener != null) {
            post(() -> listener.onError(NO_AD_CODE, NO_AD_MESSAGE));
        }
    }

    public void loadDrawAd(KsScene scene, DrawAdListener listener) {
        if (listener != null) {
            post(() -> listener.onError(NO_AD_CODE, NO_AD_MESSAGE));
        }
    }

    public void loadNativeAd(KsScene scene, NativeAdListener listener) {
        if (listener != null) {
            post(() -> listener.onError(NO_AD_CODE, NO_AD_MESSAGE));
        }
    }

    public void loadBannerAd(KsScene scene, BannerAdListener listener) {
        if (listener != null) {
            post(() -> listener.onError(NO_AD_CODE, NO_AD_MESSAGE));
        }
    }

    public void loadInterstitialAd(KsScene scene, InterstitialAdListener listener) {
        if (listener != null) {
            post(() -> listener.onError(NO_AD_CODE, NO_AD_MESSAGE));
        }
    }

    public interface RewardVideoAdListener {
        void onError(int code, String msg);

        void onRewardVideoResult(List<KsRewardVideoAd> ads);

        void onRewardVideoAdLoad(List<KsRewardVideoAd> ads);
    }

    public interface SplashScreenAdListener {
        void onError(int code, String msg);

        void onRequestResult(int adNumber);

        void onSplashScreenAdLoad(KsSplashScreenAd ad);
    }

    public interface FeedAdListener {
        void onError(int code, String msg);

        void onFeedAdLoad(List<KsFeedAd> ads);
    }

    public interface DrawAdListener {
        void onError(int code, String msg);

        void onDrawAdLoad(List<KsDrawAd> ads);
    }

    public interface NativeAdListener {
        void onError(int code, String msg);

        void onNativeAdLoad(List<KsNativeAd> ads);
    }

    public interface BannerAdListener {
        void onError(int code, String msg);

        void onBannerAdLoad(KsBannerAd ad);
    }

    public interface InterstitialAdListener {
        void onError(int code, String msg);

        void onRequestResult(int adNumber);

        void onInterstitialAdLoad(List<KsInterstitialAd> ads);
    }
}
