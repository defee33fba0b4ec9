// Stand-in for the Pangle mediation base class of one ad a custom native loader returns. No
// mediation SDK runs here, so the reports go nowhere and the ad has no view until a subclass gives one.
package com.bytedance.sdk.openadsdk.mediation.bridge.custom.native_ad;

import android.view.View;

public abstract class MediationCustomNativeAd {
    public boolean isClientBidding() {
        return false;
    }

    public void setBiddingPrice(double price) {
    }

    public void setExpressAd(boolean express) {
    }

    public void setInteractionType(int type) {
    }

    public View getExpressView() {
        return null;
    }

    public void render() {
    }

    public void onDestroy() {
    }

    public void callAdShow() {
    }

    public void callAdClick() {
    }

    public void callRenderSuccess(float width, float height) {
    }

    public void callRenderFail(View view, int code, String message) {
    }

    public void callVideoStart() {
    }

    public void callVideoPause() {
    }

    public void callVideoResume() {
    }

    public void callVideoCompleted() {
    }

    public void callVideoError(int code, String message) {
    }
}
