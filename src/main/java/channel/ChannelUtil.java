package channel;

import android.content.Context;
import android.text.TextUtils;

import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * The channel the APK was packed for: the part after "META-INF/channel_" of the entry of that name
 * written into the APK; an APK without one has no channel ("").
 */
public final class ChannelUtil {

    private static final String PREFIX = "META-INF/channel_";
    private static String channel;

    private ChannelUtil() {
    }

    public static String getChannel(Context context) {
        if (channel != null) {
            return channel;
        }
        String found = "";
        String apk = context.getApplicationInfo().sourceDir;
        if (!TextUtils.isEmpty(apk)) {
            try (ZipFile zip = new ZipFile(apk)) {
                Enumeration<? extends ZipEntry> entries = zip.entries();
                while (entries.hasMoreElements()) {
                    String name = entries.nextElement().getName();
                    if (name.startsWith(PREFIX)) {
                        found = name.substring(PREFIX.length());
                        break;
                    }
                }
            } catch (IOException ignored) {
            }
        }
        channel = found;
        return channel;
    }
}
