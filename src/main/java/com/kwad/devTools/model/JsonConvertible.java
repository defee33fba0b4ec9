package com.kwad.devTools.model;

import org.json.JSONObject;

/** A model written to and read from JSON. */
public interface JsonConvertible {

    JSONObject toJson();

    void fromJson(JSONObject json);
}
