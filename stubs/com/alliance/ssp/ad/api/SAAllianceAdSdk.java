// Stand-in for the Youtui (alliance SSP) ad SDK's entry point. Init reports success on the main
// looper without doing anything; the manager hands out ad objects that load nothing.
package com.alliance.ssp.ad.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class SAAllianceAdSdk {
    private static final AdManager MANAGER = new AdManager();

    public static void init(String appId, Context context, SAAllianceAdInitParams params, InitCallback callback) {
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(() -> callback.onInitResult(true, "stand-in: no ads in this build"));
        }
    }

    public static AdManager getSAAllianceAdManager() {
        return MANAGER;
    }

    public interface InitCallback {
        void onInitResult(boolean success, String msg);
    }

    public static class AdManager {
        AdManager() {
        }

        public SAAllianceAd createSAAllianceAd(Activity activity) {
            return new SAAllianceAd();
        }
    }
}
