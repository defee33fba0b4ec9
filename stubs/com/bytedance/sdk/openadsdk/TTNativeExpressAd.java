// Stand-in for the Pangle (CSJ) ad SDK's express (template) ad. The stand-in SDK loads no ads; the
// app only destroys instances it holds.
package com.bytedance.sdk.openadsdk;

public interface TTNativeExpressAd {
    void destroy();
}
