/*
 * Signs each request passing through it and adds client headers before handing it on. intercept
 * first may swap the scheme, host and port for a configured prefix. It then builds a sign string
 * from the query parameters or the body (JSON through getSignAppendStr, or form fields), with a
 * timestamp entry sorted in among the keys by a Chinese-locale Collator. That string is wrapped in
 * key hashes and hashed into a header beside the timestamp. With a stored token it also adds
 * token-derived headers and may report an event, guarded by the static isReportUmOaid flag.
 */
package cc.pelrimex.tool.model.remote;

import support.AppConfig;
import app.support.AesCipher;
import app.support.AppState;
import app.support.EventTracker;
import app.support.HashUtil;
import app.support.RequestThrottle;
import app.support.SecretKeys;
import app.support.UserStateCache;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import clock.ServerClock;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;

import util.StringDecoder;

public class CustomInterceptor implements Interceptor {

    /**
     * Static, so every instance and thread shares it; once true, intercept skips the report for
     * the rest of the process unless other code resets it.
     */
    public static boolean isReportUmOaid = false;

    // Builds the signature string from a JSON object: keys sorted, nested objects and arrays flattened
    private static void getSignAppendStr(JsonObject ob, StringBuilder builder) {
        Set<Map.Entry<String, JsonElement>> entries = ob.entrySet();
        List<String> entryKeyList = new ArrayList<>();
        for (Map.Entry<String, JsonElement> entry : entries) {
            entryKeyList.add(entry.getKey());
        }
        // Sorting by collated key name makes the output independent of JSON insertion order, e.g.
        // keys "b","a" are emitted as "a" then "b".
        Collections.sort(entryKeyList, Collator.getInstance(Locale.CHINA));
        String value;
        for (String entryKey : entryKeyList) {
            if (builder.length() > 0) {
                builder.append("");
            }
            JsonElement entryValue = ob.get(entryKey);
            if (entryValue.isJsonPrimitive()) {
                value = entryValue.getAsString();
            } else if (entryValue.isJsonObject()) {
                StringBuilder tmpSb = new StringBuilder();
                // A nested object is flattened by the same method into a fresh builder, and that
                // whole string becomes the value for its key.
                getSignAppendStr(entryValue.getAsJsonObject(), tmpSb);
                value = tmpSb.toString();
            } else if (entryValue.isJsonArray()) {
                JsonArray array = entryValue.getAsJsonArray();
                List<String> strList = new ArrayList<>();
                for (JsonElement je : array) {
                    if (je.isJsonPrimitive()) {
                        strList.add(je.getAsString());
                    } else {
                        StringBuilder tmpSb = new StringBuilder();
                        // An array element that is neither a primitive nor an object, such as a
                        // nested array or null, makes getAsJsonObject throw.
                        getSignAppendStr(je.getAsJsonObject(), tmpSb);
                        strList.add(tmpSb.toString());
                    }
                }
                value = TextUtils.join("", strList);
            } else {
                // Reached for JsonNull, whose toString yields the text "null", so a null field
                // still contributes a pair.
                value = entryValue.toString();
            }
            // Empty values drop the whole pair, key included, e.g. {"a":"","b":"1"} contributes
            // only b.
            if (!TextUtils.isEmpty(value)) {
                builder.append(entryKey).append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(value);
            }
        }
    }

    // okhttp refuses a header with an empty name: one whose hidden name decodes to nothing is left out
    private static void addHeader(Request.Builder builder, String name, String value) {
        if (!name.isEmpty()) {
            builder.addHeader(name, value);
        }
    }

    private static final String[] CHANGE_BASE_URL_PATHS = {
    };

    private boolean needChangeBaseUrl(HttpUrl url) {
        String path = url.encodedPath();
        for (String p : CHANGE_BASE_URL_PATHS) {
            // Matches on a substring of the encoded path, not on equality.
            if (path.contains(p)) {
                return true;
            }
        }
        return false;
    }

