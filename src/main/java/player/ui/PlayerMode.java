package player.ui;

/** How the interactive player is driven; NORMAL honours the options' gesture switch on resume. */
public enum PlayerMode {
    NORMAL
}
