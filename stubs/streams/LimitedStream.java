// Stand-in for Fresco's LimitedInputStream (com.facebook.common.streams): the served stream.
package streams;

import com.facebook.common.streams.LimitedInputStream;

import java.io.InputStream;

public class LimitedStream extends LimitedInputStream {

    public LimitedStream(InputStream inputStream, int limit) {
        super(inputStream, limit);
    }
}
