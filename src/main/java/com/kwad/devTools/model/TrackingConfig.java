package com.kwad.devTools.model;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.kwad.devTools.reflect.JsonListUtils;
import com.kwad.devTools.reflect.JsonUtils;

/**
 * Holds the three typed lists and the token. toJson and fromJson use the same four keys, so a
 * value written by one can be read back by the other.
 */
public final class TrackingConfig implements JsonConvertible {
    public List<TypeInfo> convTypes = new ArrayList<>();
    public List<TypeInfo> materialTypes = new ArrayList<>();
    public List<PosInfo> posInfos = new ArrayList<>();
    public String token;

    @Override
    public final JSONObject toJson() {
        JSONObject json = new JSONObject();
        JsonListUtils.putList(json, "convTypes", this.convTypes);
        JsonListUtils.putList(json, "materialTypes", this.materialTypes);
        JsonListUtils.putList(json, "posInfos", this.posInfos);
        JsonUtils.putString(json, "token", this.token);
        return json;
    }

    /**
     * Entries are appended to the existing lists rather than replacing them, so calling this twice
     * on one instance duplicates every entry. A missing or empty key leaves its list unchanged.
     */
    public final void fromJson(@Nullable JSONObject json) {
        if (json == null) {
            return;
        }
        try {
            this.token = json.optString("token");
            // optString returns the array's text whether the value is a JSON array or a string
            // holding one. That text is parsed again below.
            String optString = json.optString("convTypes");
            String optString2 = json.optString("materialTypes");
            String optString3 = json.optString("posInfos");
            if (!TextUtils.isEmpty(optString)) {
                // A malformed value throws here and the catch ends all parsing. The token and any
                // list filled earlier stay set; later lists stay untouched.
                JSONArray jSONArray = new JSONArray(optString);
                if (jSONArray.length() > 0) {
                    for (int i = 0; i < jSONArray.length(); i++) {
                        // Elements that are not objects, such as numbers or nulls, are skipped.
                        JSONObject optJSONObject = jSONArray.optJSONObject(i);
                        if (optJSONObject != null) {
                            TypeInfo typeInfo = new TypeInfo();
                            typeInfo.fromJson(optJSONObject);
                            this.convTypes.add(typeInfo);
                        }
                    }
                }
            }
            if (!TextUtils.isEmpty(optString2)) {
                JSONArray jSONArray2 = new JSONArray(optString2);
                if (jSONArray2.length() > 0) {
                    for (int i2 = 0; i2 < jSONArray2.length(); i2++) {
                        JSONObject optJSONObject2 = jSONArray2.optJSONObject(i2);
                        if (optJSONObject2 != null) {
                            TypeInfo typeInfo2 = new TypeInfo();
                            typeInfo2.fromJson(optJSONObject2);
                            this.materialTypes.add(typeInfo2);
                        }
                    }
                }
            }
            if (!TextUtils.isEmpty(optString3)) {
                JSONArray jSONArray3 = new JSONArray(optString3);
                if (jSONArray3.length() > 0) {
                    for (int i3 = 0; i3 < jSONArray3.length(); i3++) {
                        JSONObject optJSONObject3 = jSONArray3.optJSONObject(i3);
                        if (optJSONObject3 != null) {
                            PosInfo posInfo = new PosInfo();
                            posInfo.fromJson(optJSONObject3);
                            this.posInfos.add(posInfo);
                        }
                    }
                }
            }
        } catch (JSONException unused) {
        }
    }
}
