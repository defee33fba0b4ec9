package app.event;

/** Posted when the account changes (logout, token expiry ...); action names the change. */
public class AccountChangeEvent {
    public final String action;

    public AccountChangeEvent(String action) {
        this.action = action;
    }
}
