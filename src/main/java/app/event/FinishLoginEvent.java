package app.event;

/** Posted to close the login page; clicked is true when the user closed it (back button). */
public class FinishLoginEvent {
    public final boolean clicked;

    public FinishLoginEvent(boolean clicked) {
        this.clicked = clicked;
    }
}
