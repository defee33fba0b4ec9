/*
 * Downloads one URL into a file under a directory, on its own background thread, and reports to a
 * DownloadListener on the main thread. The setters fill path, name, url and listener and must all
 * be called before start(). start() launches download(), which streams the response to disk, posts
 * a percent each time it changes, and then posts either the file or the exception.
 */
package download;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads one file (the update APK) in the background to path/name, telling its listener the
 * progress in percent and then the file or the failure, on the main thread.
 */
public class Downloader {

    /**
     * Every listener call is posted through this handler, so listeners run on the main thread even
     * though download() runs on its own thread.
     */
    private final Handler main = new Handler(Looper.getMainLooper());
    private String path;
    private String name;
    private String url;
    private DownloadListener listener;

    /**
     * Each call makes a new instance, so two downloads never share their settings.
     */
    public static Downloader get() {
        return new Downloader();
    }

    public static Downloader getInstance() {
        return get();
    }

    public Downloader setPath(String path) {
        this.path = path;
        return this;
    }

    public Downloader setName(String name) {
        this.name = name;
        return this;
    }

    public Downloader setUrl(String url) {
        this.url = url;
        return this;
    }

    public Downloader setListener(DownloadListener listener) {
        this.listener = listener;
        return this;
    }

    public void start(Fragment fragment) {
        start(fragment.getContext());
    }

    public void start(Context context) {
        // Each start launches a new thread running download() once; the settings are read there,
        // so they must be set before this call.
        new Thread(this::download, "apk-download").start();
    }

    private void download() {
        HttpURLConnection conn = null;
        try {
            File dir = new File(path);
            // A missing directory is created with its parents; if that fails the download ends
            // through onError.
            if (!dir.exists() && !dir.mkdirs()) {
                throw new IOException("cannot create " + dir);
            }
            File file = new File(dir, name);
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(20000);
            conn.setReadTimeout(20000);
            int code = conn.getResponseCode();
            // Any status outside 200 to 299 fails; for example 404 gives 4, which is not 2.
            if (code / 100 != 2) {
                throw new IOException("HTTP " + code);
            }
            // getContentLength() is -1 when the server sends no length; then no progress is
            // posted, only completion or failure.
            long total = conn.getContentLength();
            long done = 0;
            int lastPercent = -1;
            try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) > 0) {
                    out.write(buf, 0, n);
                    done += n;
                    if (total > 0) {
                        // For example 4096 of 8192 bytes gives 4096 * 100 / 8192 = 50; the long
                        // arithmetic keeps large files from overflowing.
                        int percent = (int) (done * 100 / total);
                        // Only a changed percent is posted, so at most 101 progress calls reach
                        // the listener.
                        if (percent != lastPercent) {
                            lastPercent = percent;
                            main.post(() -> {
                                if (listener != null) listener.onProgress(percent);
                            });
                        }
                    }
                }
            }
            // Posted after the try block has closed both streams, so the file is fully written
            // when the listener gets it.
            main.post(() -> {
                if (listener != null) listener.onComplete(file);
            });
        } catch (Exception e) {
            // Every failure, including a bad URL, a timeout or a null setting, reaches the
            // listener as onError.
            main.post(() -> {
                if (listener != null) listener.onError(e);
            });
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
