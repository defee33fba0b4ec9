// Stand-in for the Youtui (alliance SSP) ad SDK's init options; the stand-in SDK ignores them.
package com.alliance.ssp.ad.api;

public class SAAllianceAdInitParams {
    private SAAllianceAdInitParams() {
    }

    public static class Builder {
        public Builder setDebug(boolean debug) {
            return this;
        }

        public Builder setCanUseOaid(boolean canUse) {
            return this;
        }

        public Builder setCustomOaid(String oaid) {
            return this;
        }

        public SAAllianceAdInitParams build() {
            return new SAAllianceAdInitParams();
        }
    }
}
