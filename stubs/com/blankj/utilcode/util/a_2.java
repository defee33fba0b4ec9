// Stand-in for a renamed utilcode class: ActivityUtils (a = addActivityLifecycleCallbacks, e = finishToActivity,
// g = getActivityList, j = getTopActivity, p = startActivity(intent, enterAnim, exitAnim)).
package com.blankj.utilcode.util;

import android.app.Activity;
import android.content.Intent;

import java.util.List;

public final class a_2 {

    private a_2() {
    }

    public static void a(l_2.a_2 callbacks) {
        ActivityUtils.addActivityLifecycleCallbacks(callbacks);
    }

    /** Finishes the activities above the given one (and it too when isIncludeSelf). */
    public static boolean e(Class<? extends Activity> clz, boolean isIncludeSelf) {
        return ActivityUtils.finishToActivity(clz, isIncludeSelf);
    }

    public static List<Activity> g() {
        return ActivityUtils.getActivityList();
    }

    public static Activity j() {
        return ActivityUtils.getTopActivity();
    }

    public static boolean p(Intent intent, int enterAnim, int exitAnim) {
        return ActivityUtils.startActivity(intent, enterAnim, exitAnim);
    }
}
