// Stand-in for the Umeng push SDK's notification handler. There is no push service to tell about a
// dismissed notification, so no dismiss intent is given (null).
package com.umeng.message;

import android.app.PendingIntent;
import android.content.Context;

import com.umeng.message.entity.UMessage;

public class UmengMessageHandler {
    public PendingIntent getDismissPendingIntent(Context context, UMessage message) {
        return null;
    }
}
