// Stand-in for Fresco's CloseableReference.of(value, releaser) (com.facebook.common.references) as the parked
// decode.BaseBitmapDecoder builds a decoded bitmap's reference: a served reference that hands the bitmap to the
// releaser when closed; null for a null bitmap, as the served of gives.
package refs;

import android.graphics.Bitmap;

import references.CloseableReference;

public class ResourceRef extends CloseableReference {

    private ResourceRef(com.facebook.common.references.CloseableReference<Bitmap> served) {
        super(served);
    }

    public static ResourceRef of(Bitmap bitmap, Releaser releaser) {
        com.facebook.common.references.CloseableReference<Bitmap> served =
                com.facebook.common.references.CloseableReference.of(bitmap, releaser::release);
        return served == null ? null : new ResourceRef(served);
    }
}
