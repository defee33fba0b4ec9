// Stand-in for the BeiZi ad SDK's native (template) ad. loadAd answers onAdFailed on the main
// looper.
package com.beizi.fusion;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class NativeAd {
    private final NativeAdListener listener;

    public NativeAd(Context context, String adUnitId, NativeAdListener listener, long timeoutMillis, int adType) {
        this.listener = listener;
    }

    public void loadAd(int widthDp, int heightDp) {
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(() -> listener.onAdFailed(SplashAd.NO_AD_CODE));
        }
    }

    public void destroy() {
    }
}
