// Stand-in for the Umeng push SDK's message entity: the JSON the app is handed, with the fields the
// app reads. Title, text and expand_image are read from the "body" object when there is one, else
// from the top level; display_type from the top level; extra from the "extra" object.
package com.umeng.message.entity;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class UMessage {
    public String display_type;
    public String title;
    public String text;
    public String expand_image;
    public Map<String, String> extra;

    private final JSONObject raw;

    public UMessage(JSONObject json) throws JSONException {
        if (json == null) {
            throw new JSONException("null message");
        }
        raw = json;
        display_type = json.optString("display_type", null);
        JSONObject body = json.optJSONObject("body");
        JSONObject fields = body != null ? body : json;
        title = fields.optString("title", null);
        text = fields.optString("text", null);
        expand_image = fields.optString("expand_image", null);
        JSONObject extraJson = json.optJSONObject("extra");
        if (extraJson != null) {
            extra = new HashMap<>();
            Iterator<String> keys = extraJson.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                extra.put(key, extraJson.optString(key));
            }
        }
    }

    public JSONObject getRaw() {
        return raw;
    }
}
