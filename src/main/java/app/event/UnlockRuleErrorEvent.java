package app.event;

/** Posted when an unlock rule failed. */
public class UnlockRuleErrorEvent {
}
