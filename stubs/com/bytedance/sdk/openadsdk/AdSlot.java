// Stand-in for the Pangle (CSJ) ad SDK's AdSlot: the request the app builds and a mediation loader
// receives. No SDK is present: the builder keeps nothing and the getters report an empty request.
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

    public static class Builder {
        public Builder setCodeId(String codeId) {
            return this;
        }

        public Builder setImageAcceptedSize(int width, int height) {
            return this;
        }

        public Builder setExpressViewAcceptedSize(float width, float height) {
            return this;
        }

        public AdSlot build() {
            return new AdSlot();
        }
    }
}
