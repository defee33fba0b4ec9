// Stand-in for the Youtui (alliance SSP) reward video load listener.
package com.alliance.ssp.ad.api.reward;

public interface SARewardVideoAdLoadListener {
    void onError(int errorCode, String errorMsg);

    void onRewardVideoAdLoad(SARewardVideoAd ad);

    void onResourceLoad();
}
