/*
 * Starts the Umeng analytics and push SDK on a background thread and configures its push agent.
 * startRegistration() returns early once the static registered flag is set. Otherwise initUmeng()
 * pre-initializes and initializes the SDK with AppState.channelId and AppState.umengPushSecret. It
 * then configures the PushAgent and registers it with a RegisterCallback. When registration
 * succeeds, that callback calls registerVendorChannels, which registers the device-vendor push
 * channels using credentials kept in AppState.
 */
package app.support;

import android.content.Context;

import cc.pelrimex.tool.App;
import cc.pelrimex.tool.service.MyCustomMessageService;

import com.blankj.utilcode.util.LogUtils;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.message.PushAgent;
import com.umeng.message.api.UPushInAppMessageCallback;
import com.umeng.message.api.UPushThirdTokenCallback;
import com.umeng.message.entity.UMessage;
import com.umeng.union.UMUnionSdk;

import org.android.agoo.huawei.HuaWeiRegister;
import org.android.agoo.oppo.OppoRegister;
import org.android.agoo.vivo.VivoRegister;
import org.android.agoo.xiaomi.MiPushRegistar;

import util.StringDecoder;

public class PushManager {
    public static PushManager instance;

    /**
     * Becomes true only at the end of initUmeng, so each startRegistration call made before that
     * point starts another initialization thread.
     */
    public static boolean registered;

    public static String getLogTag() {
        return logTag;
    }

    public static String logTag = StringDecoder.decode(new byte[]{},new byte[]{});

    public static PushManager getInstance() {
        if (instance == null) {
            instance = new PushManager();
        }
        return instance;
    }

    public static void registerVendorChannels(Context context) {
        MiPushRegistar.register(context, AppState.xiaomiAppId, AppState.xiaomiAppKey, false);
        HuaWeiRegister.register(context.getApplicationContext());
        OppoRegister.register(context, AppState.oppoAppKey, AppState.oppoAppSecret);
        VivoRegister.register(context);
    }

    public static void configurePushAgent(PushAgent pushAgent) {
        pushAgent.setResourcePackageName(StringDecoder.decode(new byte[]{},new byte[]{}));
        pushAgent.setDisplayNotificationNumber(0);

        pushAgent.setPushIntentServiceClass(MyCustomMessageService.class);
        pushAgent.setThirdTokenCallback(new UPushThirdTokenCallback() {
            @Override public void onToken(String type, String token) {
                LogUtils.iTag(getLogTag(), StringDecoder.decode(new byte[]{},new byte[]{}) + type + StringDecoder.decode(new byte[]{},new byte[]{}) + token);
            }
        });

        pushAgent.setInAppMessageCallback(new UPushInAppMessageCallback() {
            @Override public void onShow(Context context, UMessage msg) {}

            @Override public void onClick(Context context, UMessage msg) {}

            @Override public void onDismiss(Context context, UMessage msg) {}
        });
    }


    public void startRegistration() {
        if (registered) {
            return;
        }
        // SDK initialization runs on a new plain Thread rather than on the caller's thread.
        new Thread(() -> initUmeng()).start();
    }

    public final void initUmeng() {
        Context context = App.getStaticContext();
        String channel = AppState.channelId;
        // preInit runs before the union SDK and the full init, and all of them use the same
        // channel value.
        UMConfigure.preInit(context, StringDecoder.decode(new byte[]{},new byte[]{}), channel);
        UMUnionSdk.init(context);
        UMConfigure.init(context, StringDecoder.decode(new byte[]{},new byte[]{}), channel, 1, AppState.umengPushSecret);
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.MANUAL);
        UMConfigure.setLogEnabled(false);
        try {
            PushAgent pushAgent = PushAgent.getInstance(context);
            configurePushAgent(pushAgent);
            pushAgent.register(new RegisterCallback(this, context));
        } catch (Exception e) {
            e.printStackTrace();
        }
        registered = true;
    }
}
