// Stand-in for the Kuaishou ad SDK's init config. The stand-in SDK ignores it; the custom
// controller is kept in the public field the app reads back.
package com.kwad.sdk.api;

public class SdkConfig {
    public KsCustomController ksCustomController;

    private SdkConfig() {
    }

    public static class Builder {
        private KsCustomController customController;

        public Builder appId(String appId) {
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
            config.ksCustomController = customController;
            return config;
        }
    }
}
