// Stand-in for the BeiZi ad SDK's splash ad. loadAd answers onAdFailedToLoad on the main looper;
// show and cancel do nothing.
package com.beizi.fusion;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

public class SplashAd {
    static final int NO_AD_CODE = 40400;

    private final AdListener listener;

    /** skipView is an optional custom skip button (the app passes null). */
    public SplashAd(Context context, View skipView, String adUnitId, AdListener listener, long timeoutMillis) {
        this.listener = listener;
    }

    public void loadAd(int widthDp, int heightDp) {
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(() -> listener.onAdFailedToLoad(NO_AD_CODE));
        }
    }

    public void show(ViewGroup container) {
    }

    public void cancel(Context context) {
    }
}
