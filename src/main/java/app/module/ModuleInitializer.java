package app.module;

import android.app.Activity;
import android.content.Context;

import app.state.ToggleState;

/**
 * Starts the app's modules once, with the state flags they start in and the activity that started
 * them. The parked code shows no module that registers here, so starting keeps the state and marks
 * the modules started.
 */
public final class ModuleInitializer {

    public static final ModuleInitializer instance = new ModuleInitializer();

    private ToggleState state;
    private boolean initialized;

    private ModuleInitializer() {
    }

    public synchronized void initialize(Context context, ToggleState state, Activity activity) {
        if (initialized) {
            return;
        }
        this.state = state;
        this.initialized = true;
    }
}