    @NonNull
    @Override
    public Response intercept(@NonNull Chain chain) throws IOException{
        Request request = chain.request();
        Request.Builder requestBuilder = request.newBuilder();

        //获取请求连接
        HttpUrl httpUrl = request.url();

        //替换域名
        if (needChangeBaseUrl(httpUrl)) {
            RequestThrottle.ThrottleConfig throttle = RequestThrottle.config;
            if (!throttle.getImgSearchPrefix().isEmpty()) {
                // Only scheme, host and port are taken from the prefix; path and query stay, and
                // an unparsable or empty prefix leaves the URL unchanged.
                HttpUrl newBaseUrl = HttpUrl.parse(throttle.getImgSearchPrefix());
                if (newBaseUrl != null) {
                    HttpUrl.Builder newHttpUrlBuilder = httpUrl.newBuilder()
                            .scheme(newBaseUrl.scheme())
                            .host(newBaseUrl.host());
                    // 端口替换：如果配置端口无效（-1），保留原始端口
                    int newPort = newBaseUrl.port() != -1 ? newBaseUrl.port() : httpUrl.port();
                    newHttpUrlBuilder.port(newPort);
                    httpUrl = newHttpUrlBuilder.build();
                    // 更新请求URL
                    requestBuilder.url(httpUrl);
                }
            }
        }

        //初始化url构建对象
        HttpUrl.Builder httpUrlBuilder = httpUrl.newBuilder();

        //整理请求方法
        StringBuilder sign = new StringBuilder();
        // Whole seconds from server-clock milliseconds plus the offset, e.g. 12345678 ms with
        // offset 0 gives 12345.
        long timestamp = (ServerClock.now() + AppConfig.timeOffset) / 1000L;
        if (request.method().equalsIgnoreCase(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            Set<String> paramNames = httpUrl.queryParameterNames();
            List<String> entryKeyList = new ArrayList<>(paramNames);
            // The timestamp key joins the list so it sorts among the real parameters; if the URL
            // already has a parameter of that name, the list holds it twice and the URL's values
            // are never used.
            entryKeyList.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
            Collections.sort(entryKeyList, Collator.getInstance(Locale.CHINA));
            for (String entryKey : entryKeyList) {
                if (entryKey.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    if (sign.length() > 0) {
                        sign.append("");
                    }
                    sign.append(entryKey).append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(timestamp);
                } else {
                    // Each value of a repeated parameter adds its own pair in URL order; empty
                    // values add nothing.
                    for (String p : httpUrl.queryParameterValues(entryKey)) {
                        if (sign.length() > 0) {
                            sign.append("");
                        }
                        if (!TextUtils.isEmpty(p)) {
                            sign.append(entryKey).append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(p);
                        }
                    }
                }
            }
        } else if (request.method().equalsIgnoreCase(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            RequestBody requestBody = request.body();
            // A null body leaves sign empty, so the signature then covers only the key hashes.
            if (requestBody != null) {
                MediaType mediaType = requestBody.contentType();
                if (mediaType != null && mediaType.toString().contains(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    Buffer buffer = new Buffer();
                    requestBody.writeTo(buffer);
                    String string = buffer.readUtf8();
                    // The body must parse as a JSON object; an array or malformed text throws here
                    // and the request fails.
                    JsonObject jsonObject = JsonParser.parseString(string).getAsJsonObject();
                    // The timestamp goes into this parsed copy only; the body actually sent is the
                    // original one.
                    jsonObject.addProperty(StringDecoder.decode(new byte[]{}, new byte[]{}), timestamp);
                    getSignAppendStr(jsonObject, sign);
                } else if (requestBody instanceof FormBody) {
                    FormBody body = (FormBody) requestBody;
                    List<String> bodyKeyList = new ArrayList<>();
                    for (int i = 0; i < body.size(); i++) {
                        bodyKeyList.add(body.name(i));
                    }
                    bodyKeyList.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    Collections.sort(bodyKeyList, Collator.getInstance(Locale.CHINA));
                    for (String key : bodyKeyList) {
                        for (int i = 0; i < body.size(); i++) {
                            // A field name repeated in the form appears in the list once per
                            // occurrence, and each pass matches every field of that name, so its
                            // pairs are added more than once. The timestamp entry is only added
                            // when the form itself has a field with that name.
                            if (body.name(i).equals(key)) {
                                if (sign.length() > 0) {
                                    sign.append("");
                                }
                                if (key.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                                    sign.append(key).append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(timestamp);
                                } else if (!TextUtils.isEmpty(body.value(i))) {
                                    sign.append(key).append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(body.value(i));
                                }
                            }
                        }
                    }

                } else {
                    // Any other body type is signed by its timestamp entry alone.
                    sign.append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(timestamp);
                }
            }
        }

        //构建请求对象
        requestBuilder
                .url(httpUrlBuilder.build())
                .method(request.method(), request.body());
        addHeader(requestBuilder, StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        addHeader(requestBuilder, StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        addHeader(requestBuilder, StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        addHeader(requestBuilder, StringDecoder.decode(new byte[]{}, new byte[]{}), AppState.clientType);
        addHeader(requestBuilder, StringDecoder.decode(new byte[]{}, new byte[]{}), AppState.appCode);
        addHeader(requestBuilder, StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        // The signature is hash(hash(key) + sign + hash(key)), so the server needs the same key,
        // ordering and timestamp to reproduce it.
        addHeader(requestBuilder, StringDecoder.decode(new byte[]{}, new byte[]{}), HashUtil.hash(HashUtil.hash(SecretKeys.Companion.getTertiaryKey()) + sign + HashUtil.hash(SecretKeys.Companion.getTertiaryKey()))); //签名
        // The same seconds value used inside sign is sent so the receiver can rebuild the string.
        addHeader(requestBuilder, StringDecoder.decode(new byte[]{}, new byte[]{}), String.valueOf(timestamp)); // 签名时间戳

        String token = AppConfig.token;
        // Token-derived headers are only added when a token is stored.
        if(!TextUtils.isEmpty(token)){
            addHeader(requestBuilder, StringDecoder.decode(new byte[]{}, new byte[]{}), token);
            // Objects.toString turns a null hash into "" before lowercasing; the hash is then
            // joined with the timestamp.
            addHeader(requestBuilder, StringDecoder.decode(new byte[]{}, new byte[]{}), java.util.Objects.toString(HashUtil.hash(token), "").toLowerCase() + StringDecoder.decode(new byte[]{}, new byte[]{}) + timestamp);
            String encryptedToken = AesCipher.encryptDefault(token);
            addHeader(requestBuilder, StringDecoder.decode(new byte[]{}, new byte[]{}), encryptedToken);

            //上报um oaid信息
            if(!new UserStateCache().isSessionFlagSet() && !RequestThrottle.isThrottled() && ! isReportUmOaid){

                // The flag is set before the report call, so a report that fails is not retried in
                // this process.
                isReportUmOaid = true;
                new UserStateCache().setRewardFlag();
                EventTracker.reportTextEvent(token);
            }

        }
        Request newRequest = requestBuilder.build();

        // The rebuilt request, with the new headers and possibly a new host, is what goes on down
        // the chain.
        return chain.proceed(newRequest);
    }

}
