// Stand-in for Fresco's ResourceReleaser (com.facebook.common.references) under the short package the parked
// decode.BaseBitmapDecoder imports: gives a value back when its last reference closes.
package refs;

public interface Releaser {

    void release(Object value);
}
