package app.event;

/** Posted when teen mode was switched on or off. */
public class TeenModeChangedEvent {
    public final boolean enabled;

    public TeenModeChangedEvent(boolean enabled) {
        this.enabled = enabled;
    }
}
