/*
 * Maps file extensions to MIME types: heif and heic come from its own table, and every other
 * extension is passed to Android's MimeTypeMap.
 */
package mime;

import com.facebook.common.internal.ImmutableMap;

import android.webkit.MimeTypeMap;

import java.util.Map;

/*
* mime是多用途互联网邮件扩展类型
* */
public abstract class MimeTypes {

    public static final MimeTypeMap mimeTypeMap = MimeTypeMap.getSingleton();
    public static final Map<String, String> mimeToExt = ImmutableMap.of(
            "image/heif", "heif",
            "image/heic", "heic");
    public static final Map<String, String> extToMime = ImmutableMap.of(
            "heif", "image/heif",
            "heic", "image/heic"
    );

    /**
     * The local table lookup is case-sensitive, so "HEIC" misses it and falls through to
     * MimeTypeMap.
     */
    public static String mimeTypeOf(String ext) {
        String mime = extToMime.get(ext);
        if (mime != null) {
            return mime;
        }
        return mimeTypeMap.getMimeTypeFromExtension(ext);
    }

}
