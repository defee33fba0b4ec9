/*
 * Restarts the app from SplashActivity: it clears AppConfig.adsEnabled, launches the splash in a
 * new task with clear-top, then finishes every activity in the caller's task affinity.
 */
package app.support;

import support.AppConfig;
import android.app.Activity;
import android.content.Intent;

import cc.pelrimex.tool.ui.activity.SplashActivity;

public final class AppRestarter {

    public static final AppRestarter INSTANCE = new AppRestarter();

    public static final void restartApp(Activity activity) {
        AppConfig.adsEnabled = false;

        Intent restartIntent = new Intent(activity, SplashActivity.class);
        restartIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        restartIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // If activity is null, nothing is started or finished and only the flag changes.
        if (activity != null) {
            activity.startActivity(restartIntent);
        }
        if (activity != null) {
            activity.finishAffinity();
        }
    }
}
