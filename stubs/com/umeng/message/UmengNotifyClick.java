// Stand-in for the Umeng push SDK's vendor-channel notification click helper. There is no push
// channel in this build, so it finds no message in the intents it is given and never calls onMessage.
package com.umeng.message;

import android.app.Activity;
import android.content.Intent;

import com.umeng.message.entity.UMessage;

public abstract class UmengNotifyClick {
    public abstract void onMessage(UMessage message);

    public void onCreate(Activity activity, Intent intent) {
    }

    public void onNewIntent(Intent intent) {
    }

    public void onMessageReceived(Intent intent) {
    }

    public void onChangeBadgeNumber(UMessage message) {
    }
}
