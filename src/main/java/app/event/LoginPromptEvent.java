package app.event;

/** Posted when the user is logged out and should be prompted to log in. */
public class LoginPromptEvent {
}
