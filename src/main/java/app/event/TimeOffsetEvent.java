package app.event;

/** Posted when the server time offset changed. */
public class TimeOffsetEvent {
}
