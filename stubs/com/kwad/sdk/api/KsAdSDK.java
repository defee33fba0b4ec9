// Stand-in for the Kuaishou ad SDK's entry point. There is no ad SDK in this build: init and start
// succeed without doing anything, and the load manager answers every request with "no ad".
package com.kwad.sdk.api;

import android.content.Context;

public class KsAdSDK {
    private static final KsLoadManager LOAD_MANAGER = new KsLoadManager();
    // The config of the last init, as the SDK keeps it (com.kwad.devTools.SdkInfoProvider reads it).
    private static SdkConfig sdkConfig;

    public static boolean init(Context context, SdkConfig config) {
        sdkConfig = config;
        return true;
    }

    public static void start() {
    }

    public static KsLoadManager getLoadManager() {
        return LOAD_MANAGER;
    }

    public static String getSDKVersion() {
        return "stand-in";
    }
}
