// Stand-in for the FlySDK's permission checker (cn.peldevo.tools.sysinfo): answers whether the app
// holds a permission, as the platform reports it.
package cn.peldevo.tools.sysinfo;

import android.content.Context;
import android.content.pm.PackageManager;

public final class PermissionChecker {

    private final PermissionHelper helper;

    private PermissionChecker(Context context) {
        this.helper = new PermissionHelper(context.getApplicationContext() != null ? context.getApplicationContext() : context);
    }

    public static PermissionChecker getInstance(Context context) {
        return new PermissionChecker(context);
    }

    public PermissionHelper getPermissionHelper() {
        return helper;
    }

    public static final class PermissionHelper {
        private final Context context;

        PermissionHelper(Context context) {
            this.context = context;
        }

        public boolean checkPermission(String permission) {
            return context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
        }
    }
}
