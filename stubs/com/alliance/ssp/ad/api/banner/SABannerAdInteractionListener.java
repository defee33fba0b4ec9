// Stand-in for the Youtui (alliance SSP) banner interaction listener.
package com.alliance.ssp.ad.api.banner;

public interface SABannerAdInteractionListener {
    void onAdShow();

    void onAdClick();

    void onAdClose();

    void onAdError(int errorCode, String errorMsg);
}
