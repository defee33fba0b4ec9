// Stand-in for the Kuaishou ad SDK's banner ad. The stand-in SDK never loads one.
package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;

public interface KsBannerAd {
    /** The third argument is an optional display config the app passes as null. */
    View getView(Context context, BannerAdInteractionListener listener, Object config);

    interface BannerAdInteractionListener {
        void onAdClicked();

        void onAdShow();

        void onAdClose();

        void onAdShowError(int code, String extra);
    }
}
