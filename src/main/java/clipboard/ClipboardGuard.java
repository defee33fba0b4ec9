package clipboard;

import android.os.Looper;

/**
 * Makes the clipboard usable from the calling thread: ClipboardManager needs a Looper on the thread
 * that first asks for it, which a worker thread doesn't have until it prepares one.
 */
public final class ClipboardGuard {

    private ClipboardGuard() {
    }

    public static void prepare() {
        if (Looper.myLooper() == null) {
            Looper.prepare();
        }
    }
}
