package app.event;

/** Posted after the user info was shown. */
public class UserInfoRefreshEvent {
}
