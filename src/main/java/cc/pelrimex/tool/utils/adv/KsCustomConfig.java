/*
 * Connects the KsAdSDK to the openadsdk mediation layer as a custom network initializer. The
 * mediation layer calls initializeADN, which starts the KsAdSDK with the app id from the mediation
 * config and then reports success. The version is read straight from the KsAdSDK. Bidding token
 * and SDK info requests log their input map and return a decoded string constant.
 */
package cc.pelrimex.tool.utils.adv;

import android.content.Context;

import com.blankj.utilcode.util.LogUtils;
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.MediationCustomInitLoader;
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomInitConfig;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.SdkConfig;

import java.util.Map;

import util.StringDecoder;

/**
 * 穿山甲聚合中接入快手SDK的自定义初始化配置
 */
public class KsCustomConfig extends MediationCustomInitLoader {

    @Override
    public String getNetworkSdkVersion() {
        return KsAdSDK.getSDKVersion();
    }

    @Override
    public void initializeADN(Context context, MediationCustomInitConfig customInitConfig, Map<String, Object> map) {
        // If already initialized, nothing runs and callInitSuccess is not repeated.
        if (!isInit()) {
            // Init runs on a new thread, so the caller returns at once.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    KsAdSDK.init(context, new SdkConfig.Builder()
                            .appId(customInitConfig.getAppId())
                            .build());
                    // Reported after init returns, without checking any init result.
                    callInitSuccess();
                }
            }).start();
        }
    }

    @Override
    public String getBiddingToken(Context context, Map<String, Object> map) {
        LogUtils.v(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + map);
        return StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    @Override
    public String getSdkInfo(Context context, Map<String, Object> map) {
        LogUtils.v(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + map);
        return StringDecoder.decode(new byte[]{}, new byte[]{});
    }

}
