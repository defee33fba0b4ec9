package com.kwad.devTools.reflect;

import com.kwad.devTools.model.JsonConvertible;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/** Puts a list of models into a JSONObject as an array of their JSON; a null list puts nothing. */
public final class JsonListUtils {

    private JsonListUtils() {
    }

    public static void putList(JSONObject json, String key, List<? extends JsonConvertible> list) {
        if (list == null) {
            return;
        }
        JSONArray array = new JSONArray();
        for (JsonConvertible item : list) {
            array.put(item.toJson());
        }
        try {
            json.put(key, array);
        } catch (JSONException ignored) {
        }
    }
}
