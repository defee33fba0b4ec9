// Stand-in for a renamed utilcode class: Utils (a = getApp), with its ActivityLifecycleCallbacks (a_2: a = created,
// b = destroyed, c = paused, d = resumed, e = started, f = stopped) and OnAppStatusChangedListener
// (c_2: a = onBackground, b = onForeground).
package com.blankj.utilcode.util;

import android.app.Activity;
import android.app.Application;

public final class l_2 {

    private l_2() {
    }

    public static Application a() {
        return Utils.getApp();
    }

    public static class a_2 extends Utils.ActivityLifecycleCallbacks {

        public void a(Activity activity) {
        }

        public void b(Activity activity) {
        }

        public void c(Activity activity) {
        }

        public void d(Activity activity) {
        }

        public void e(Activity activity) {
        }

        public void f(Activity activity) {
        }

        @Override
        public void onActivityCreated(Activity activity) {
            a(activity);
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            b(activity);
        }

        @Override
        public void onActivityPaused(Activity activity) {
            c(activity);
        }

        @Override
        public void onActivityResumed(Activity activity) {
            d(activity);
        }

        @Override
        public void onActivityStarted(Activity activity) {
            e(activity);
        }

        @Override
        public void onActivityStopped(Activity activity) {
            f(activity);
        }
    }

    public interface c_2 extends Utils.OnAppStatusChangedListener {
        void a(Activity activity);

        void b(Activity activity);

        @Override
        default void onBackground(Activity activity) {
            a(activity);
        }

        @Override
        default void onForeground(Activity activity) {
            b(activity);
        }
    }
}
