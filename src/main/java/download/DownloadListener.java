package download;

import java.io.File;

/** Told of a download's progress (percent), its file once complete, or its failure. */
public interface DownloadListener {
    void onComplete(File file);

    void onProgress(int progress);

    void onError(Throwable th);
}
