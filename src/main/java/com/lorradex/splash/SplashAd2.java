/*
 * Wraps a splash renderer built from the host's context, slot, settings and params, and passes
 * timeout, render and video-flag calls on to it. If construction gets a null host or listener,
 * every field stays null, so each later call does nothing and getAdView returns null.
 */
package com.lorradex.splash;

import com.lorradex.ad.AdError;
import com.lorradex.ad.AdInfo;
import com.lorradex.meta.VersionTag;

@VersionTag(version = {0, 1, 231, 15})
public class SplashAd2 {

    public AdListener<AdInfo, AdError> listener;

    public com.lorradex.ad.AdHost adHost;
    public com.lorradex.view.AdView adView;
    public com.lorradex.renderer.SplashRenderer splashRenderer;


    /**
     * @param adHost   容器host
     * @param listener 回调监听
     */
    public SplashAd2(com.lorradex.ad.AdHost adHost, AdListener<AdInfo, AdError> listener,
                     com.lorradex.settings.VideoFlagSupplier videoFlagSupplier) {
        if (adHost == null || listener == null) {
            return;
        }
        this.adHost = adHost;
        this.listener = listener;

        splashRenderer = new com.lorradex.renderer.SplashRenderer(adHost.getContext(), adHost.getSlot(), adHost.getSettings(), adHost.getParams(), adHost, listener, videoFlagSupplier);
        // The renderer itself is the ad view, so getAdView hands back the same object that
        // renders.
        adView = splashRenderer;
    }

    public void setExpressTimeout(int i) {
        if (splashRenderer != null) {
            splashRenderer.setExpressTimeOut(i);
        }
    }

    public void render() {
        // Renders with the host and listener kept from construction.
        if (splashRenderer != null)
            splashRenderer.renderSplash(adHost, listener);
    }

    public void updateVideoFlag(VideoOption analyticsFlag) {
        // The flag goes to the host config first and then to the renderer; nothing changes if the
        // host, its config or the option is null.
        if (adHost != null && adHost.adConfig != null && analyticsFlag != null) {
            boolean videoFlag = analyticsFlag.isEnabled();
            adHost.adConfig.setVideoFlag(videoFlag);
            if (splashRenderer != null) {
                splashRenderer.updateSplashVideoFlag(videoFlag);
            }
        }
    }

    public com.lorradex.view.AdView getAdView() {
        return adView;
    }

}
