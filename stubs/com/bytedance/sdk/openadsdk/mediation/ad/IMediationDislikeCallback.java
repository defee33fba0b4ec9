// Stand-in for the Pangle mediation dislike callback a custom ad reports a dislike choice to.
package com.bytedance.sdk.openadsdk.mediation.ad;

public interface IMediationDislikeCallback {
    void onSelected(int position, String value);
}
