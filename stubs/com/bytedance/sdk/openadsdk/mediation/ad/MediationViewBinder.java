// Stand-in for the Pangle mediation view binder; the app only declares a field of this type.
package com.bytedance.sdk.openadsdk.mediation.ad;

public class MediationViewBinder {
}
