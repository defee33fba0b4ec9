package app.event;

/** Posted when the home list scrolled far enough (isVisible) or back. */
public class TabBarVisibilityEvent {
    public final boolean isVisible;

    public TabBarVisibilityEvent(boolean isVisible) {
        this.isVisible = isVisible;
    }
}
