/*
 * Bridges a mediation custom native-ad slot to KsAdSDK. load logs the request, then on a thread
 * pool parses the network slot id, builds a KsScene and sends either a native request or an
 * express feed request. Each SDK callback reports back through callLoadFail or callLoadSuccess,
 * wrapping each returned ad in KsFeedNativeAd or KsFeedExpressAd. The worker sets mContext before
 * the native listener reads it. receiveBidResult only logs the bidding outcome.
 */
package cc.pelrimex.tool.utils.adv;

import android.content.Context;

import com.blankj.utilcode.util.LogUtils;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.native_ad.MediationCustomNativeLoader;
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsFeedAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsNativeAd;
import com.kwad.sdk.api.KsScene;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import util.StringDecoder;

public class KsCustomFeedLoader extends MediationCustomNativeLoader {
    private static final String TAG = KsCustomFeedLoader.class.getSimpleName();

    /**
     * Written on the pool thread at the start of each load and read by the native listener when it
     * wraps ads, so a later load replaces the value an earlier pending request will use.
     */
    private Context mContext;

    /**
     * Only logs the four bid values; it changes no state and does not affect loading.
     */
    @Override
    public void receiveBidResult(boolean isSuccess, double winPrice, int failureReason, Map<String, Object> mapData) {
        LogUtils.iTag(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + isSuccess);
        LogUtils.iTag(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + winPrice);
        LogUtils.iTag(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + failureReason);
        LogUtils.iTag(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + mapData);
    }

    @Override
    public void load(Context context, AdSlot adSlot, MediationCustomServiceConfig serviceConfig) {
        LogUtils.iTag(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + context);
        LogUtils.iTag(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + adSlot);
        LogUtils.iTag(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + serviceConfig);
        LogUtils.iTag(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + isNativeAd());
        LogUtils.iTag(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + isExpressRender());
        getAdm();
        getExtraDataNoParse();
        // Everything after the logging runs off the caller's thread, and the outcome arrives later
        // through the SDK listener callbacks.
        ThreadUtils.runOnThreadPool(new Runnable() {
            @Override
            public void run() {
                mContext = context;
                // A request is attempted only when the SDK hands back a load manager.
                if (KsAdSDK.getLoadManager() != null) {
                    long adSlotId;
                    // The network slot id must parse as a decimal long, so "12345" becomes 12345L.
                    // A non-numeric or null id throws, is caught here, and fails the load with
                    // code -1 before any SDK request is made.
                    try {
                        adSlotId = Long.parseLong(serviceConfig.getADNNetworkSlotId());
                    } catch (Exception e) {
                        callLoadFail(-1, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        return;
                    }
                    // The ad count requested by the mediation AdSlot is passed straight through as
                    // the scene's adNum.
                    KsScene scene = new KsScene.Builder(adSlotId).adNum(adSlot.getAdCount()).build();
                    // Native mode is checked first, so express rendering is used only when the
                    // slot is not native.
                    if (isNativeAd()) {
                        LogUtils.iTag(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        KsAdSDK.getLoadManager().loadNativeAd(scene, new KsLoadManager.NativeAdListener() {
                            @Override
                            public void onError(int i, String s) {
                                callLoadFail(i, s);
                            }

                            @Override
                            public void onNativeAdLoad(List<KsNativeAd> list) {
                                if (null == list) {
                                    LogUtils.eTag(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                                } else {
                                    LogUtils.eTag(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + list.size());
                                }
                                // A null list and an empty list are treated alike and both fail
                                // with code 9999.
                                if (null == list || list.isEmpty()) {
                                    callLoadFail(9999, StringDecoder.decode(new byte[]{}, new byte[]{}));
                                    return;
                                }
                                List<KsFeedNativeAd> adList = new ArrayList<>();
                                // Builds one wrapper per SDK ad in the same order, so three loaded
                                // ads give three entries to callLoadSuccess.
                                for (KsNativeAd ksNativeAd : list) {
                                    adList.add(new KsFeedNativeAd(mContext, ksNativeAd));
                                }
                                callLoadSuccess(adList);
                            }
                        });
                    } else if (isExpressRender()) {
                        LogUtils.iTag(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        KsAdSDK.getLoadManager().loadConfigFeedAd(scene, new KsLoadManager.FeedAdListener() {
                            @Override
                            public void onError(int i, String s) {
                                LogUtils.iTag(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + i
                                        + StringDecoder.decode(new byte[]{}, new byte[]{}) + s);
                                // The SDK's own error code and message are forwarded unchanged.
                                callLoadFail(i, s);
                            }

                            @Override
                            public void onFeedAdLoad(List<KsFeedAd> list) {
                                if (null == list || list.isEmpty()) {
                                    callLoadFail(9999, StringDecoder.decode(new byte[]{}, new byte[]{}));
                                    return;
                                }
                                List<KsFeedExpressAd> adList = new ArrayList<>();
                                for (KsFeedAd ksFeedAd : list) {
                                    // Uses the captured context parameter, which is the same
                                    // object assigned to mContext earlier in this run.
                                    adList.add(new KsFeedExpressAd(context, ksFeedAd));
                                }
                                callLoadSuccess(adList);
                            }
                        });
                    } else {
                        // Reached when the slot is neither native nor express, and only a log line
                        // runs here.
                        LogUtils.iTag(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                }
            }
        });
    }
}
