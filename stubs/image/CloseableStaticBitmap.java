// Stand-in for Fresco's CloseableStaticBitmap (com.facebook.imagepipeline.image): the served class, with putExtra
// (the served setImageExtra).
package image;

import android.graphics.Bitmap;

import com.facebook.common.references.CloseableReference;

public class CloseableStaticBitmap extends com.facebook.imagepipeline.image.CloseableStaticBitmap
        implements CloseableImage {

    public CloseableStaticBitmap(CloseableReference<Bitmap> bitmapReference, QualityInfo qualityInfo,
                                 int rotationAngle, int exifOrientation) {
        super(bitmapReference, qualityInfo, rotationAngle, exifOrientation);
    }

    public void putExtra(String key, Object value) {
        setImageExtra(key, value);
    }
}
