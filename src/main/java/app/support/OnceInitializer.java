/*
 * Lazily created singleton whose init runs once per instance: it builds a ToggleState that is
 * ready, visible, active and not loading, then hands it to ModuleInitializer with the same
 * context.
 */
package app.support;

import android.app.Activity;
import android.content.Context;

import app.module.ModuleInitializer;
import app.state.ToggleState;

public class OnceInitializer {
    public static OnceInitializer instance;
    public boolean initialized = false;

    public static OnceInitializer getInstance() {
        if (instance == null) {
            instance = new OnceInitializer();
        }
        return instance;
    }

    public void init(Context context) {
        if (initialized) {
            return;
        }
        initialized = true;

        ToggleState toggleState = new ToggleState();
        toggleState.setReady(true);
        toggleState.setLoading(false);
        toggleState.setVisible(true);
        toggleState.setActive(true);

        // The context is cast to Activity, so init must receive an Activity; otherwise a
        // ClassCastException is thrown after initialized is already true.
        ModuleInitializer.instance.initialize(context, toggleState, (Activity) context);
    }
}
