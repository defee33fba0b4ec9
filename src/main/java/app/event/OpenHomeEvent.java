package app.event;

/** Posted to bring the home page to front; value true when opened from a notification. */
public class OpenHomeEvent {
    public final Boolean value;

    public OpenHomeEvent() {
        this(null);
    }

    public OpenHomeEvent(Boolean value) {
        this.value = value;
    }
}
