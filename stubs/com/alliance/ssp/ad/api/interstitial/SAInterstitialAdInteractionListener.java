// Stand-in for the Youtui (alliance SSP) interstitial interaction listener.
package com.alliance.ssp.ad.api.interstitial;

public interface SAInterstitialAdInteractionListener {
    void onAdShow();

    void onAdClick();

    void onAdDismiss();

    void onSkippedVideo();

    void onAdError(int errorCode, String errorMsg);
}
