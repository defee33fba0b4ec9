/*
 * Runs a loopback NanoHTTPD server that serves private HLS playlists and their decrypted keys.
 * toProxyUrl registers a media info in mediaInfos under the hash of its remote URL and returns a
 * local /player/{token}/{id} address. A request to that address checks the token, fetches the
 * remote playlist, makes segment paths absolute and points each EXT-X-KEY URI at a local
 * /decryptionkey/ path, saving the real key URL in the media info's extra field. The key request
 * then fetches that saved URL, RSA-decrypts the body with the media's private key and removes the
 * entry, so the playlist must be requested before the key, and the entry is gone once a key has
 * been served.
 */
package media.proxy;

import android.content.Context;
import android.util.Base64;
import android.util.Log;
import android.util.Pair;

import com.tencent.qcloud.ci.player.assistor.CIMediaInfo;

import fi.iki.elonen.NanoHTTPD;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.HashMap;
import java.util.Locale;

import javax.crypto.Cipher;

/**
 * 本地m3u8代理：改写私有m3u8中的分片地址和密钥地址，
 * 并用私钥解密远端返回的加密key
 */
public final class M3u8ProxyServer extends NanoHTTPD {

    /**
     * Supplies the package name to ProxyCrypto.buildToken, so tokens built here and checked in
     * serve use the same input.
     */
    public final Context context;
    /**
     * Keyed by String.hashCode of the remote URL, as set in toProxyUrl; registering the same URL
     * again replaces the earlier entry.
     */
    public final HashMap<Integer, CIMediaInfo> mediaInfos = new HashMap<>();

    /**
     * When true, request URIs, playlists before and after rewriting, and fetch targets are written
     * to the Android log.
     */
    public boolean debug = false;

    /**
     * The port is passed to NanoHTTPD. toProxyUrl reads the listening port back, so URLs are
     * built after the server is bound.
     */
    public M3u8ProxyServer(Context context, int port) {
        super(port);
        this.context = context;
    }

    /**
     * 返回 (去掉文件名的目录地址, 只含协议和主机的地址)
     */
    public static Pair<String, String> splitUrl(String url) throws URISyntaxException {
        // Only the directory part of the path is kept, and query and fragment are dropped, e.g.
        // path /a/b/index.m3u8 becomes /a/b. A path without a slash is left unchanged.
        URI uri = new URI(url);
        String path = uri.getPath();
        int i = path.lastIndexOf('/');
        if (i >= 0) {
            path = path.substring(0, i);
        }
        URI subUri = new URI(uri.getScheme(), uri.getUserInfo(), uri.getHost(), uri.getPort(), path, null, null);
        URI hostUri = new URI(uri.getScheme(), uri.getUserInfo(), uri.getHost(), uri.getPort(), null, null, null);
        return new Pair<>(subUri.toString(), hostUri.toString());
    }

