package decode;

import image.SourceImage;

import refs.ResourceRef;

import android.graphics.Bitmap;
import android.graphics.ColorSpace;
import android.graphics.Rect;

/**
 * Decode {@link SourceImage} to Bitmap
 */
public interface BitmapDecoder {
    /**
     * Decode {@link SourceImage} to Bitmap
     *
     * @param image      encode image
     * @param config     bitmap config
     * @param region     region to decode
     * @param length     number of image bytes to decode
     * @param colorSpace target color space
     * @return decoded bitmap
     */
    ResourceRef decodeSampled(SourceImage image, Bitmap.Config config, Rect region, int length, ColorSpace colorSpace);

    ResourceRef decodeFull(SourceImage image, Bitmap.Config config, Rect region, ColorSpace colorSpace);
}
