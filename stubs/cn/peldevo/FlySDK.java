// Stand-in for the Fly (one-tap sign-in) SDK's entry point. Init keeps the application context and
// does nothing else; the policy-grant call is taken and ignored.
package cn.peldevo;

import android.content.Context;

public class FlySDK {
    private static volatile Context context;

    public static void init(Context context, String appKey, String appSecret) {
        FlySDK.context = context == null ? null : context.getApplicationContext();
    }

    public static void submitPolicyGrantResult(boolean granted) {
    }

    /** The context given to init, or null before init. */
    public static Context getContext() {
        return context;
    }
}
