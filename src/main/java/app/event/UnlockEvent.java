package app.event;

/** Posted after a chapter was unlocked. */
public class UnlockEvent {
}
