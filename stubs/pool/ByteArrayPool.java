// Stand-in for Fresco's ByteArrayPool (com.facebook.common.memory) under the short package the parked
// ProgressiveJpegParser imports, around a served pool: get and release hand on to it.
package pool;

public class ByteArrayPool {

    private final com.facebook.common.memory.ByteArrayPool served;

    public ByteArrayPool(com.facebook.common.memory.ByteArrayPool served) {
        this.served = served;
    }

    public byte[] get(int size) {
        return served.get(size);
    }

    public void release(byte[] value) {
        served.release(value);
    }
}
