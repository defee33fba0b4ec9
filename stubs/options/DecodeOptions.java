// Stand-in for Fresco's ImageDecodeOptions (com.facebook.imagepipeline.common) under the short package the parked
// decoders import: the options they read, taken from a served ImageDecodeOptions; the custom decoder is the
// project's ImageDecoder2 (Fresco's ImageDecoder under the project's name).
package options;

import android.graphics.Bitmap;
import android.graphics.ColorSpace;

import com.facebook.imagepipeline.common.ImageDecodeOptions;

import app.image.decode.ImageDecoder2;

public class DecodeOptions {

    public final boolean forceStaticImage;
    public final Bitmap.Config bitmapConfig;
    public final ColorSpace colorSpace;
    public final ImageDecoder2 customDecoder;

    public DecodeOptions(ImageDecodeOptions served, ImageDecoder2 customDecoder) {
        this.forceStaticImage = served.forceStaticImage;
        this.bitmapConfig = served.bitmapConfig;
        this.colorSpace = served.colorSpace;
        this.customDecoder = customDecoder;
    }
}
