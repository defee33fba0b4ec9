package app.event;

/** Posted after a purchase succeeded. */
public class BuySuccessEvent {
}
