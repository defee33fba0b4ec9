// Stand-in for Fresco's ImageFormat (com.facebook.imageformat) under the short package the parked FormatRouterDecoder
// imports: one instance per served format (of), so formats compare with == as the served ones do.
package format;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class ImageFormat {

    private static final Map<com.facebook.imageformat.ImageFormat, ImageFormat> FORMATS = new ConcurrentHashMap<>();

    public static final ImageFormat UNKNOWN = of(com.facebook.imageformat.ImageFormat.UNKNOWN);

    private final com.facebook.imageformat.ImageFormat served;

    private ImageFormat(com.facebook.imageformat.ImageFormat served) {
        this.served = served;
    }

    /** The stand-in for a served format; null for null. */
    public static ImageFormat of(com.facebook.imageformat.ImageFormat served) {
        return served == null ? null : FORMATS.computeIfAbsent(served, ImageFormat::new);
    }

    public com.facebook.imageformat.ImageFormat toServed() {
        return served;
    }

    @Override
    public String toString() {
        return served.toString();
    }
}
