// Stand-in for a Youtui (alliance SSP) banner ad. The stand-in SDK never loads one.
package com.alliance.ssp.ad.api.banner;

public interface SABannerAd {
    void setBannerAdInteractionListener(SABannerAdInteractionListener listener);

    void destroy();
}
