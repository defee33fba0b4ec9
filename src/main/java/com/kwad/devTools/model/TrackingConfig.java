/*
 * Holds one tracking setup: a token plus lists of conversion types, material types and position
 * entries. toJson writes the lists and token through the shared JSON helpers, and fromJson
 * rebuilds them, handing each array element to the element type's own fromJson. fromJson adds to
 * whatever the lists already hold rather than replacing it.
 */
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

public final class TrackingConfig implements JsonConvertible {
    /**
     * Created empty so toJson and fromJson never see a null list.
     */
    public List<TypeInfo> convTypes = new ArrayList<>();
    public List<TypeInfo> materialTypes = new ArrayList<>();
    public List<PosInfo> posInfos = new ArrayList<>();
    public String token;

    @Override
    public final JSONObject toJson() {
        // Each list is written under the same key that fromJson reads.
        JSONObject json = new JSONObject();
        JsonListUtils.putList(json, "convTypes", this.convTypes);
        JsonListUtils.putList(json, "materialTypes", this.materialTypes);
        JsonListUtils.putList(json, "posInfos", this.posInfos);
        JsonUtils.putString(json, "token", this.token);
        return json;
    }

    /**
     * Appends without clearing, so calling it twice on the same JSON fills each list twice; a null
     * argument changes nothing.
     */
    public final void fromJson(@Nullable JSONObject json) {
        if (json == null) {
            return;
        }
        try {
            // optString gives an empty string for a missing key, so the token becomes "" rather
            // than null.
            this.token = json.optString("token");
            // Each array is read as text and parsed again below, so the key may hold either a real
            // JSON array or a string containing array text; a missing key yields "" and skips that
            // list.
            String convTypesText = json.optString("convTypes");
            String materialTypesText = json.optString("materialTypes");
            String posInfosText = json.optString("posInfos");
            if (!TextUtils.isEmpty(convTypesText)) {
                JSONArray convTypesArray = new JSONArray(convTypesText);
                if (convTypesArray.length() > 0) {
                    for (int i = 0; i < convTypesArray.length(); i++) {
                        // Elements that are not JSON objects are skipped, so [{...}, 3, null] adds
                        // just one entry.
                        JSONObject item = convTypesArray.optJSONObject(i);
                        if (item != null) {
                            TypeInfo typeInfo = new TypeInfo();
                            typeInfo.fromJson(item);
                            this.convTypes.add(typeInfo);
                        }
                    }
                }
            }
            if (!TextUtils.isEmpty(materialTypesText)) {
                JSONArray materialTypesArray = new JSONArray(materialTypesText);
                if (materialTypesArray.length() > 0) {
                    for (int i = 0; i < materialTypesArray.length(); i++) {
                        JSONObject item = materialTypesArray.optJSONObject(i);
                        if (item != null) {
                            TypeInfo typeInfo = new TypeInfo();
                            typeInfo.fromJson(item);
                            this.materialTypes.add(typeInfo);
                        }
                    }
                }
            }
            if (!TextUtils.isEmpty(posInfosText)) {
                JSONArray posInfosArray = new JSONArray(posInfosText);
                if (posInfosArray.length() > 0) {
                    for (int i = 0; i < posInfosArray.length(); i++) {
                        JSONObject item = posInfosArray.optJSONObject(i);
                        if (item != null) {
                            PosInfo posInfo = new PosInfo();
                            posInfo.fromJson(item);
                            this.posInfos.add(posInfo);
                        }
                    }
                }
            }
        } catch (JSONException unused) {
        }
    }
}
