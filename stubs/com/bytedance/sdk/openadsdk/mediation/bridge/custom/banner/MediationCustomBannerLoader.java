// Stand-in for the Pangle mediation base class of a custom network's banner loader. No mediation
// SDK runs here, so the banner reports go nowhere.
package com.bytedance.sdk.openadsdk.mediation.bridge.custom.banner;

import android.view.View;

import com.bytedance.sdk.openadsdk.mediation.bridge.custom.MediationCustomLoaderBase;

public abstract class MediationCustomBannerLoader extends MediationCustomLoaderBase {
    public abstract View getAdView();

    public void callBannerAdClick() {
    }

    public void callBannerAdShow() {
    }

    public void callBannerAdClosed() {
    }
}
