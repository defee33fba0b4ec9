package app.event;

/** Posted when the home tabs should be rebuilt. */
public class TabsRefreshEvent {
}
