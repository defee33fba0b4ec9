/*
 * Reports whether the app has a live activity that is not an instance of any of the given classes,
 * using the activity list from ActivityUtils. A second entry point runs the check only when
 * AppState.activityCheckEnabled is set.
 */
package app.support;

import android.app.Activity;

import java.util.List;

public abstract class ActivityGuard {

    public static boolean hasOtherActivity(Class<?>... excluded) {
        List<Activity> stack = com.blankj.utilcode.util.ActivityUtils.getActivityList();
        if (stack == null || stack.isEmpty()) {
            return false;
        }

        for (Activity activity : stack) {
            // Null, finishing and destroyed entries are skipped, so an activity being torn down
            // never counts.
            if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
                continue;
            }

            if (!isInstanceOfAny(activity, excluded)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isInstanceOfAny(Activity activity, Class<?>... types) {
        if (types == null || types.length == 0) {
            return false;
        }
        for (Class<?> type : types) {
            // isAssignableFrom also matches subclasses, so excluding a base class excludes all of
            // its subclasses.
            if (type != null && type.isAssignableFrom(activity.getClass())) {
                return true;
            }
        }
        return false;
    }

    public static boolean hasOtherActivityIfEnabled(Class<?>... excluded) {
        return AppState.activityCheckEnabled && hasOtherActivity(excluded);
    }

}
