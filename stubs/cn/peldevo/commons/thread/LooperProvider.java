// Stand-in for the Fly SDK's provider of the looper its callbacks arrive on: the main looper.
package cn.peldevo.commons.thread;

import android.os.Looper;

public class LooperProvider {
    private static final LooperProvider INSTANCE = new LooperProvider();

    private LooperProvider() {
    }

    public static LooperProvider getInstance() {
        return INSTANCE;
    }

    public Looper getLooper() {
        return Looper.getMainLooper();
    }
}
