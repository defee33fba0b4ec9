// Stand-in for Fresco's Closeables (com.facebook.common.internal): closeQuietly hands on to the served class.
package common;

import java.io.InputStream;

public final class Closeables {

    private Closeables() {
    }

    public static void closeQuietly(InputStream inputStream) {
        com.facebook.common.internal.Closeables.closeQuietly(inputStream);
    }
}
