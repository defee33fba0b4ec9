// Stand-in for the Pangle (CSJ) ad SDK's full-screen video ad. The stand-in SDK loads no ads, so no
// instance is ever handed out; the app only stores and passes the type around.
package com.bytedance.sdk.openadsdk;

public interface TTFullScreenVideoAd {
}
