// Stand-in for the Youtui (alliance SSP) banner load listener.
package com.alliance.ssp.ad.api.banner;

import android.view.View;

public interface SABannerAdLoadListener {
    void onError(int errorCode, String errorMsg);

    void onBannerAdLoad(SABannerAd ad, View view);

    void onResourceLoad();
}
