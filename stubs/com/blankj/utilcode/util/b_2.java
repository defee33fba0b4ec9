// Stand-in for a renamed utilcode class: AppUtils (c = getAppVersionName, f = installApp(path), g = isAppForeground,
// h = isAppInstalled(pkg), i = registerAppStatusChangedListener, l = unregisterAppStatusChangedListener).
package com.blankj.utilcode.util;

public final class b_2 {

    private b_2() {
    }

    public static String c() {
        return AppUtils.getAppVersionName();
    }

    public static void f(String filePath) {
        AppUtils.installApp(filePath);
    }

    public static boolean g() {
        return AppUtils.isAppForeground();
    }

    public static boolean h(String packageName) {
        return AppUtils.isAppInstalled(packageName);
    }

    public static void i(l_2.c_2 listener) {
        AppUtils.registerAppStatusChangedListener(listener);
    }

    public static void l(l_2.c_2 listener) {
        AppUtils.unregisterAppStatusChangedListener(listener);
    }
}
