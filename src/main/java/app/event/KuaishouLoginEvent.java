package app.event;

/** Posted when the Kuaishou login button is clicked. */
public class KuaishouLoginEvent {
}
