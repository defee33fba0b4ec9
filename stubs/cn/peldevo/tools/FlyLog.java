// Stand-in for the Fly SDK's logger; it writes to logcat under the tag "FlyLog".
package cn.peldevo.tools;

import android.util.Log;

public class FlyLog {
    private static final String TAG = "FlyLog";
    private static final FlyLog INSTANCE = new FlyLog();

    private FlyLog() {
    }

    public static FlyLog getInstance() {
        return INSTANCE;
    }

    public void d(String message) {
        Log.d(TAG, String.valueOf(message));
    }

    public void w(Throwable t) {
        Log.w(TAG, t);
    }
}
