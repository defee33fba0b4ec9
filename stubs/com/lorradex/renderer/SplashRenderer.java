// Stand-in for the lorradex ad SDK's splash renderer. It renders nothing. The listener is typed
// Object because its type, com.lorradex.splash.AdListener, belongs to the app's own
// com.lorradex.splash package and does not exist yet; until it does, renderSplash cannot report
// "no ad" to it and does nothing.
package com.lorradex.renderer;

import android.content.Context;

import com.lorradex.ad.AdHost;
import com.lorradex.settings.VideoFlagSupplier;
import com.lorradex.view.AdView;

public class SplashRenderer implements AdView {
    public SplashRenderer(Context context, Object slot, Object settings, Object params, AdHost host,
                          Object listener, VideoFlagSupplier videoFlagSupplier) {
    }

    public void setExpressTimeOut(int millis) {
    }

    public void renderSplash(AdHost host, Object listener) {
    }

    public void updateSplashVideoFlag(boolean videoFlag) {
    }
}
