// Stand-in for the Kuaishou ad SDK's splash request extras; the stand-in SDK ignores them.
package com.kwad.sdk.api.model;

public class SplashAdExtraData {
    public void setDisableShakeStatus(boolean disable) {
    }
}
