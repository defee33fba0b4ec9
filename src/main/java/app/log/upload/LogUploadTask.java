/*
 * Remembers the last file an upload task handled and relays each upload result, with that file's
 * absolute path, to an UploadCallback.
 */
package app.log.upload;

import logstore.FileTask;

import java.io.File;

public class LogUploadTask extends FileTask {
    public String lastPath;

    @Override
    public void onFile(File file) {
        // Recorded before delegating so notifyResult can report the path of the most recently seen
        // file.
        this.lastPath = file.getAbsolutePath();
        super.onFile(file);
    }

    public final void notifyResult(UploadCallback callback, int code, byte[] body) {
        callback.onResult(code, body, this.lastPath);
    }

    public void upload(UploadCallback callback) {
        this.setCallback(
                (int code,
                        byte[] body) -> notifyResult(callback, code, body)
        );
    }
}
