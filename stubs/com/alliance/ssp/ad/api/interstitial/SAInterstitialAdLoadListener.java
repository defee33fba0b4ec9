// Stand-in for the Youtui (alliance SSP) interstitial load listener.
package com.alliance.ssp.ad.api.interstitial;

public interface SAInterstitialAdLoadListener {
    void onError(int errorCode, String errorMsg);

    void onInterstitialAdLoad(SAInterstitialAd ad);

    void onResourceLoad();
}
