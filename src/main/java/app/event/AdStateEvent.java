package app.event;

/** Posted when a reward video ends; isCompleted tells whether it was watched to the end. */
public class AdStateEvent {
    public final boolean isCompleted;

    public AdStateEvent(boolean isCompleted) {
        this.isCompleted = isCompleted;
    }
}
