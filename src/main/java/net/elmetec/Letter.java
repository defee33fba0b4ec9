/*
 * Holds an envelope string and a body string that never change after construction. parseBody turns
 * the body into a JSONObject. It returns null for an empty body, and also when parsing throws,
 * after logging the exception at debug level.
 */
package net.elmetec;

import com.blankj.utilcode.util.LogUtils;

import android.text.TextUtils;

import org.json.JSONObject;

/**
 * 信件
 */
public final class Letter {

    public final String envelope;
    public final String body;

    public Letter(String envelope, String body) {
        this.envelope = envelope;
        this.body = body;
    }

    /**
     * 获取信封
     *
     * @return 信封字符串
     */
    public String getEnvelope() {
        return envelope;
    }

    /**
     * 获取正文
     *
     * @return 正文字符串
     */
    public String getBody() {
        return body;
    }

    /**
     * 解析正文为 JSONObject
     *
     * @return 正文为空或解析失败返回 null
     */
    public JSONObject parseBody() {
        if (TextUtils.isEmpty(body)) {
            return null;
        }

        JSONObject json = null;

        try {
            // Any parse exception leaves json as null, so callers cannot tell malformed text from
            // an empty body.
            json = new JSONObject(body);
        } catch (Exception e) {
            LogUtils.d(e);
        }

        return json;
    }

    @Override
    public String toString() {
        return String.format("<Letter envelop=%s body=%s>", envelope, body);
    }
}
