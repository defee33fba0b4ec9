package listener;

/** Told when the cast controller becomes usable and when it stops being so. */
public interface ConnectionListener {
    void onConnected();

    void onDisconnected();
}
