package cc.pelrimex.tool.utils.adv;

import android.content.Context;

import com.bytedance.sdk.openadsdk.mediation.bridge.custom.native_ad.MediationCustomNativeAd;
import com.kwad.sdk.api.KsNativeAd;

/** A Kuaishou self-rendered feed ad handed to the GroMore mediation as a native (not express) ad. */
public class KsFeedNativeAd extends MediationCustomNativeAd {

    private Context mContext;
    private KsNativeAd mKsNativeAd;

    public KsFeedNativeAd(Context context, KsNativeAd ksNativeAd) {
        mContext = context;
        mKsNativeAd = ksNativeAd;
        setExpressAd(false);
    }

    @Override
    public void onDestroy() {
        mKsNativeAd = null;
        mContext = null;
    }
}
