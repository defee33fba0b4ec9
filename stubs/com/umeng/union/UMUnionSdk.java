// Stand-in for the Umeng union ad SDK's entry point. Init does nothing; every load answers
// onFailure on the main looper, so the caller moves on to its next source.
package com.umeng.union;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.umeng.union.api.UMAdConfig;
import com.umeng.union.api.UMUnionApi;

public class UMUnionSdk {
    private static final String NO_AD_MESSAGE = "no ad: the Umeng union ad SDK is a stand-in in this build";

    private static final UMUnionApi API = new UMUnionApi() {
        @Override
        public void loadInterstitialAd(Activity activity, UMAdConfig config, AdLoadListener listener) {
            fail(listener, AdType.INTERSTITIAL);
        }
    };

    public static void init(Context context) {
    }

    public static UMUnionApi getApi() {
        return API;
    }

    public static void loadSplashAd(UMAdConfig config, UMUnionApi.AdLoadListener listener, int timeoutMillis) {
        fail(listener, UMUnionApi.AdType.SPLASH);
    }

    private static void fail(UMUnionApi.AdLoadListener listener, UMUnionApi.AdType type) {
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(() -> listener.onFailure(type, NO_AD_MESSAGE));
        }
    }
}
