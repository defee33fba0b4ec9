package app.event;

/** Posted after a payment went through. */
public class PaymentEvent {
}
