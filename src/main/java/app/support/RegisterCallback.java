/*
 * Handles the push SDK's registration result for a PushManager. On success it logs the token and
 * compares it with the one stored in PreferenceStore under AppState.pushTokenKey. Only when they
 * differ does it assign AppState.pushToken and post a PushTokenEvent on RxBus, without writing the
 * preference itself. Vendor channels are registered afterwards in both cases, while failure only
 * logs the error code and description.
 */
package app.support;

import app.event.PushTokenEvent;

import android.content.Context;
import android.text.TextUtils;

import com.blankj.utilcode.util.LogUtils;
import com.umeng.message.api.UPushRegisterCallback;

import util.PreferenceStore;
import core.RxBus;
import util.StringDecoder;

public class RegisterCallback implements UPushRegisterCallback {
    public final PushManager manager;
    public final Context context;

    public RegisterCallback(PushManager manager, Context context) {
        this.manager = manager;
        this.context = context;
    }

    @Override public void onSuccess(String deviceToken) {
        LogUtils.iTag(PushManager.getLogTag(), StringDecoder.decode(new byte[]{},new byte[]{}) + deviceToken);
        String oldToken = PreferenceStore.getInstance().getString(AppState.pushTokenKey, "");
        // Publish the token only when it differs from the stored one
        if (!TextUtils.equals(deviceToken, oldToken)) {
            AppState.pushToken = deviceToken;
            RxBus.getInstance().post(new PushTokenEvent(deviceToken));
        }
        PushManager.registerVendorChannels(context);
    }

    @Override public void onFailure(String errCode, String errDesc) {
        LogUtils.iTag(PushManager.getLogTag(), StringDecoder.decode(new byte[]{},new byte[]{}) + errCode + StringDecoder.decode(new byte[]{},new byte[]{}) + errDesc);
    }
}
