/*
 * Receives an upload's response code, its body bytes, and the local file path involved.
 */
package app.log.upload;

public interface UploadCallback {
    void onResult(int code, byte[] body, String path);
}
