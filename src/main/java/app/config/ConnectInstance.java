/*
 * Static entry point whose lookups and initialization all delegate to ConnectEngine, while
 * subclasses supply the configuration and application context. initialize logs an empty message
 * under the "AGConnectInstance" tag before it passes the context on.
 */
package app.config;

import android.content.Context;
import android.util.Log;

import app.connect.ConnectEngine;

public abstract class ConnectInstance {

    public abstract AppConfig getConfig();

    public abstract Context getAppContext();

    public static ConnectInstance getInstance(AppConfig config){
        return ConnectEngine.fromConfig(config);
    }

    public static ConnectInstance getDefault(){
        return ConnectEngine.defaultInstance();
    }

    public static void initialize(Context context) {
        Log.i("AGConnectInstance", "");
        ConnectEngine.initialize(context);
    }

}