    /**
     * Handles two routes, each ending in /{token}/{id}: a playlist route and a key route. Any
     * other URI gets 404.
     */
    @Override
    public final Response serve(IHTTPSession session) {
        if (debug) {
            Log.i("CIPlayerAssistorServer", "session uri: " + session.getUri());
        }
        // 路径格式: /player/{token}/{id}
        if (session.getUri().startsWith("/player/")) {
            // Splitting /player/abc/42 on slashes gives ["", "player", "abc", "42"], so the last
            // element is the id and the one before it is the token.
            String[] parts = session.getUri().split("/");
            int mediaId = Integer.parseInt(parts[parts.length - 1]);
            CIMediaInfo mediaInfo;
            if ((mediaInfo = mediaInfos.get(mediaId)) == null) {
                return newFixedLengthResponse(Response.Status.NOT_FOUND, "text/plain", "The corresponding remote address was not found");
            }
            String token = parts[parts.length - 2];
            // The token is rebuilt from the stored private key instead of being kept, so it only
            // matches what toProxyUrl issued for this id and key.
            if (!ProxyCrypto.buildToken(context, mediaId, mediaInfo.getPrivateKey()).equals(token)) {
                return newFixedLengthResponse(Response.Status.FORBIDDEN, "text/plain", "token verification failed");
            }
            try {
                Pair<byte[], String> fetched = fetch(mediaInfo.buildUrl());
                // The playlist bytes are decoded with the platform default charset.
                String content = new String(fetched.first);
                Pair<String, String> splited = splitUrl(mediaInfo.buildUrl());
                // The new key URI is a root-relative path, which the player resolves against this
                // loopback server.
                Pair<String, String> rewrite = rewritePlaylist(content, splited, "/decryptionkey/" + ProxyCrypto.buildToken(context, mediaId, mediaInfo.getPrivateKey()) + "/" + mediaId);
                // The key route reads this value later, so the playlist request must succeed
                // first.
                mediaInfo.extra = rewrite.second;
                // The remote Content-Type is passed through unchanged.
                return newFixedLengthResponse(Response.Status.OK, fetched.second, rewrite.first);
            } catch (Exception e) {
                e.printStackTrace();
                return newFixedLengthResponse(Response.Status.INTERNAL_ERROR, "text/plain", e.getClass() + ": " + e.getMessage());
            }
        }
        // 路径格式: /decryptionkey/{token}/{id}
        if (session.getUri().startsWith("/decryptionkey/")) {
            String[] parts = session.getUri().split("/");
            int mediaId = Integer.parseInt(parts[parts.length - 1]);
            CIMediaInfo mediaInfo;
            if ((mediaInfo = mediaInfos.get(mediaId)) == null) {
                return newFixedLengthResponse(Response.Status.NOT_FOUND, "text/plain", "The corresponding remote address was not found");
            }
            String token = parts[parts.length - 2];
            if (!ProxyCrypto.buildToken(context, mediaId, mediaInfo.getPrivateKey()).equals(token)) {
                return newFixedLengthResponse(Response.Status.FORBIDDEN, "text/plain", "token verification failed");
            }
            try {
                // Uses the absolute key URL saved by the playlist route; this route does not parse
                // the playlist itself.
                Pair<byte[], String> fetched = fetch(mediaInfo.extra);
                byte[] encryptedKey = fetched.first;
                // The private key is Base64 of a PKCS#8 encoding, the format
                // ProxyCrypto.generateRsaKeyPair produces.
                byte[] keyBytes = Base64.decode(mediaInfo.getPrivateKey(), Base64.DEFAULT);
                PKCS8EncodedKeySpec priPKCS8 = new PKCS8EncodedKeySpec(keyBytes);
                PrivateKey privateKey = KeyFactory.getInstance("RSA").generatePrivate(priPKCS8);
                Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
                cipher.init(Cipher.DECRYPT_MODE, privateKey);
                // With PKCS1 padding the fetched body must be exactly one RSA block, e.g. 256
                // bytes for a 2048-bit key.
                byte[] destBytes = cipher.doFinal(encryptedKey);
                // Removing the entry makes any later playlist or key request for this id return
                // 404.
                mediaInfos.remove(mediaId);
                return newFixedLengthResponse(Response.Status.OK, fetched.second, new ByteArrayInputStream(destBytes), destBytes.length);
            } catch (Exception e) {
                e.printStackTrace();
                return newFixedLengthResponse(Response.Status.INTERNAL_ERROR, "text/plain", e.getClass() + ": " + e.getMessage());
            }
        }
        return newFixedLengthResponse(Response.Status.NOT_FOUND, "text/plain", "url does not comply with the specification");
    }

