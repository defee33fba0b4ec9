// Stand-in for Fresco's TailAppendingInputStream (com.facebook.common.streams): the served stream.
package streams;

import com.facebook.common.streams.TailAppendingInputStream;

import java.io.InputStream;

public class TailAppendingStream extends TailAppendingInputStream {

    public TailAppendingStream(InputStream inputStream, byte[] tail) {
        super(inputStream, tail);
    }
}
