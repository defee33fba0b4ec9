// Stand-in for Fresco's DefaultImageFormats (com.facebook.imageformat): the formats FormatRouterDecoder routes by,
// each the stand-in of the served constant.
package format;

public final class DefaultImageFormats {

    public static final ImageFormat JPEG = ImageFormat.of(com.facebook.imageformat.DefaultImageFormats.JPEG);
    public static final ImageFormat GIF = ImageFormat.of(com.facebook.imageformat.DefaultImageFormats.GIF);
    public static final ImageFormat WEBP_ANIMATED =
            ImageFormat.of(com.facebook.imageformat.DefaultImageFormats.WEBP_ANIMATED);

    private DefaultImageFormats() {
    }
}
