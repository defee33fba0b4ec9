// Stand-in for Fresco's FLog (com.facebook.common.logging): warn hands on to the served FLog.w.
package logs;

import com.facebook.common.logging.FLog;

public final class DebugLog {

    private DebugLog() {
    }

    public static void warn(Class<?> cls, String message, Object... args) {
        FLog.w(cls, message, args);
    }
}
