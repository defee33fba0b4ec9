// Stand-in for the BeiZi ad SDK's entry point. Init does nothing; no ad is ever loaded.
package com.beizi.fusion;

import android.content.Context;

public class BeiZis {
    public static void init(Context context, String appId) {
    }

    /** The third and fourth arguments are optional settings the app passes as null. */
    public static void init(Context context, String appId, Object customController, String extra, String oaid) {
    }
}
