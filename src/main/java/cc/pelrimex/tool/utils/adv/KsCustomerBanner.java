/*
 * Adapts a Ks feed ad into a banner for the mediation framework's custom banner loader. load hands
 * its work to a thread pool. There it stores the context and slot and parses the network slot id,
 * and for sub ad type 4 with ad style 1 it calls loadExpressAd. That method asks the KsAdSDK load
 * manager for one config feed ad and wires the ad's click, show and dislike events to the banner
 * callbacks. It keeps the ad's feed view in mBannerView for getAdView and reports success, with a
 * clamped eCPM when client bidding is on. The nested holder classes group view references for
 * native layouts.
 */
package cc.pelrimex.tool.utils.adv;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationViewBinder;
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.banner.MediationCustomBannerLoader;
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsFeedAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;

import java.util.List;
import java.util.Map;

import util.StringDecoder;

public class KsCustomerBanner extends MediationCustomBannerLoader {

    /**
     * Log tag shared by the lifecycle and bid-result log lines.
     */
    private static final String TAG = StringDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * Set by loadExpressAd from the first loaded ad; null until a load succeeds, and getAdView
     * returns it as it stands.
     */
    private View mBannerView;
    /**
     * These two fields are written inside the load task, so they are set on a pool thread rather
     * than on the caller's thread.
     */
    private AdSlot mAdSlot;
    private Context mContext;

