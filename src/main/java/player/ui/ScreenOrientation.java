package player.ui;

/** Orientation the player shows its video in: portrait, or full screen in landscape. */
public enum ScreenOrientation {
    PORTRAIT,
    LANDSCAPE
}
