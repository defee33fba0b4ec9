/*
 * Wraps a Ks SDK rewarded video ad as a custom reward loader for the mediation framework. load
 * reads the network slot id from the service config and requests a reward video on the UI thread.
 * The first ad returned is kept in mKsRewardVideoAd, and success or failure is reported back to
 * the framework. The ad's interaction listener then turns click, show, play end, skip, error,
 * close and reward events into the framework's callRewardVideo calls. isReadyCondition and showAd
 * both read the stored ad, so both depend on a load having succeeded.
 */
package cc.pelrimex.tool.utils.adv;

import app.support.AppState;
import app.support.EventTracker;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.LogUtils;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.mediation.MediationConstant;
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.reward.MediationCustomRewardVideoLoader;
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig;
import com.bytedance.sdk.openadsdk.mediation.custom.MediationRewardItem;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.KsScene;

import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import util.StringDecoder;

public class KsCustomRewardLoader extends MediationCustomRewardVideoLoader {

    private static final String TAG = StringDecoder.decode(new byte[]{}, new byte[]{});
    private KsRewardVideoAd mKsRewardVideoAd;

    /**
     * True when the framework's bidding type is 1; load then reports a price through
     * callLoadSuccess(double) instead of the price-less overload.
     */
    public boolean isClientBidding() {
        return getBiddingType() == 1;
    }

    @Override
    public MediationConstant.AdIsReadyStatus isReadyCondition() {
        // The readiness check runs on a pool thread, and the caller blocks for at most 500 ms. A
        // result of ready needs a stored ad whose isAdEnable returns true.
        Future<MediationConstant.AdIsReadyStatus> submit = ThreadUtils.runOnThreadPool(new Callable<MediationConstant.AdIsReadyStatus>() {
            @Override public MediationConstant.AdIsReadyStatus call() throws Exception {
                if (mKsRewardVideoAd != null && mKsRewardVideoAd.isAdEnable()) {
                    return MediationConstant.AdIsReadyStatus.AD_IS_READY;
                }
                return MediationConstant.AdIsReadyStatus.AD_IS_NOT_READY;
            }
        });
        try {
            MediationConstant.AdIsReadyStatus result = submit.get(500, TimeUnit.MILLISECONDS);
            if (result != null) {
                return result;
            }
            return MediationConstant.AdIsReadyStatus.AD_IS_NOT_READY;
        } catch(Exception e) {
            e.printStackTrace();
            return MediationConstant.AdIsReadyStatus.AD_IS_NOT_READY;
        }
    }

    @Override
    public void load(Context context, AdSlot adSlot, MediationCustomServiceConfig serviceConfig) {
        LogUtils.iTag(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + adSlot);
        LogUtils.iTag(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + serviceConfig);
        // load returns at once; the outcome reaches the framework later through callLoadSuccess or
        // callLoadFail from the posted task.
        ThreadUtils.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                // The request goes ahead only when the SDK returns a load manager.
                if (KsAdSDK.getLoadManager() != null) {
                    long natId = 0L;
                    try {
                        // The slot id must be a decimal long, so "123" becomes 123. An empty, null
                        // or non-numeric id throws and is reported with code -1.
                        natId = Long.parseLong(serviceConfig.getADNNetworkSlotId());
                    } catch(Exception e) {
                        callLoadFail(-1, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        return;
                    }

                    KsScene scene = new KsScene.Builder(natId).build();
                    KsAdSDK.getLoadManager().loadRewardVideoAd(scene, new KsLoadManager.RewardVideoAdListener() {
                        @Override public void onError(int i, String s) {
                            callLoadFail(i, s);
                        }

                        // Success is reported only from onRewardVideoAdLoad; this result callback
                        // is ignored.
                        @Override public void onRewardVideoResult(@Nullable List<KsRewardVideoAd> list) { }

                        @Override public void onRewardVideoAdLoad(@Nullable List<KsRewardVideoAd> list) {
                            // Only the first ad is used. A null or empty list is reported as code
                            // -2.
                            if (list != null && list.size() > 0) {
                                mKsRewardVideoAd = list.get(0);
                                if (isClientBidding()) {
                                    double ecpm = mKsRewardVideoAd.getECPM();
                                    // The eCPM is floored at 0 and then capped at 1000 before it
                                    // is reported. For example, -5 gives 0, 250 stays 250 and 1800
                                    // gives 1000.
                                    if (ecpm < 0.0d) {
                                        ecpm = 0.0d;
                                    }
                                    LogUtils.eTag(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + ecpm);
                                    double loadECpm = Math.min(1000d, ecpm);
                                    callLoadSuccess(loadECpm);
                                } else {
                                    callLoadSuccess();
                                }

                                // The listener is set after the load is reported, so each playback
                                // event of the stored ad reaches the framework through it.
                                mKsRewardVideoAd.setRewardAdInteractionListener(new KsRewardVideoAd.RewardAdInteractionListener() {
                                    @Override public void onAdClicked() { callRewardVideoAdClick(); }

                                    @Override public void onPageDismiss() { callRewardVideoAdClosed(); }

                                    @Override public void onVideoPlayError(int i, int i1) { callRewardVideoError(); }

                                    @Override public void onVideoSkipToEnd(long l) { callRewardVideoSkippedVideo(); }

                                    @Override public void onVideoPlayStart() {
                                        // Sets the shared AppState flag and reports an event
                                        // before the framework hears that the ad is showing.
                                        AppState.flagH2 = true;
                                        EventTracker.reportMessage(StringDecoder.decode(new byte[]{}, new byte[]{}));
                                        callRewardVideoAdShow();
                                    }

                                    @Override public void onVideoPlayEnd() { callRewardVideoComplete(); }

                                    @Override public void onRewardVerify() {
                                        // Every verified reward is passed on as amount 0, an empty
                                        // name and null custom data, with rewardVerify true.
                                        callRewardVideoRewardVerify(new MediationRewardItem() {
                                            @Override public float getAmount() { return 0; }

                                            @Override public String getRewardName() { return ""; }

                                            @Override public Map<String, Object> getCustomData() { return null; }

                                            @Override public boolean rewardVerify() { return true; }
                                        });
                                    }

                                    // These extra and stepped reward callbacks are ignored.
                                    @Override public void onExtraRewardVerify(int i) { }

                                    @Override public void onRewardVerify(Map<String, Object> map) { }

                                    @Override public void onRewardStepVerify(int i, int i1) { }
                                });
                            } else {
                                callLoadFail(-2, StringDecoder.decode(new byte[]{}, new byte[]{}));
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * The lifecycle hooks only write a log line.
     */
    @Override public void onDestroy() { LogUtils.dTag(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{})); }

    @Override public void onPause() { LogUtils.dTag(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{})); }

    @Override public void onResume() { LogUtils.dTag(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{})); }

    @Override
    public void receiveBidResult(boolean win, double highestPrice, int secondHighPrice, Map<String, Object> extra) {
        // The bid outcome is handed to the superclass and logged; the Ks ad itself is not told the
        // result.
        super.receiveBidResult(win, highestPrice, secondHighPrice, extra);
        LogUtils.iTag(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override public void showAd(Activity activity) {
        LogUtils.iTag(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Shows the stored ad with a null video config; a successful load must come first.
        mKsRewardVideoAd.showRewardVideoAd(activity, null);
    }
}
