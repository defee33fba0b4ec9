// Stand-in for Fresco's DefaultDecoder.DECODE_BUFFER_SIZE (com.facebook.imagepipeline.platform; private there): the
// size of the temporary buffer a bitmap decode borrows, 16 KiB.
package buffers;

public final class BufferSizes {

    private BufferSizes() {
    }

    public static int decodeBufferSize() {
        return 16 * 1024;
    }
}
