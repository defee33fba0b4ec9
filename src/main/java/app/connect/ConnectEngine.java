/*
 * Hands out ConnectInstance objects. fromConfig caches one engine per AppConfig in a static map
 * and returns the cached one for a config the map treats as equal. initialize builds the default
 * engine once from a ConfigBuilder and the given context, and defaultInstance returns it. All
 * three static methods synchronize on the class, so concurrent callers share one map and one
 * default. Engines are never removed from the map.
 */
package app.connect;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import app.config.AppConfig;
import app.config.ConfigBuilder;
import app.config.ConnectInstance;

/** Keeps one connect instance per config, and the default one made from the app's context. */
public final class ConnectEngine extends ConnectInstance {

    private static final Map<AppConfig, ConnectEngine> INSTANCES = new HashMap<>();
    private static ConnectEngine defaultEngine;

    private final AppConfig config;

    private ConnectEngine(AppConfig config) {
        this.config = config;
    }

    public static synchronized ConnectInstance fromConfig(AppConfig config) {
        ConnectEngine engine = INSTANCES.get(config);
        if (engine == null) {
            engine = new ConnectEngine(config);
            INSTANCES.put(config, engine);
        }
        return engine;
    }

    /**
     * Returns null until initialize has run.
     */
    public static synchronized ConnectInstance defaultInstance() {
        return defaultEngine;
    }

    public static synchronized void initialize(Context context) {
        // Only the first call builds the default; later calls with other contexts change nothing.
        if (defaultEngine == null) {
            defaultEngine = new ConnectEngine(new ConfigBuilder().build(context));
        }
    }

    @Override
    public AppConfig getConfig() {
        return config;
    }

    @Override
    public Context getAppContext() {
        // The context is whatever the config holds, not one stored by the engine.
        return config.getContext();
    }
}
