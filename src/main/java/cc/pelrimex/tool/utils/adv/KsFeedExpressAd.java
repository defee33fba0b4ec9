/*
 * Wraps a loaded KsFeedAd as an express native ad for the mediation framework. When client bidding
 * is on, the constructor sets a bidding price that is never negative. It also marks the ad as
 * express and forwards show, click and dislike events from the Ks listener. render builds the feed
 * view from the stored context, keeps it for getExpressView and reports either render success or
 * render failure.
 */
package cc.pelrimex.tool.utils.adv;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.mediation.ad.IMediationDislikeCallback;
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.native_ad.MediationCustomNativeAd;
import com.kwad.sdk.api.KsFeedAd;

import util.StringDecoder;

public class KsFeedExpressAd extends MediationCustomNativeAd {

    private static final String TAG = KsFeedExpressAd.class.getSimpleName();
    private KsFeedAd mKsFeedAd;
    private Context mContext;
    private View mExpressView;
    /**
     * Dislike clicks reach this callback only when it is non-null; the constructor does not set
     * it.
     */
    IMediationDislikeCallback mDislikeCallback;

    public static String getTag() {
        return TAG;
    }

    public KsFeedExpressAd(Context context, KsFeedAd ksNativeAd) {
        this.mKsFeedAd = ksNativeAd;
        this.mContext = context;
        // Negative eCPM is clamped to zero before it becomes the bid, so -1.0 bids 0 and 8.0 bids
        // 8.0.
        if (isClientBidding()) {
            double ecpm = ksNativeAd.getECPM();
            if (ecpm < 0) {
                ecpm = 0;
            }
            com.blankj.utilcode.util.LogUtils.eTag(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + ecpm);
            setBiddingPrice(ecpm);
        }
        setExpressAd(true);
        mKsFeedAd.setAdInteractionListener(new KsFeedAd.AdInteractionListener() {
            @Override
            public void onAdShow() {
                com.blankj.utilcode.util.LogUtils.dTag(getTag(), StringDecoder.decode(new byte[]{}, new byte[]{}));
                callAdShow();
            }

            @Override
            public void onAdClicked() {
                com.blankj.utilcode.util.LogUtils.dTag(getTag(), StringDecoder.decode(new byte[]{}, new byte[]{}));
                callAdClick();
            }

            @Override
            public void onDislikeClicked() {
                // Reads the field once into a local so the null check and the call see the same
                // callback.
                IMediationDislikeCallback mediationDislikeCallback = mDislikeCallback;
                if (mediationDislikeCallback != null) {
                    // Reports the dislike with index -1 as the selected option.
                    mediationDislikeCallback.onSelected(-1, StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onDownloadTipsDialogShow() {
            }

            @Override
            public void onDownloadTipsDialogDismiss() {
            }
        });
    }

    @Override
    public View getExpressView() {
        return mExpressView;
    }

    @Override
    public void render() {
        // The base render runs before the view is built.
        super.render();
        com.blankj.utilcode.util.LogUtils.dTag(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // A null ad or a null feed view both lead to render failure code 111.
        if (mKsFeedAd != null) {
            mExpressView = mKsFeedAd.getFeedView(mContext);
            if (mExpressView != null) {
                // The size is reported as MATCH_PARENT width and WRAP_CONTENT height, which leaves
                // the final measuring to the host layout.
                callRenderSuccess(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            } else {
                callRenderFail(null, 111, StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        } else {
            callRenderFail(null, 111, StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
}
