package com.kwad.devTools;

import android.content.Context;
import android.text.TextUtils;

import com.kwad.devTools.reflect.ReflectUtils;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsCustomController;
import com.kwad.sdk.api.SdkConfig;

import org.json.JSONException;
import org.json.JSONObject;

import app.support.AppState;
import cc.pelrimex.tool.App;

/**
 * What the dev tools' pages show about the Kuaishou SDK in this app: the SDK's version, the config of its last init
 * (read from the SDK by reflection, as the SDK keeps it), the app's name and device id.
 */
public final class SdkInfoProvider {

    private SdkInfoProvider() {
    }

    public static String getSdkVersion() {
        return KsAdSDK.getSDKVersion();
    }

    /** The name of the app the SDK runs in. */
    public static String getTestAppName() {
        Context context = App.getAppContext();
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    /** The config of the SDK's last init; null before init. */
    public static SdkConfig getSdkConfig() {
        return ReflectUtils.getStaticField(KsAdSDK.class.getName(), "sdkConfig");
    }

    public static boolean isSdkInitialized() {
        return getSdkConfig() != null;
    }

    public static String getAppId() {
        SdkConfig config = getSdkConfig();
        return config == null ? null : config.appId;
    }

    public static String getDeviceId() {
        return AppState.deviceId;
    }

    /**
     * The device ids the SDK was given; null before init. The oaid is the one the app's custom controller gives the
     * SDK; nothing gives it an imei, so that key is absent.
     */
    public static JSONObject getDeviceInfo() throws JSONException {
        SdkConfig config = getSdkConfig();
        if (config == null) {
            return null;
        }
        JSONObject info = new JSONObject();
        KsCustomController controller = config.ksCustomController;
        String oaid = controller == null ? null : controller.getOaid();
        if (!TextUtils.isEmpty(oaid)) {
            info.put("oaid", oaid);
        }
        return info;
    }
}
