// Stand-in for Fresco's Throwables.propagate (com.facebook.common.internal) under the name the parked
// ProgressiveJpegParser calls: rethrows the error, unchecked, through the served class.
package common;

import com.facebook.common.internal.Throwables;

public final class Errors {

    private Errors() {
    }

    public static void handle(Throwable throwable) {
        Throwables.propagate(throwable);
    }
}
