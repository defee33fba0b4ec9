package cc.pelrimex.tool.utils;

import android.content.Context;

/**
 * Asks for the device's OAID with the app's MSA certificate and hands it to the callback. The OAID
 * comes from the phone maker's MSA service through its SDK, which is not part of this build, so
 * the id is reported empty and the caller falls back to its own device id.
 */
public class OaidHelper {

    public interface DeviceIdCallback {
        void onIdsAvailable(String deviceId);
    }

    private final DeviceIdCallback callback;

    public OaidHelper(DeviceIdCallback callback) {
        this.callback = callback;
    }

    public void getDeviceIds(Context context, String cert) {
        if (callback != null) {
            callback.onIdsAvailable("");
        }
    }
}
