// Stand-in for the Youtui (alliance SSP) ad SDK's ad request; the stand-in SDK ignores it.
package com.alliance.ssp.ad.api;

public class SAAllianceAdParams {
    public void setPosId(String posId) {
    }

    public void setMute(boolean mute) {
    }

    public void setUserId(String userId) {
    }

    public void setExtraInfo(String extraInfo) {
    }

    public void setImageAcceptedWidth(int widthDp) {
    }

    public void setImageAcceptedHeight(int heightDp) {
    }
}
