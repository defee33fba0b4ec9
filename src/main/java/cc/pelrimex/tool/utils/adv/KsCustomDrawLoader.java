/*
 * Loads Draw ads through the KsAdSDK for the openadsdk mediation layer and wraps each one as a
 * KsDrawExpressAd. load hands its work to a thread pool. There it parses the network slot id into
 * a numeric position id and builds a KsScene from the slot's accepted image size and ad count. It
 * then asks the KsAdSDK load manager for Draw ads. The listener reports a failure on an SDK error,
 * a null or empty result, or a missing load manager. Otherwise it passes the wrapped ads to
 * callLoadSuccess. Bid results are ignored.
 */
package cc.pelrimex.tool.utils.adv;

import android.content.Context;

import androidx.annotation.Nullable;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.draw.MediationCustomDrawLoader;
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsDrawAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import util.StringDecoder;

/**
 * 穿山甲聚合中通过快手SDK加载Draw广告
 */
public class KsCustomDrawLoader extends MediationCustomDrawLoader {

    private static final String TAG = KsCustomDrawLoader.class.getSimpleName();
    /**
     * Set by each load call on the pool thread and read later by the listener when it builds
     * wrappers.
     */
    private Context mContext;

    @Override
    public void load(final Context context, final AdSlot adSlot, final MediationCustomServiceConfig serviceConfig) {
        ThreadUtils.runOnThreadPool(new Runnable() {
            @Override
            public void run() {
                mContext = context;
                if (KsAdSDK.getLoadManager() == null) {
                    return;
                }
                long posId;
                try {
                    // A numeric id such as "12345" becomes 12345L; a null or non-numeric id
                    // throws, and the load fails with code -1.
                    posId = Long.parseLong(serviceConfig.getADNNetworkSlotId());
                } catch (Exception e) {
                    //没有广告位
                    callLoadFail(-1, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    return;
                }
                KsScene.Builder ksSceneBuilder = new KsScene.Builder(posId);
                //控制广告尺寸
                ksSceneBuilder.height(adSlot.getImgAcceptedHeight());
                ksSceneBuilder.width(adSlot.getImgAcceptedWidth());
                // adNum asks the SDK for as many ads as the slot requests.
                ksSceneBuilder.adNum(adSlot.getAdCount());
                final KsScene scene = ksSceneBuilder.build();
                KsLoadManager.DrawAdListener drawAdListener = new KsLoadManager.DrawAdListener() {
                    @Override
                    public void onDrawAdLoad(@Nullable List<KsDrawAd> drawAdList) {
                        // A null or empty result is reported as failure code 9999.
                        if (null == drawAdList || drawAdList.size() == 0) {
                            //广告数据为空时，传入错误码和错误信息
                            callLoadFail(9999, StringDecoder.decode(new byte[]{}, new byte[]{}));
                            return;
                        }
                        List mediationCustomDrawAds = new ArrayList<>();
                        for (KsDrawAd ksDrawAd : drawAdList) {
                            // Null entries are skipped, so [ad, null, ad] yields two wrappers; if
                            // every entry is null, success is still reported with an empty list.
                            if (ksDrawAd != null) {
                                // Each wrapper gets the same accepted width and height that sized
                                // the scene.
                                KsDrawExpressAd mediationCustomDrawAd = new KsDrawExpressAd(
                                        mContext,
                                        ksDrawAd,
                                        adSlot.getImgAcceptedWidth(),
                                        adSlot.getImgAcceptedHeight());
                                mediationCustomDrawAds.add(mediationCustomDrawAd);
                            }
                        }
                        //广告数据加载成功时，回传广告数据
                        callLoadSuccess(mediationCustomDrawAds);
                    }

                    // The SDK's own error code and message are passed through unchanged.
                    @Override
                    public void onError(int code, String message) {
                        //广告数据加载失败时，传入错误码和错误信息
                        callLoadFail(code, message);
                    }
                };
                // The manager is fetched again and checked, so a null here fails with 9999.
                KsLoadManager ksLoadManager = KsAdSDK.getLoadManager();
                if (null != ksLoadManager) {
                    ksLoadManager.loadDrawAd(scene, drawAdListener);
                } else {
                    //加载管理器为空时，传入错误码和错误信息
                    callLoadFail(9999, StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }
        });
    }

    /**
     * Win or loss outcomes are not forwarded to the SDK.
     */
    @Override
    public void receiveBidResult(boolean isWin, double winAuctionPagePrice, int lossReason, Map<String, Object> rit) {

    }

}
