// Stand-in for the Pangle (CSJ) ad SDK's AdSlot: the request a mediation loader receives. No SDK is
// present, so nothing builds a real one; the getters report an empty request.
package com.bytedance.sdk.openadsdk;

public class AdSlot {
    public int getImgAcceptedWidth() {
        return 0;
    }

    public int getImgAcceptedHeight() {
        return 0;
    }

    public int getAdCount() {
        return 0;
    }
}
