package app.event;

/** Posted when the player's back-home button returns to MainActivity. */
public class BackToHomeEvent {
}
