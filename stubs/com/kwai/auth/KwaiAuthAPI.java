// Stand-in for the Kuaishou auth (sign-in) SDK. There is no Kuaishou app to hand over to in this
// build: sendRequest answers onFailed with CODE_NOT_AVAILABLE (-1005, which the app reads as
// "Kuaishou not installed") on the main looper. Only a test can make the next request succeed,
// through answerNextRequestForTest; the app never calls it.
package com.kwai.auth;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.kwai.auth.common.InternalResponse;
import com.kwai.auth.login.kwailogin.KwaiAuthRequest;

public class KwaiAuthAPI {
    public static final int CODE_NOT_AVAILABLE = -1005;

    private static final KwaiAuthAPI INSTANCE = new KwaiAuthAPI();

    private InternalResponse nextResponse;

    private KwaiAuthAPI() {
    }

    public static void init(Context context) {
    }

    public static KwaiAuthAPI getInstance() {
        return INSTANCE;
    }

    public void sendRequest(Activity activity, KwaiAuthRequest request, ILoginListener listener) {
        InternalResponse response;
        synchronized (this) {
            response = nextResponse;
            nextResponse = null;
        }
        if (listener == null) {
            return;
        }
        Handler main = new Handler(Looper.getMainLooper());
        if (response != null) {
            main.post(() -> listener.onSuccess(response));
        } else {
            String state = request == null ? null : request.getState();
            main.post(() -> listener.onFailed(state, CODE_NOT_AVAILABLE,
                    "Kuaishou sign-in is not available (stand-in SDK)"));
        }
    }

    /** For tests only: the next sendRequest answers onSuccess(response) instead of onFailed. */
    public static void answerNextRequestForTest(InternalResponse response) {
        synchronized (INSTANCE) {
            INSTANCE.nextResponse = response;
        }
    }
}
