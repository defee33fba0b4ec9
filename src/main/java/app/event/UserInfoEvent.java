package app.event;

/** Posted when the user info should be fetched again. */
public class UserInfoEvent {
}
