// Stand-in for Fresco's PlatformDecoderOptions (com.facebook.imagepipeline.platform in later Fresco; not in the
// served 2.6), which the parked BaseBitmapDecoder reads when its pool keeps nothing: useFallback = avoid getting a
// bitmap from the pool, outputRegion = avoid giving the decoded bitmap back to it.
package decode;

public class DecoderOptions {

    private final boolean useFallback;
    private final boolean outputRegion;

    public DecoderOptions(boolean useFallback, boolean outputRegion) {
        this.useFallback = useFallback;
        this.outputRegion = outputRegion;
    }

    public boolean useFallback() {
        return useFallback;
    }

    public boolean outputRegion() {
        return outputRegion;
    }
}
