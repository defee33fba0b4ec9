/*
 * Post-processes each successful OkHttp response: a body wrapped in double quotes is treated as
 * AES ciphertext, decrypted and passed downstream as plain text. The text is then parsed as JSON,
 * and a numeric code field drives app-wide side effects: 401 signs the user out through cached
 * state, AppConfig and RxBus events, while 401217 and 401208 show toasts. JSON errors never fail
 * the request; decryption errors do.
 */
package cc.pelrimex.tool.model.remote;

import app.event.AccountChangeEvent;
import app.event.LoginPromptEvent;
import app.event.ReloadEvent;

import app.support.AesCipher;
import support.AppConfig;
import app.support.EventTracker;
import app.support.ToastUtil;
import app.support.UserStateCache;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.LogUtils;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import core.RxBus;
import util.StringDecoder;

public class AesDecryptionInterceptor implements Interceptor {

    /**
     * Both are 34, the double-quote character; a body counts as ciphertext only when it both
     * starts and ends with one.
     */
    char startQuote = 34;
    char endQuote = 34;

    @NonNull
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Response response = chain.proceed(request);
        // Failed HTTP statuses and responses without a body pass through untouched, with no
        // decryption or code handling.
        if (!response.isSuccessful()) {
            return response;
        }
        ResponseBody responseBody = response.body();
        if (responseBody == null) {
            return response;
        }

        // string() consumes the body, so the response has to be rebuilt with a fresh body before
        // it is returned.
        String bodyString = responseBody.string();
        try {
            // 响应体为带引号的密文时先解密
            if (bodyString.startsWith(Character.toString(startQuote))
                    && bodyString.endsWith(Character.toString(endQuote))) {
                // For a body of "abc" with its quotes, substring(1, 4) yields abc; a lone quote
                // has length 1, so substring(1, 0) throws and surfaces as the IOException below.
                bodyString = AesCipher.decrypt(bodyString.substring(1, bodyString.length() - 1), null);
            }
        } catch (Exception e) {
            // Decryption and substring failures become an IOException, so OkHttp reports the call
            // as failed.
            throw new IOException(StringDecoder.decode(new byte[]{},
                            new byte[]{}), e);
        }
        try {
            JSONObject jsonObject = new JSONObject(bodyString);

            // optInt returns 0 when the field is missing or not numeric, so such bodies match none
            // of the branches.
            if (jsonObject.optInt(StringDecoder.decode(new byte[]{}, new byte[]{})) == 401) {
                // Clears daily user state and marks the app uninteractive, then posts the
                // account-change, reload and login-prompt events in that order before reporting
                // the session end.
                new UserStateCache().resetAllDaily();
                AppConfig.unInteractive = Boolean.TRUE;
                RxBus.getDefault().post(new AccountChangeEvent(StringDecoder.decode(new byte[]{}, new byte[]{})));

                RxBus.getDefault().post(new ReloadEvent());
                RxBus.getDefault().post(new LoginPromptEvent());
                EventTracker.reportSessionEnd();
            } else if(jsonObject.optInt(StringDecoder.decode(new byte[]{}, new byte[]{})) == 401217){
                // AppConfig.checkLatest picks which of two toasts is shown.
                if (AppConfig.checkLatest) {
                    ToastUtil.show(StringDecoder.decode(new byte[]{}, new byte[]{}));
                } else {
                    ToastUtil.show(StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            } else if(jsonObject.optInt(StringDecoder.decode(new byte[]{}, new byte[]{})) ==
                    401208){
                // The server's message is shown only when that field is present and not empty.
                if (!TextUtils.isEmpty(jsonObject.optString(StringDecoder.decode(new byte[]{}, new byte[]{})))) {
                    ToastUtil.show(jsonObject.optString(StringDecoder.decode(new byte[]{}, new byte[]{})));
                }
            }
        } catch (JSONException e) {
            // Non-JSON bodies are only logged; the response is still returned with the processed
            // text.
            LogUtils.eTag(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}), e);
        }

        // Keeps the original content type while the new body carries the UTF-8 bytes of the
        // decrypted or unchanged text.
        return response.newBuilder()
                .body(ResponseBody.create(response.body().contentType(), bodyString.getBytes(StandardCharsets.UTF_8))).build();
    }
}
