package app.event;

/** Posted when the current page should refresh. */
public class RefreshEvent {
}
