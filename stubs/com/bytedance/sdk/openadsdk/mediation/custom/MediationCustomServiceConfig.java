// Stand-in for the Pangle mediation config handed to a custom network's ad loader.
package com.bytedance.sdk.openadsdk.mediation.custom;

public interface MediationCustomServiceConfig {
    String getADNNetworkSlotId();

    int getSubAdtype();

    int getAdStyleType();
}
