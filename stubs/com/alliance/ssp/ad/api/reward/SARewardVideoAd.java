// Stand-in for a Youtui (alliance SSP) reward video ad. The stand-in SDK never loads one.
package com.alliance.ssp.ad.api.reward;

public interface SARewardVideoAd {
    int getECPM();

    void setRewardVideoAdInteractionListener(SARewardVideoAdInteractionListener listener);

    void destroy();
}
