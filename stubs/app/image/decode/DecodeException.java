// Stand-in for Fresco's DecodeException (com.facebook.imagepipeline.decoder), which the parked FormatRouterDecoder
// throws from its own package: the served exception, on the served image.
package app.image.decode;

import image.EncodedImage;

public class DecodeException extends com.facebook.imagepipeline.decoder.DecodeException {

    public DecodeException(String message, EncodedImage encodedImage) {
        super(message, encodedImage.toServed());
    }
}
