// Stand-in for a Youtui (alliance SSP) interstitial ad. The stand-in SDK never loads one.
package com.alliance.ssp.ad.api.interstitial;

public interface SAInterstitialAd {
    void setInterstitialAdInteractionListener(SAInterstitialAdInteractionListener listener);

    void destroy();
}
