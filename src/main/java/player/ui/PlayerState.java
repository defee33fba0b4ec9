package player.ui;

/**
 * Playback state of a player controller. LOCKED is set by the interactive player while the viewer
 * has to choose an option. COMPLETED and STOPPED are the names some controllers use for ENDED.
 */
public enum PlayerState {
    IDLE,
    BUFFERING,
    PLAYING,
    PAUSED,
    ENDED,
    ERROR,
    LOCKED;

    public static final PlayerState COMPLETED = ENDED;
    public static final PlayerState STOPPED = ENDED;
}
