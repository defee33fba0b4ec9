// Stand-in for the Pangle mediation base class of a custom network's draw (full-screen video feed)
// loader. No mediation SDK runs here, so the load reports go nowhere.
package com.bytedance.sdk.openadsdk.mediation.bridge.custom.draw;

import com.bytedance.sdk.openadsdk.mediation.bridge.custom.MediationCustomLoaderBase;

import java.util.List;

public abstract class MediationCustomDrawLoader extends MediationCustomLoaderBase {
    public void callLoadSuccess(List<? extends MediationCustomDrawAd> ads) {
    }
}
