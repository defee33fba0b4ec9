package app.event;

/** Posted when the data should be reloaded. */
public class ReloadEvent {
}
