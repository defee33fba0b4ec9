package com.kwad.devTools.model;

import org.json.JSONObject;

/**
 * A conversion or material type of TrackingConfig. No caller reads its fields, so it keeps the object it was read from and writes that back
 * unchanged.
 */
public final class TypeInfo implements JsonConvertible {
    private JSONObject json = new JSONObject();

    @Override
    public JSONObject toJson() {
        return json;
    }

    @Override
    public void fromJson(JSONObject json) {
        this.json = json;
    }
}
