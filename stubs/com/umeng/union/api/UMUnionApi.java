// Stand-in for the Umeng union ad SDK's API and its callback types. The stand-in loads no ad.
package com.umeng.union.api;

import android.app.Activity;
import android.view.View;

public interface UMUnionApi {
    void loadInterstitialAd(Activity activity, UMAdConfig config, AdLoadListener listener);

    enum AdType {
        SPLASH,
        INTERSTITIAL
    }

    interface AdLoadListener {
        void onSuccess(AdType type, AdDisplay display);

        void onFailure(AdType type, String message);
    }

    interface AdDisplay {
        void setAdEventListener(AdEventListener listener);

        void setAdCloseListener(AdCloseListener listener);

        void show(Activity activity);

        void destroy();
    }

    interface AdEventListener {
        void onExposed();

        void onClicked(View view);

        void onError(int code, String message);
    }

    interface SplashAdListener extends AdEventListener {
        void onDismissed();
    }

    interface AdCloseListener {
        void onClosed(AdType type);
    }
}
