// Stand-in for the Tencent GDT ad SDK's reward video ad. loadAD answers onError on the main looper;
// showAD does nothing.
package com.qq.e.ads.rewardvideo;

import android.content.Context;

import com.qq.e.comm.util.NoAd;

public class RewardVideoAD {
    private final RewardVideoADListener listener;

    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener) {
        this.listener = listener;
    }

    public void loadAD() {
        if (listener != null) {
            NoAd.post(() -> listener.onError(NoAd.error()));
        }
    }

    public void showAD() {
    }
}
