// Stand-in for the Pangle mediation base class of one ad a custom draw loader returns; it shares
// the native ad's members.
package com.bytedance.sdk.openadsdk.mediation.bridge.custom.draw;

import com.bytedance.sdk.openadsdk.mediation.bridge.custom.native_ad.MediationCustomNativeAd;

public abstract class MediationCustomDrawAd extends MediationCustomNativeAd {
}
