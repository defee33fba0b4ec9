// Stand-in for the Pangle (CSJ) ad SDK's feed ad. The stand-in SDK loads no ads; the app only
// destroys instances it holds.
package com.bytedance.sdk.openadsdk;

public interface TTFeedAd {
    void destroy();
}
