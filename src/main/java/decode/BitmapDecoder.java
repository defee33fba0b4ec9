package decode;

import com.facebook.imagepipeline.image.EncodedImage;

import com.facebook.common.references.CloseableReference;

import android.graphics.Bitmap;
import android.graphics.ColorSpace;
import android.graphics.Rect;

/**
 * Decode {@link EncodedImage} to Bitmap
 */
public interface BitmapDecoder {
    /**
     * Decode {@link EncodedImage} to Bitmap
     *
     * @param image      encode image
     * @param config     bitmap config
     * @param region     region to decode
     * @param length     number of image bytes to decode
     * @param colorSpace target color space
     * @return decoded bitmap
     */
    CloseableReference<Bitmap> decodeSampled(EncodedImage image, Bitmap.Config config, Rect region, int length, ColorSpace colorSpace);

    CloseableReference<Bitmap> decodeFull(EncodedImage image, Bitmap.Config config, Rect region, ColorSpace colorSpace);
}
