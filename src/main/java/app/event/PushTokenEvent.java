package app.event;

/** Posted when the push service registered this device. */
public class PushTokenEvent {
    public final String token;

    public PushTokenEvent(String token) {
        this.token = token;
    }
}
