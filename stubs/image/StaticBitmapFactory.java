// Stand-in for Fresco's CloseableStaticBitmap.of (com.facebook.imagepipeline.image): builds the static bitmap image
// on its own clone of the decoded bitmap's reference, as the served constructor does.
package image;

import android.graphics.Bitmap;

import references.CloseableReference;

public final class StaticBitmapFactory {

    private StaticBitmapFactory() {
    }

    @SuppressWarnings("unchecked")
    public static CloseableStaticBitmap create(CloseableReference bitmapReference, QualityInfo qualityInfo,
                                               int rotationAngle, int exifOrientation) {
        return new CloseableStaticBitmap(
                (com.facebook.common.references.CloseableReference<Bitmap>) bitmapReference.toServed(),
                qualityInfo, rotationAngle, exifOrientation);
    }
}
