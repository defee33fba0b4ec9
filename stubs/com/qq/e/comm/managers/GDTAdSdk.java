// Stand-in for the Tencent GDT ad SDK's entry point. Init does nothing; start reports success on
// the main looper. No ad is ever loaded.
package com.qq.e.comm.managers;

import android.content.Context;

import com.qq.e.comm.util.NoAd;

public class GDTAdSdk {
    public static void initWithoutStart(Context context, String appId) {
    }

    public static void start(OnStartListener listener) {
        if (listener != null) {
            NoAd.post(listener::onStartSuccess);
        }
    }

    public interface OnStartListener {
        void onStartSuccess();

        void onStartFailed(Exception e);
    }
}
