// Stand-in for the Fly one-tap sign-in SDK. There is no carrier sign-in in this build: preVerify
// and verify answer onFailure ("not available") on the main looper. Only a test can make the next
// call succeed, through the ForTest methods; the app never calls them.
package cn.peldevo.verify;

import android.os.Handler;
import android.os.Looper;

import cn.peldevo.verify.common.exception.VerifyException;
import cn.peldevo.verify.datatype.VerifyResult;
import cn.peldevo.verify.ui.component.LoginAdapter;

public class FlyVerify {
    /** The code of the "not available" failure. */
    public static final int CODE_NOT_AVAILABLE = -1;

    private static final String NOT_AVAILABLE = "one-tap sign-in is not available (stand-in SDK)";

    private static boolean nextPreVerifySucceeds;
    private static VerifyResult nextVerifyResult;

    public static void setDebugMode(boolean debug) {
    }

    public static void setTimeOut(int millis) {
    }

    public static void setAdapterClass(Class<? extends LoginAdapter> adapterClass) {
    }

    public static void finishOAuthPage() {
    }

    public static void preVerify(PreVerifyCallback callback) {
        boolean succeed;
        synchronized (FlyVerify.class) {
            succeed = nextPreVerifySucceeds;
            nextPreVerifySucceeds = false;
        }
        if (callback == null) {
            return;
        }
        if (succeed) {
            post(() -> callback.onComplete(null));
        } else {
            post(() -> callback.onFailure(notAvailable()));
        }
    }

    public static void verify(VerifyCallback callback) {
        VerifyResult result;
        synchronized (FlyVerify.class) {
            result = nextVerifyResult;
            nextVerifyResult = null;
        }
        if (callback == null) {
            return;
        }
        if (result != null) {
            post(() -> callback.onComplete(result));
        } else {
            post(() -> callback.onFailure(notAvailable()));
        }
    }

    /** For tests only: the next preVerify call answers onComplete instead of onFailure. */
    public static synchronized void succeedNextPreVerifyForTest() {
        nextPreVerifySucceeds = true;
    }

    /** For tests only: the next verify call answers onComplete(result) instead of onFailure. */
    public static synchronized void answerNextVerifyForTest(VerifyResult result) {
        nextVerifyResult = result;
    }

    private static VerifyException notAvailable() {
        return new VerifyException(CODE_NOT_AVAILABLE, NOT_AVAILABLE, NOT_AVAILABLE);
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
