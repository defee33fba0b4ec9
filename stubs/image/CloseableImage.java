// Stand-in for Fresco's CloseableImage (com.facebook.imagepipeline.image) under the short package the parked decoders
// import: what a decoder gives, a closeable image with its size and quality (the served ImageInfo).
package image;

import com.facebook.imagepipeline.image.ImageInfo;

import java.io.Closeable;

public interface CloseableImage extends Closeable, ImageInfo {
}
