package app.settings;

/** Settings handed to the modules at start; ToggleState carries none. */
public final class Settings2 {
}
