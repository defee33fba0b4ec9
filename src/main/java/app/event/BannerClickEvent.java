package app.event;

/** Posted when a banner is clicked. */
public class BannerClickEvent {
}
