// Stand-in for the Fly SDK's device helper (DH.SyncMtd). It reads no device data: no system
// service, no permission granted, and reflective calls return null. The OS version is the real
// SDK_INT; the package name is that of the context given to FlySDK.init (null before init).
package cn.peldevo.tools.utils;

import android.content.Context;
import android.os.Build;

import cn.peldevo.FlySDK;

public class DH {
    public static class SyncMtd {
        public static Object getSystemServiceSafe(String name) {
            return null;
        }

        public static int getOSVersionIntForFly() {
            return Build.VERSION.SDK_INT;
        }

        public static boolean checkPermission(String permission) {
            return false;
        }

        public static String getPackageName() {
            Context context = FlySDK.getContext();
            return context == null ? null : context.getPackageName();
        }

        public static Object invokeInstanceMethod(Object receiver, String methodName, Object[] args, Class[] argTypes) throws Throwable {
            return null;
        }
    }
}
