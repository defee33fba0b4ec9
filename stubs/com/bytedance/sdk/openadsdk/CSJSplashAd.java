// Stand-in for the Pangle (CSJ) ad SDK's splash ad. The stand-in SDK loads no ads, so no instance
// is ever handed out; the type is only held and released by the app.
package com.bytedance.sdk.openadsdk;

import com.bytedance.sdk.openadsdk.mediation.manager.MediationSplashManager;

public interface CSJSplashAd {
    MediationSplashManager getMediationManager();
}
