// Stand-in for a Youtui (alliance SSP) splash ad. The stand-in SDK never loads one.
package com.alliance.ssp.ad.api.splash;

public interface SASplashAd {
    int getECPM();

    void setSplashAdInteractionListener(SASplashAdInteractionListener listener);

    void destroy();
}
