// Stand-in for Aliyun OSS Android SDK's OSSClient: uploads a file with one HTTP PUT, signed with the
// STS credentials the way OSS's header signature (V1) does. The object URL is
// <endpoint scheme>://<bucket>.<endpoint host>/<key>, or <endpoint>/<bucket>/<key> when the endpoint
// host is an IP address or localhost (e.g. a local backend). Results arrive on a worker thread.
package com.alibaba.sdk.android.oss;

import android.content.Context;
import android.util.Base64;

import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Uploads each file with a single signed PUT on a shared cached thread pool and reports the
 * outcome to the callback. A failed request is not retried here, whereas the SDK's client retries
 * by default. The result carries only the status code and ETag, whereas the SDK's result also
 * carries the request id and response headers.
 */
public class OSSClient implements OSS {

    private static final ExecutorService executor = Executors.newCachedThreadPool();

    private final URI endpoint;
    private final OSSStsTokenCredentialProvider credentials;

    public OSSClient(Context context, String endpoint, OSSStsTokenCredentialProvider credentialProvider) {
        this.endpoint = URI.create(endpoint.contains("://") ? endpoint : "http://" + endpoint);
        this.credentials = credentialProvider;
    }

    /** The region matters only for V4 signing; this client signs with V1. */
    public void setRegion(String region) {
    }

    @Override
    public void asyncPutObject(PutObjectRequest request, OSSCompletedCallback<PutObjectRequest, PutObjectResult> callback) {
        executor.execute(() -> {
            PutObjectResult result;
            try {
                result = putObject(request);
            } catch (ServiceException e) {
                callback.onFailure(request, null, e);
                return;
            } catch (Exception e) {
                callback.onFailure(request, new ClientException(e.getMessage(), e), null);
                return;
            }
            callback.onSuccess(request, result);
        });
    }

    private PutObjectResult putObject(PutObjectRequest request) throws IOException, ServiceException {
        File file = new File(request.getUploadFilePath());
        String key = request.getObjectKey();
        String bucket = request.getBucketName();
        String host = endpoint.getHost();
        boolean pathStyle = host.equals("localhost") || host.matches("[0-9.]+") || host.contains(":");
        String authority = (pathStyle ? "" : bucket + ".") + endpoint.getAuthority();
        String path = (pathStyle ? "/" + bucket : "") + "/" + key;
        URL url;
        try {
            url = new URI(endpoint.getScheme(), authority, path, null, null).toURL();
        } catch (URISyntaxException e) {
            throw new IOException(e);
        }

        String contentType = URLConnection.guessContentTypeFromName(file.getName());
        if (contentType == null) {
            contentType = "application/octet-stream";
        }
        SimpleDateFormat format = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        String date = format.format(new Date());
        String token = credentials.getSecurityToken();
        String stringToSign = "PUT\n\n" + contentType + "\n" + date + "\n"
                + "x-oss-security-token:" + token + "\n" + "/" + bucket + "/" + key;

        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        try {
            conn.setRequestMethod("PUT");
            conn.setDoOutput(true);
            conn.setFixedLengthStreamingMode(file.length());
            conn.setRequestProperty("Content-Type", contentType);
            conn.setRequestProperty("Date", date);
            conn.setRequestProperty("x-oss-security-token", token);
            conn.setRequestProperty("Authorization", "OSS " + credentials.getAccessKeyId() + ":" + sign(stringToSign));
            try (InputStream in = new FileInputStream(file); OutputStream out = conn.getOutputStream()) {
                copy(in, out);
            }
            int status = conn.getResponseCode();
            if (status / 100 != 2) {
                InputStream err = conn.getErrorStream();
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                if (err != null) {
                    try (InputStream in = err) {
                        copy(in, body);
                    }
                }
                // Only the status and the raw body reach the caller here; the SDK's
                // ServiceException also parses the OSS error code, request id and host id out of
                // the error body.
                throw new ServiceException(status, body.toString("UTF-8"));
            }
            return new PutObjectResult(status, conn.getHeaderField("ETag"));
        } finally {
            conn.disconnect();
        }
    }

    private String sign(String stringToSign) throws IOException {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(credentials.getSecretKeyId().getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            return Base64.encodeToString(mac.doFinal(stringToSign.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
        } catch (Exception e) {
            throw new IOException("cannot sign request", e);
        }
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
    }
}
