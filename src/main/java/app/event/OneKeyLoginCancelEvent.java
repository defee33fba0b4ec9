package app.event;

/** Posted when the user closes the one-tap login page. */
public class OneKeyLoginCancelEvent {
}
