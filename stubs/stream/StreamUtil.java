// Stand-in for Fresco's StreamUtil (com.facebook.common.util): skip hands on to the served class.
package stream;

import java.io.IOException;
import java.io.InputStream;

public final class StreamUtil {

    private StreamUtil() {
    }

    public static long skip(InputStream inputStream, long bytesCount) throws IOException {
        return com.facebook.common.util.StreamUtil.skip(inputStream, bytesCount);
    }
}
