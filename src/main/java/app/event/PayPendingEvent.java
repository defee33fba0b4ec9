package app.event;

/** Posted when a payment is waiting for its result. */
public class PayPendingEvent {
}
