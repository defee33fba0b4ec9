package app.event;

/** Posted when the login page should fetch the user info. */
public class RefreshUserInfoEvent {
}
