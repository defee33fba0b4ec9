package app.settings;

/** A signed-in session handed to the modules at start; ToggleState carries none. */
public final class Session {
}
