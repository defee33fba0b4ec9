/*
 * Uploads one local file with an HTTP PUT and hands back either the object URL or an error
 * message. upload starts a background thread. put builds the bucket host, the object key and a
 * key-time window, derives a signing key from the temporary secret, and signs the request. It then
 * sends the Authorization header, plus the session token when one is present, through a shared
 * OkHttp client. hex turns both the HMAC and the SHA-1 digests into lowercase hex text.
 */
package app.upload;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import cc.pelrimex.tool.model.bean.CosInfoBean;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Puts a file into the app's Tencent COS bucket with the temporary credentials the server hands out
 * (CosInfoBean), signed the COS way (HMAC-SHA1 over the method, path and host), and reports the
 * object's URL. Without a file there is nothing to put.
 */
public class CosUploader {

    public interface UploadCallback {
        void onSuccess(String url);

        void onError(String message);
    }

    private static final OkHttpClient CLIENT = new OkHttpClient();
    /**
     * Every callback is posted through this main-looper handler, so onSuccess and onError run on
     * the UI thread even though the request runs on a worker thread.
     */
    private final Handler main = new Handler(Looper.getMainLooper());

    public void upload(Context context, CosInfoBean info, File file, UploadCallback callback) {
        // A null info or file returns without any callback, so the caller hears neither success
        // nor error.
        if (info == null || file == null) {
            return;
        }
        new Thread(() -> put(info, file, callback), "cos-upload").start();
    }

    private void put(CosInfoBean info, File file, UploadCallback callback) {
        try {
            String bucket = info.getBucket();
            String appId = info.getCosAppId();
            // The app id suffix is added unless the bucket already ends with it. For example,
            // bucket "media" with app id "125" becomes "media-125", while "media-125" stays as it
            // is.
            if (appId != null && !appId.isEmpty() && !bucket.endsWith("-" + appId)) {
                bucket = bucket + "-" + appId;
            }
            String host = bucket + ".cos." + info.getRegion() + ".myqcloud.com";
            // A millisecond timestamp prefix puts two uploads of the same file name at different
            // paths.
            String key = "/upload/" + System.currentTimeMillis() + "_" + file.getName();
            long start = System.currentTimeMillis() / 1000;
            // The window runs from now to the server's expiry when that lies ahead, and otherwise
            // to 600 seconds from now. For example, start 1000 with expiry 900 gives keyTime
            // "1000;1600".
            long end = info.getExpiredTime() > start ? info.getExpiredTime() : start + 600;
            String keyTime = start + ";" + end;
            String signKey = hmacSha1(info.getTmpSecretKey(), keyTime);
            // The signed text has the method, the path, an empty parameter line and host as the
            // only header. This must agree with q-header-list=host and the empty q-url-param-list
            // in the Authorization value.
            String httpString = "put\n" + key + "\n\nhost=" + host + "\n";
            String stringToSign = "sha1\n" + keyTime + "\n" + sha1(httpString) + "\n";
            String signature = hmacSha1(signKey, stringToSign);
            String authorization = "q-sign-algorithm=sha1&q-ak=" + info.getTmpSecretId()
                    + "&q-sign-time=" + keyTime + "&q-key-time=" + keyTime
                    + "&q-header-list=host&q-url-param-list=&q-signature=" + signature;
            String url = "https://" + host + key;
            Request.Builder request = new Request.Builder()
                    .url(url)
                    .header("Authorization", authorization)
                    .put(RequestBody.create(MediaType.parse("application/octet-stream"), file));
            if (info.getSessionToken() != null) {
                request.header("x-cos-security-token", info.getSessionToken());
            }
            // The response is closed after use. A non-2xx status becomes "HTTP <code>", while
            // network or signing exceptions go to the catch below, whose message may be null.
            try (Response response = CLIENT.newCall(request.build()).execute()) {
                if (response.isSuccessful()) {
                    main.post(() -> {
                        if (callback != null) callback.onSuccess(url);
                    });
                } else {
                    String message = "HTTP " + response.code();
                    main.post(() -> {
                        if (callback != null) callback.onError(message);
                    });
                }
            }
        } catch (Exception e) {
            main.post(() -> {
                if (callback != null) callback.onError(e.getMessage());
            });
        }
    }

    private static String hmacSha1(String key, String data) throws Exception {
        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
        return hex(mac.doFinal(data.getBytes(StandardCharsets.UTF_8)));
    }

    private static String sha1(String data) throws Exception {
        return hex(MessageDigest.getInstance("SHA-1").digest(data.getBytes(StandardCharsets.UTF_8)));
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            // %02x on a signed byte prints its unsigned value, so -1 becomes "ff".
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }
}
