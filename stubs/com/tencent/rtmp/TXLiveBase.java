// Stand-in for Tencent LiteAV's TXLiveBase: takes the licence; the stand-in cannot verify a licence,
// so the check always refuses, reported to the listener on the main looper.
package com.tencent.rtmp;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class TXLiveBase {

    // Licence check result: the licence was not accepted.
    private static final int LICENCE_REFUSED = -1;

    private static final TXLiveBase instance = new TXLiveBase();
    private static TXLiveBaseListener listener;

    public static TXLiveBase getInstance() {
        return instance;
    }

    public static void setListener(TXLiveBaseListener l) {
        listener = l;
    }

    public void setLicence(Context context, String url, String key) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onLicenceLoaded(LICENCE_REFUSED, "licence check is not available in this build");
            }
        });
    }
}
