package app.event;

/** Posted when the product list should be shown again. */
public class ProductEvent {
}
