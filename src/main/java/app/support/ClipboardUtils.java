/*
 * Writes and reads the system clipboard through the app's static context, resolving the service by
 * a name from StringDecoder. copyToClipboard first calls ClipboardGuard.prepare, sets a plain-text
 * clip, and then reads it back to confirm the write. getClipboardText reads only the first clip
 * item, preferring plain text and falling back to HTML, and records any non-null result in the
 * shared static clipText through rememberClipText. Both methods swallow failures and report them
 * as false or null.
 */
package app.support;

import android.content.ClipData;
import android.content.ClipboardManager;

import com.blankj.utilcode.util.LogUtils;

import cc.pelrimex.tool.App;
import clipboard.ClipboardGuard;
import util.StringDecoder;

public abstract class ClipboardUtils {

    /**
     * Holds the last text read by getClipboardText; it is written only through rememberClipText,
     * which never stores null, so it keeps its previous value when a read yields nothing.
     */
    public static String clipText;

    public static void prepareClipboard() {
        ClipboardGuard.prepare();
    }

    public static boolean copyToClipboard(String txt) {
        try {
            // Called before every write, ahead of fetching the clipboard service.
            prepareClipboard();

            ClipboardManager cm = (ClipboardManager) App.getStaticContext().getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
            cm.setPrimaryClip(ClipData.newPlainText(StringDecoder.decode(new byte[]{}, new byte[]{}), txt));

            // Reading back the first item confirms that the write took effect; a missing clip or
            // missing item text throws, and the empty catch turns that into false.
            String newDate = cm.getPrimaryClip().getItemAt(0).getText().toString();
            boolean rtnValue = newDate.equals(txt);
            return rtnValue;
        } catch (Exception e) {
        }
        return false;
    }


    /**
     * Logs and returns null in five cases: no clipboard service, no primary clip, zero items, a
     * first item with neither text nor HTML, or any exception. Only item 0 is ever read.
     */
    public static String getClipboardText() {
        try {
            ClipboardManager clipboardManager = (ClipboardManager) App.getStaticContext().getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
            if (clipboardManager == null) {
                LogUtils.v(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                return null;
            } else {
                ClipData clipData = clipboardManager.getPrimaryClip();
                if (clipData == null) {
                    LogUtils.v(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                    return null;
                } else if (clipData.getItemCount() == 0) {
                    LogUtils.v(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                    return null;
                } else {
                    CharSequence text = clipData.getItemAt(0).getText();
                    if (text == null) {
                        // getText is null for items that carry something other than text, such as
                        // a URI or an intent, so HTML text is tried before giving up.
                        String htmlText = clipData.getItemAt(0).getHtmlText();
                        if (htmlText != null) {
                            LogUtils.v(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + htmlText);
                            rememberClipText(htmlText);
                            return htmlText;
                        } else {
                            LogUtils.v(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                            return null;
                        }
                    } else {
                        // This local variable shadows the static field of the same name; the field
                        // is updated only through rememberClipText on the line after the log.
                        String clipText = text.toString();
                        LogUtils.v(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + clipText);
                        rememberClipText(clipText);
                        return clipText;
                    }
                }
            }
        } catch (Exception e) {
            LogUtils.v(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}), e);
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Null is ignored so a failed read never clears the last remembered text; the field is
     * qualified with the class name because the parameter shadows it.
     */
    public static void rememberClipText(String clipText) {
        if (clipText != null) {
            ClipboardUtils.clipText = clipText;
        }
    }
}
