// Stand-in for the FlySDK's package-info loader (cn.peldevo.tools.sysinfo): the PackageInfo of a
// package as the platform's PackageManager gives it, or null when it isn't installed.
package cn.peldevo.tools.sysinfo;

import android.content.Context;
import android.content.pm.PackageManager;

public final class PackageInfoLoader {

    private PackageInfoLoader() {
    }

    public static Object load(Context context, String packageName, int flags) {
        try {
            return context.getPackageManager().getPackageInfo(packageName, flags);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