    @Override
    public void onResume() {
        // Each lifecycle hook lets the base class run first, then only writes a log line.
        super.onResume();
        com.blankj.utilcode.util.LogUtils.iTag(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override
    public void onPause() {
        super.onPause();
        com.blankj.utilcode.util.LogUtils.iTag(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        com.blankj.utilcode.util.LogUtils.iTag(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override
    public View getAdView() {
        return mBannerView;
    }


    public boolean isClientBidding() {
        // True only when the framework's bidding type is 1; this decides whether load success
        // carries an eCPM price.
        return getBiddingType() == 1;
    }


    @Override
    public void load(Context context, AdSlot adSlot, MediationCustomServiceConfig mediationCustomServiceConfig) {
        // The whole load runs off the calling thread, so results come back through the call*
        // callbacks from pool or SDK threads.
        ThreadUtils.runOnThreadPool(new Runnable() {
            @Override
            public void run() {
                mContext = context;
                mAdSlot = adSlot;
                int subAdtype = mediationCustomServiceConfig.getSubAdtype();
                // Sub ad types 1 to 3 return at once; only type 4 goes on to request an ad.
                switch (subAdtype) {
                    case 1:
                    case 2:
                    case 3:
                        return;
                    case 4:
                        int adStyleType = mediationCustomServiceConfig.getAdStyleType();
                        long slotId;
                        try {
                            // The slot id arrives as a string; a value such as "abc", or null,
                            // throws here and fails the load with code -1 before any SDK call.
                            slotId = Long.parseLong(mediationCustomServiceConfig.getADNNetworkSlotId());
                        } catch (Exception e) {
                            callLoadFail(-1, StringDecoder.decode(new byte[]{}, new byte[]{}));
                            return;
                        }
                        // Asks for exactly one ad per load, which is why the listener reads only
                        // index 0.
                        KsScene scene = new KsScene.Builder(slotId).adNum(1).build();
                        // Only ad style 1 is loaded as an express feed ad.
                        if (adStyleType == 1) {
                            loadExpressAd(context, scene, mediationCustomServiceConfig);
                        }
                        return;
                }
            }
        });
    }


    private void loadExpressAd(final Context context, final KsScene scene, MediationCustomServiceConfig mediationCustomServiceConfig) {
        // The request is made only when KsAdSDK returns a load manager.
        if (KsAdSDK.getLoadManager() != null) {
            KsAdSDK.getLoadManager().loadConfigFeedAd(scene, new KsLoadManager.FeedAdListener() {
                @Override
                public void onFeedAdLoad(@Nullable List<KsFeedAd> feedAdList) {
                    // A null or empty result list is reported as load failure code 9999.
                    if (feedAdList == null || feedAdList.isEmpty()) {
                        callLoadFail(9999, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        return;
                    } else {
                        KsFeedAd ksNativeAd = feedAdList.get(0);
                        // The listener is attached before the view is built, so show and click
                        // events from the view reach the banner callbacks; a dislike counts as the
                        // banner being closed, and the download dialog events do nothing.
                        ksNativeAd.setAdInteractionListener(new KsFeedAd.AdInteractionListener() {
                            @Override
                            public void onAdClicked() {
                                callBannerAdClick();
                            }

                            @Override
                            public void onAdShow() {
                                callBannerAdShow();
                            }

                            @Override
                            public void onDislikeClicked() {
                                callBannerAdClosed();
                            }

                            @Override
                            public void onDownloadTipsDialogShow() {

                            }

                            @Override
                            public void onDownloadTipsDialogDismiss() {

                            }
                        });
                        // getAdView hands out this view once loading succeeds.
                        mBannerView = ksNativeAd.getFeedView(context);

                        if (isClientBidding()) {
                            double ecpm = ksNativeAd.getECPM();
                            // Negative eCPM is clamped so the bid is never below zero: -3.5
                            // becomes 0, while 12.0 stays 12.0.
                            if (ecpm < 0) {
                                ecpm = 0;
                            }
                            com.blankj.utilcode.util.LogUtils.eTag(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + ecpm);
                            callLoadSuccess(ecpm);
                        } else {
                            // Without client bidding, success is reported with no price.
                            callLoadSuccess();
                        }
                    }
                }

                @Override
                public void onError(int code, String errorMsg) {
                    com.blankj.utilcode.util.LogUtils.iTag(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + code + StringDecoder.decode(new byte[]{}, new byte[]{}) + errorMsg);
                    // SDK errors pass their own code and message straight to the framework's
                    // failure callback.
                    callLoadFail(code, errorMsg);
                }
            });
        }
    }

    @Override
    public void receiveBidResult(boolean win, double winPrice, int loseReason, Map<String, Object> extraInfo) {
        // The base class handles the bid outcome first; this override only adds a log of the win
        // flag, price, lose reason and extras.
        super.receiveBidResult(win, winPrice, loseReason, extraInfo);
        com.blankj.utilcode.util.LogUtils.dTag(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + win + StringDecoder.decode(new byte[]{}, new byte[]{}) + winPrice + StringDecoder.decode(new byte[]{}, new byte[]{}) + loseReason + StringDecoder.decode(new byte[]{}, new byte[]{}) + extraInfo);
    }

    /**
     * Detaches a view from its parent ViewGroup so it can be added to another container, since an
     * Android view can have only one parent. Null views and parents that are not ViewGroups are
     * left alone, and any exception is printed and swallowed.
     */
    public void removeSelfFromParent(View expressView) {
        try {
            if (expressView != null) {
                ViewParent viewParent = expressView.getParent();
                if (viewParent != null && viewParent instanceof ViewGroup) {
                    ((ViewGroup) viewParent).removeView(expressView);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Holds references to the views of one native ad layout, including app download details; the
     * private constructor means only code inside KsCustomerBanner can create holders.
     */
    public static class AdViewHolder {
        ImageView mDislike;
        ImageView mIcon;
        Button mCreativeButton;
        TextView mDescription;
        TextView mSource;
        TextView mTitle;
        MediationViewBinder viewBinder;
        RelativeLayout mLogo;
        TextView author_name;
        TextView app_name;
        TextView package_size;
        TextView permissions_content;
        TextView privacy_agreement;
        TextView permissions_url;
        LinearLayout app_info;
        TextView version_name;

        private AdViewHolder() {
        }
    }

    /**
     * Each subclass adds the views specific to one layout: a small image, a vertical image, a
     * large image, three group images or a video frame.
     */
    public static class SmallAdViewHolder extends AdViewHolder {
        ImageView mSmallImage;

        private SmallAdViewHolder() {
        }
    }

    public static class VerticalAdViewHolder extends AdViewHolder {
        ImageView mVerticalImage;

        private VerticalAdViewHolder() {
        }
    }

    public static class LargeAdViewHolder extends AdViewHolder {
        ImageView mLargeImage;

        private LargeAdViewHolder() {
        }
    }

    public static class GroupAdViewHolder extends AdViewHolder {
        ImageView mGroupImage1;
        ImageView mGroupImage2;
        ImageView mGroupImage3;

        private GroupAdViewHolder() {
        }
    }

    public static class VideoAdViewHolder extends AdViewHolder {
        FrameLayout videoView;

        private VideoAdViewHolder() {
        }
    }
}
