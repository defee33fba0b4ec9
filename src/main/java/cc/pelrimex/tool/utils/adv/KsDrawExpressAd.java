/*
 * Wraps a loaded KsDrawAd as an express draw ad for the mediation framework. The constructor
 * copies the ad's interaction type and bidding price into the base class. It also forwards each Ks
 * show, click and video event to the matching call* callback. render builds the draw view from the
 * stored application context and reports success with the width and height given at construction;
 * getExpressView returns that view afterwards.
 */
package cc.pelrimex.tool.utils.adv;

import android.content.Context;
import android.view.View;

import com.bytedance.sdk.openadsdk.mediation.bridge.custom.draw.MediationCustomDrawAd;
import com.kwad.sdk.api.KsDrawAd;

import util.StringDecoder;

public class KsDrawExpressAd extends MediationCustomDrawAd {

    private static final String TAG = KsDrawExpressAd.class.getSimpleName();
    private KsDrawAd mKsDrawAd;
    private Context mContext;
    private int mWidth;
    private int mHeight;
    private View mView;

    public static String getTag() {
        return TAG;
    }

    public KsDrawExpressAd(Context context, KsDrawAd ksDrawAd, int mWidth, int mHeight) {
        this.mKsDrawAd = ksDrawAd;
        this.mWidth = mWidth;
        this.mHeight = mHeight;
        // Maps Ks interaction type 1 to 4 and 2 to 3; any other value is passed on as -1.
        if (mKsDrawAd.getInteractionType() == 1) {
            setInteractionType(4);
        } else if (ksDrawAd.getInteractionType() == 2) {
            setInteractionType(3);
        } else {
            setInteractionType(-1);
        }
        setExpressAd(true);
        if (context != null) {
            // Keeps the application context rather than the given one; with a null context,
            // mContext stays null.
            mContext = context.getApplicationContext();
        }
        if (isClientBidding()) {
            // In client bidding mode the raw Ks eCPM becomes the bid price, with no clamping.
            setBiddingPrice(ksDrawAd.getECPM());
        }
        mKsDrawAd.setAdInteractionListener(new KsDrawAd.AdInteractionListener() {
            @Override
            public void onAdShow() {
                callAdShow();
            }

            @Override
            public void onAdClicked() {
                callAdClick();
            }

            @Override
            public void onVideoPlayStart() {
                callVideoStart();
            }

            @Override
            public void onVideoPlayPause() {
                callVideoPause();
            }

            @Override
            public void onVideoPlayResume() {
                callVideoResume();
            }

            @Override
            public void onVideoPlayError() {
                // Playback errors are reported with code 9999.
                callVideoError(9999, StringDecoder.decode(new byte[]{}, new byte[]{}));
                com.blankj.utilcode.util.LogUtils.dTag(KsDrawExpressAd.getTag(), StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            @Override
            public void onVideoPlayEnd() {
                callVideoCompleted();
                com.blankj.utilcode.util.LogUtils.dTag(KsDrawExpressAd.getTag(), StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        });
    }

    @Override
    public View getExpressView() {
        return mView;
    }

    @Override
    public void render() {
        mView = mKsDrawAd.getDrawView(mContext);
        // Success always reports the size passed to the constructor, not a measured size of the
        // view.
        callRenderSuccess(mWidth, mHeight);
    }

    @Override
    public void onDestroy() {
        // Drops the Ks ad reference; a view already built by render stays available from
        // getExpressView.
        mKsDrawAd = null;
    }
}
