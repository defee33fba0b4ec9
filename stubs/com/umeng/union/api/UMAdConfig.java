// Stand-in for the Umeng union ad SDK's ad request (slot id); the stand-in SDK ignores it.
package com.umeng.union.api;

public class UMAdConfig {
    private UMAdConfig() {
    }

    public static class Builder {
        public Builder setSlotId(String slotId) {
            return this;
        }

        public UMAdConfig build() {
            return new UMAdConfig();
        }
    }
}
