// Stand-in for Fresco's EncodedImage (com.facebook.imagepipeline.image) under the short package the parked decoders
// import, around a served EncodedImage: each member hands on to it; the format is the format package's stand-in.
package image;

import android.graphics.ColorSpace;

import java.io.InputStream;

import format.ImageFormat;

public class EncodedImage implements SourceImage {

    private final com.facebook.imagepipeline.image.EncodedImage served;

    public EncodedImage(com.facebook.imagepipeline.image.EncodedImage served) {
        this.served = served;
    }

    public com.facebook.imagepipeline.image.EncodedImage toServed() {
        return served;
    }

    public ImageFormat getImageFormat() {
        return ImageFormat.of(served.getImageFormat());
    }

    public void setImageFormat(ImageFormat imageFormat) {
        served.setImageFormat(imageFormat == null ? null : imageFormat.toServed());
    }

    public ColorSpace getColorSpace() {
        return served.getColorSpace();
    }

    @Override
    public InputStream getInputStream() {
        return served.getInputStream();
    }

    public InputStream getInputStreamOrThrow() {
        return served.getInputStreamOrThrow();
    }

    public int getWidth() {
        return served.getWidth();
    }

    public int getHeight() {
        return served.getHeight();
    }

    public int getRotationAngle() {
        return served.getRotationAngle();
    }

    public int getExifOrientation() {
        return served.getExifOrientation();
    }

    @Override
    public int getSampleSize() {
        return served.getSampleSize();
    }

    @Override
    public boolean isCompleteAt(int length) {
        return served.isCompleteAt(length);
    }

    @Override
    public int getSize() {
        return served.getSize();
    }
}
