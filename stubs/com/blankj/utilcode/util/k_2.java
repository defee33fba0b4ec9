// Stand-in for a renamed utilcode class: ThreadUtils (h = runOnUiThread, i = runOnUiThreadDelayed).
package com.blankj.utilcode.util;

public final class k_2 {

    private k_2() {
    }

    public static void h(Runnable runnable) {
        ThreadUtils.runOnUiThread(runnable);
    }

    public static void i(Runnable runnable, long delayMillis) {
        ThreadUtils.runOnUiThreadDelayed(runnable, delayMillis);
    }
}
