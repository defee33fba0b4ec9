package storage;

import util.PreferenceStore;

/** Keeps the names of the log files the server has taken, with the time each was taken. */
public final class LogFiles {

    private static final String STORE = "uploaded_logs";

    private LogFiles() {
    }

    public static void onUploaded(String name) {
        PreferenceStore.getStore(STORE).putLong(name, System.currentTimeMillis());
    }
}
