// Stand-in for the Youtui (alliance SSP) splash load listener.
package com.alliance.ssp.ad.api.splash;

public interface SASplashAdLoadListener {
    void onError(int errorCode, String errorMsg);

    void onSplashAdLoad(SASplashAd ad);

    void onTimeOut();

    void onResourceLoad();
}
