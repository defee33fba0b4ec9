// Stand-in for the Youtui (alliance SSP) ad SDK's ad loader. Every load answers onError on the main
// looper, so the caller moves on; the show methods do nothing.
package com.alliance.ssp.ad.api;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.alliance.ssp.ad.api.banner.SABannerAdLoadListener;
import com.alliance.ssp.ad.api.expressfeed.SAExpressFeedAdLoadListener;
import com.alliance.ssp.ad.api.interstitial.SAInterstitialAdLoadListener;
import com.alliance.ssp.ad.api.reward.SARewardVideoAdLoadListener;
import com.alliance.ssp.ad.api.splash.SASplashAdLoadListener;

public class SAAllianceAd {
    private static final int NO_AD_CODE = 40400;
    private static final String NO_AD_MESSAGE = "no ad: the Youtui ad SDK is a stand-in in this build";

    SAAllianceAd() {
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    public void loadSAInterstitialAd(SAAllianceAdParams params, SAInterstitialAdLoadListener listener) {
        if (listener != null) {
            post(() -> listener.onError(NO_AD_CODE, NO_AD_MESSAGE));
        }
    }

    /** extra is an optional load option the app passes as null. */
    public void loadSABannerAd(SAAllianceAdParams params, Object extra, SABannerAdLoadListener listener) {
        if (listener != null) {
            post(() -> listener.onError(NO_AD_CODE, NO_AD_MESSAGE));
        }
    }

    public void loadSARewardAd(SAAllianceAdParams params, SARewardVideoAdLoadListener listener) {
        if (listener != null) {
            post(() -> listener.onError(NO_AD_CODE, NO_AD_MESSAGE));
        }
    }

    /** extra is an optional load option the app passes as null. */
    public void loadSAExpressFeedAd(SAAllianceAdParams params, Object extra, SAExpressFeedAdLoadListener listener) {
        if (listener != null) {
            post(() -> listener.onError(NO_AD_CODE, NO_AD_MESSAGE));
        }
    }

    /** extra is an optional load option the app passes as null. */
    public void loadSASplashAd(SAAllianceAdParams params, Object extra, int timeoutMillis, SASplashAdLoadListener listener) {
        if (listener != null) {
            post(() -> listener.onError(NO_AD_CODE, NO_AD_MESSAGE));
        }
    }

    public void showInterstitial(Activity activity) {
    }

    public void showBanner(ViewGroup container) {
    }

    public void showRewardAd(Activity activity) {
    }

    public void showSplash(ViewGroup container) {
    }
}
