// Stand-in for the Pangle mediation config handed to a custom network's init loader.
package com.bytedance.sdk.openadsdk.mediation.custom;

public interface MediationCustomInitConfig {
    String getAppId();
}
