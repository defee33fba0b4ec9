// Stand-in for Fresco's PooledByteArrayBufferedInputStream (com.facebook.common.memory): the served stream, which
// reads through a pooled buffer and gives it back to the pool when closed.
package pool;

import com.facebook.common.memory.PooledByteArrayBufferedInputStream;

import java.io.InputStream;

public class PooledInputStream extends PooledByteArrayBufferedInputStream {

    public PooledInputStream(InputStream inputStream, byte[] buffer, ByteArrayPool pool) {
        super(inputStream, buffer, pool::release);
    }
}
