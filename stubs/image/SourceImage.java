// Stand-in for Fresco's EncodedImage as its platform decoders take it (the parked decode.BitmapDecoder): the members
// they read. image.EncodedImage is one.
package image;

import java.io.InputStream;

public interface SourceImage {

    int getSampleSize();

    InputStream getInputStream();

    boolean isCompleteAt(int length);

    int getSize();
}
