// Stand-in for the Kuaishou ad SDK's init config. The stand-in SDK only keeps it; the app id and the custom
// controller are kept in the public fields the app reads back.
package com.kwad.sdk.api;

public class SdkConfig {
    public String appId;
    public KsCustomController ksCustomController;

    private SdkConfig() {
    }

    public static class Builder {
        private KsCustomController customController;
        private String appId;

        public Builder appId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder appName(String appName) {
            return this;
        }

        public Builder showNotification(boolean show) {
            return this;
        }

        public Builder debug(boolean debug) {
            return this;
        }

        public Builder customController(KsCustomController controller) {
            customController = controller;
            return this;
        }

        public SdkConfig build() {
            SdkConfig config = new SdkConfig();
            config.appId = appId;
            config.ksCustomController = customController;
            return config;
        }
    }
}
