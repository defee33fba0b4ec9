// Stand-in for Fresco's ImageFormatChecker (com.facebook.imageformat): getImageFormat reads the stream's header with
// the served getImageFormat_WrapIOException (an I/O error comes out unchecked), as Fresco's DefaultImageDecoder does.
package format;

import java.io.InputStream;

public final class ImageFormatChecker {

    private ImageFormatChecker() {
    }

    public static ImageFormat getImageFormat(InputStream inputStream) {
        return ImageFormat.of(com.facebook.imageformat.ImageFormatChecker.getImageFormat_WrapIOException(inputStream));
    }
}
