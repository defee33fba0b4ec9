/*
 * Passes splash-ad events from KuaiShouAdManager into the owning SplashActivity's shared state.
 * Each event cancels the activity's pending timeout task. A missing ad moves to the next platform,
 * and the ad's end finishes the splash stage.
 */
package cc.pelrimex.tool.ui.activity;

import cc.pelrimex.tool.utils.adv.KuaiShouAdManager;

public class KuaiShouSplashListener implements KuaiShouAdManager.KuaiShouSplashCallback {
    private final SplashActivity activity;

    public KuaiShouSplashListener(SplashActivity splashActivity) {
        activity = splashActivity;
    }

    @Override
    public void noAd() {
        // Clearing adInProgress releases the back key before the next platform is tried.
        activity.adInProgress = false;
        activity.mainHandler.removeCallbacks(activity.timeoutTask);
        activity.loadNextPlatformAd();
    }

    @Override
    public void showAd() {
        activity.mainHandler.removeCallbacks(activity.timeoutTask);
    }

    @Override
    public void endAd() {
        activity.mainHandler.removeCallbacks(activity.timeoutTask);
        activity.notifyAdResult(Boolean.TRUE);
    }
}
