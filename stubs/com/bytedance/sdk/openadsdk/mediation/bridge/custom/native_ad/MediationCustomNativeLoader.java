// Stand-in for the Pangle mediation base class of a custom network's native (feed) loader. No
// mediation SDK runs here: the request is neither native nor express, and reports go nowhere.
package com.bytedance.sdk.openadsdk.mediation.bridge.custom.native_ad;

import com.bytedance.sdk.openadsdk.mediation.bridge.custom.MediationCustomLoaderBase;

import java.util.List;
import java.util.Map;

public abstract class MediationCustomNativeLoader extends MediationCustomLoaderBase {
    public boolean isNativeAd() {
        return false;
    }

    public boolean isExpressRender() {
        return false;
    }

    public String getAdm() {
        return null;
    }

    public Map<String, Object> getExtraDataNoParse() {
        return null;
    }

    public void callLoadSuccess(List<? extends MediationCustomNativeAd> ads) {
    }
}
