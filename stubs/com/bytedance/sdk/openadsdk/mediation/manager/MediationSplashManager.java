// Stand-in for the Pangle mediation splash manager returned by CSJSplashAd.getMediationManager().
package com.bytedance.sdk.openadsdk.mediation.manager;

public interface MediationSplashManager {
    void destroy();
}
