// Part of the Tencent GDT ad SDK stand-in: the "no ad" error every load answers with, and posting
// of that answer on the main looper.
package com.qq.e.comm.util;

import android.os.Handler;
import android.os.Looper;

public final class NoAd {
    private NoAd() {
    }

    public static AdError error() {
        return new AdError(40400, "no ad: the Tencent GDT ad SDK is a stand-in in this build");
    }

    public static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
