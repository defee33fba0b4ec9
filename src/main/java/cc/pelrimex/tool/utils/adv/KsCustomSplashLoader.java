/*
 * Wraps a Ks SDK splash ad as a custom splash loader for the mediation framework. load runs on a
 * pool thread: it saves the context in mContext, reads the slot id and requests a splash ad. The
 * ad given to onSplashScreenAdLoad is stored in mSplashAd and reported either with a client-bid
 * eCPM or without a price. showAd later builds that ad's view on the UI thread and routes its
 * interaction callbacks to the framework's splash callbacks. It then places the view in the given
 * container. isReadyCondition checks mSplashAd with a bounded wait.
 */
package cc.pelrimex.tool.utils.adv;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.LogUtils;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.mediation.MediationConstant;
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.splash.MediationCustomSplashLoader;
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsSplashScreenAd;

import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import util.StringDecoder;

public class KsCustomSplashLoader extends MediationCustomSplashLoader {

    private static final String TAG = StringDecoder.decode(new byte[]{}, new byte[]{});
    private KsSplashScreenAd mSplashAd;
    private Context mContext;

    /**
     * Bidding type 1 means client bidding, and only that mode reports an eCPM on load.
     */
    public boolean isClientBidding() {
        return getBiddingType() == 1;
    }

    /**
     * Bidding type 2 means server bidding; load does not branch on it.
     */
    public boolean isServerBidding() {
        return getBiddingType() == 2;
    }

    @Override public MediationConstant.AdIsReadyStatus isReadyCondition() {
        // Blocks the caller for at most 500 ms. A ready result needs a stored splash ad that
        // isAdEnable accepts; a timeout or any exception gives not ready.
        Future<MediationConstant.AdIsReadyStatus> submit = ThreadUtils.runOnThreadPool(new Callable<MediationConstant.AdIsReadyStatus>() {
            @Override public MediationConstant.AdIsReadyStatus call() throws Exception {
                if (mSplashAd != null && mSplashAd.isAdEnable()) {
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
    public void load(Context context, final AdSlot adSlot, final MediationCustomServiceConfig serviceConfig) {
        // The load work runs on a pool thread, and load returns before any callback fires.
        ThreadUtils.runOnThreadPool(new Runnable() {
            @Override public void run() {
                // The context is kept so that showAd can build the ad's view with it.
                mContext = context;
                if (KsAdSDK.getLoadManager() != null) {
                    long tempNatId = 0L;
                    try {
                        // A non-numeric, empty or null slot id is reported as code -1, and no
                        // request is made.
                        tempNatId = Long.parseLong(serviceConfig.getADNNetworkSlotId());
                    } catch(Exception e) {
                        callLoadFail(-1, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        return;
                    }
                    final long natId = tempNatId;
                    KsScene scene = new KsScene.Builder(natId).build();
                    LogUtils.eTag(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + natId);
                    KsAdSDK.getLoadManager().loadSplashScreenAd(scene, new KsLoadManager.SplashScreenAdListener() {
                        @Override public void onError(int i, String s) {
                            LogUtils.eTag(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + i + StringDecoder.decode(new byte[]{}, new byte[]{}) + s);
                            callLoadFail(i, s);
                        }

                        // The request-count callback is ignored.
                        @Override public void onRequestResult(int i) { }

                        @Override public void onSplashScreenAdLoad(@Nullable KsSplashScreenAd ksSplashScreenAd) {
                            LogUtils.eTag(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + ksSplashScreenAd);
                            // A null ad is only logged, and no load result is reported for it.
                            if (ksSplashScreenAd != null) {
                                mSplashAd = ksSplashScreenAd;
                                if (isClientBidding()) {
                                    // The eCPM is floored at 0 with no upper cap, so -3 gives 0
                                    // and 1800 stays 1800.
                                    double ecpm = mSplashAd.getECPM();
                                    if (ecpm < 0.0d) {
                                        ecpm = 0.0d;
                                    }
                                    LogUtils.eTag(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + ecpm);
                                    callLoadSuccess(ecpm);
                                } else {
                                    callLoadSuccess();
                                }
                            }
                        }
                    });
                }
            }
        });
    }

    @Override public void showAd(final ViewGroup container) {
        LogUtils.eTag(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // The view work is posted to the UI thread, so showAd returns before the splash appears.
        ThreadUtils.runOnUIThreadByThreadPool(new Runnable() {
            @Override public void run() {
                // Nothing is shown unless an ad has loaded and a container was passed.
                if (mSplashAd != null && container != null) {
                    Context appContext;
                    // appContext stays null when no load has stored a context; otherwise it is the
                    // application context of the stored one.
                    if (mContext == null) {
                        appContext = mContext;
                    } else {
                        appContext = mContext.getApplicationContext();
                    }
                    View view = mSplashAd.getView(appContext, new KsSplashScreenAd.SplashScreenAdInteractionListener() {
                        @Override public void onAdClicked() {
                            LogUtils.eTag(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                            callSplashAdClicked();
                        }

                        @Override public void onAdShowError(int i, String s) {
                            // A show error is only logged, and no framework callback is made.
                            LogUtils.eTag(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }

                        @Override public void onAdShowEnd() {
                            LogUtils.eTag(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                            callSplashAdDismiss();
                        }

                        @Override public void onAdShowStart() {
                            LogUtils.eTag(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                            callSplashAdShow();
                        }

                        @Override public void onSkippedAd() {
                            LogUtils.eTag(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                            callSplashAdSkip();
                        }

                        // The download-tip dialog callbacks are ignored.
                        @Override public void onDownloadTipsDialogShow() { }

                        @Override public void onDownloadTipsDialogCancel() { }

                        @Override public void onDownloadTipsDialogDismiss() { }
                    });
                    if (view != null) {
                        // A view that already has a parent cannot be added elsewhere, so it is
                        // detached from any earlier parent first.
                        ViewParent parent = view.getParent();
                        if (parent instanceof ViewGroup) {
                            ((ViewGroup) parent).removeView(view);
                        }
                        // -1 is MATCH_PARENT for both width and height. Clearing the container
                        // first leaves the splash view as its only child.
                        view.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
                        container.removeAllViews();
                        container.addView(view);
                    }
                }
            }
        });
    }
}
