package app.event;

/** Posted when the login page returns to MainActivity. */
public class BackToMainEvent {
}
