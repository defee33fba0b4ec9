package app.event;

/** Posted after a withdrawal succeeded. */
public class WithdrawSuccessEvent {
}
