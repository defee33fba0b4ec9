package com.kwad.devTools.reflect;

import org.json.JSONException;
import org.json.JSONObject;

/** Puts into a JSONObject without the checked exception; a null value removes the key, as JSONObject.put does. */
public final class JsonUtils {

    private JsonUtils() {
    }

    public static void putString(JSONObject json, String key, String value) {
        try {
            json.put(key, value);
        } catch (JSONException ignored) {
        }
    }
}
