// Stand-in for the Pangle mediation base class a custom ad network's initializer extends. There is
// no mediation SDK in this build, so nothing calls it; the report methods only record the state.
package com.bytedance.sdk.openadsdk.mediation.bridge.custom;

import android.content.Context;

import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomInitConfig;

import java.util.Map;

public abstract class MediationCustomInitLoader {
    private volatile boolean init;

    public abstract String getNetworkSdkVersion();

    public abstract void initializeADN(Context context, MediationCustomInitConfig config, Map<String, Object> extra);

    public String getBiddingToken(Context context, Map<String, Object> extra) {
        return "";
    }

    public String getSdkInfo(Context context, Map<String, Object> extra) {
        return "";
    }

    public boolean isInit() {
        return init;
    }

    public void callInitSuccess() {
        init = true;
    }
}
