// Stand-in for the Umeng push SDK's service base class that receives push messages. The stand-in
// push SDK delivers none, so onMessage is only called by whoever starts the service.
package com.umeng.message;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

public abstract class UmengMessageService extends Service {
    public abstract void onMessage(Context context, Intent intent);

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