    /**
     * Returns the rewritten playlist and the resolved original key URL. If several EXT-X-KEY tags
     * appear, each one points to the same local URI and only the last original URL is kept.
     */
    public final Pair<String, String> rewritePlaylist(String content, Pair<String, String> splited, String newEncryptionKeyUri) {
        if (debug) {
            Log.i("CIPlayerAssistorServer", "m3u8 content old: " + content);
        }
        // With CRLF input each line keeps its trailing carriage return, which prefix checks
        // ignore.
        String[] lines = content.split("\n");
        StringBuilder playlist = new StringBuilder();
        String _encryptionKeyUri = "";
        for (String item : lines) {
            String line;
            // Tag lines and absolute URLs pass through unchanged. Any other line is treated as a
            // segment path, under the host root if it starts with a slash, else the playlist's directory.
            if (!item.startsWith("#") && !item.startsWith("http://") && !item.startsWith("https://")) {
                // 相对分片路径，拼上m3u8所在目录
                if (item.startsWith("/")) {
                    // For example, /seg/1.ts becomes splited.second + /seg/1.ts, and 1.ts becomes
                    // splited.first + /1.ts.
                    line = splited.second + item;
                } else {
                    line = splited.first + "/" + item;
                }
            } else {
                line = item;
            }
            if (line.startsWith("#EXT-X-KEY")) {
                int splitKey = line.indexOf("URI=");
                if (splitKey != -1) {
                    // The value is taken between the first quote after URI= and the next quote.
                    int quoteStart = line.indexOf("\"", splitKey);
                    int quoteEnd = line.indexOf("\"", quoteStart + 1);
                    if (quoteStart != -1 && quoteEnd != -1) {
                        _encryptionKeyUri = line.substring(quoteStart + 1, quoteEnd);
                        // Key URIs starting with a slash are resolved against the host root, other
                        // relative ones against the playlist directory.
                        if (!_encryptionKeyUri.startsWith("http://") && !_encryptionKeyUri.startsWith("https://")) {
                            // 相对密钥地址，拼上主机地址或m3u8所在目录
                            if (_encryptionKeyUri.startsWith("/")) {
                                _encryptionKeyUri = splited.second + _encryptionKeyUri;
                            } else {
                                _encryptionKeyUri = splited.first + "/" + _encryptionKeyUri;
                            }
                        }
                        // Only the quoted value changes, and METHOD, IV and the other attributes
                        // stay, e.g. URI="k.key" becomes URI="/decryptionkey/{token}/{id}".
                        line = line.substring(0, quoteStart + 1) + newEncryptionKeyUri + line.substring(quoteEnd);
                    }
                }
            }
            playlist.append(line);
            // Every line, the last one included, ends with a newline in the output.
            playlist.append("\n");
        }
        if (debug) {
            Log.i("CIPlayerAssistorServer", "m3u8 content new: " + playlist);
        }
        return new Pair<>(playlist.toString(), _encryptionKeyUri);
    }

    public final String toProxyUrl(CIMediaInfo ciMediaInfo) {
        if (ciMediaInfo.isPrivate()) {
            // The id is the hash of the remote URL, so the same URL always gets the same id and
            // token.
            int hashCode = ciMediaInfo.buildUrl().hashCode();
            mediaInfos.put(hashCode, ciMediaInfo);
            // 使用Locale.ROOT，避免某些语言环境下%d格式化出非ASCII数字
            String proxyUrl = String.format(Locale.ROOT, "http://127.0.0.1:%d/player/%s/%d", getListeningPort(), ProxyCrypto.buildToken(context, hashCode, ciMediaInfo.getPrivateKey()), hashCode);
            return proxyUrl;
        } else {
            // Public media is not proxied, and the player gets the remote URL directly.
            return ciMediaInfo.buildUrl();
        }
    }

    /**
     * Reads the whole body into memory and returns it with the Content-Type header, which is null
     * if the server sends none.
     */
    public final Pair<byte[], String> fetch(String urlString) throws IOException {
        if (debug) {
            Log.i("CIPlayerAssistorServer", "sendGetRequest: " + urlString);
        }
        HttpURLConnection conn = null;
        try {
            URL url = new URL(urlString);
            conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod("GET");
            // Start the query
            conn.setDoInput(true);
            conn.connect();
            int responseCode = conn.getResponseCode();
            // Any status other than 200 becomes an IOException naming the URL and code, which
            // serve turns into a 500 reply.
            if (responseCode != 200) throw new IOException(urlString + ": " + responseCode);
            InputStream inputStream = conn.getInputStream();
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            for (int len; ((len = inputStream.read(buffer)) != -1); ) {
                outputStream.write(buffer, 0, len);
            }
            String contentType = conn.getHeaderField("Content-Type");
            if (debug) {
                Log.i("CIPlayerAssistorServer", "sendGetRequest contentType: " + contentType);
            }
            return new Pair<>(outputStream.toByteArray(), contentType);
        } finally {
            if (conn != null) {
                // Disconnect runs on both success and failure, because it is in the finally block.
                conn.disconnect();
            }
        }
    }
}
