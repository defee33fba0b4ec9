/*
 * Lazily creates one process-wide holder. Its getExecutor() builds a cached thread pool on first
 * use and returns that same pool on every later call.
 */
package app.support;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadPoolHolder {
    public static ThreadPoolHolder instance;

    public ExecutorService executor;

    public static ThreadPoolHolder getInstance() {
        if (instance == null) {
            instance = new ThreadPoolHolder();
        }
        return instance;
    }

    public ExecutorService getExecutor() {
        if (executor == null) {
            executor = Executors.newCachedThreadPool();
        }
        return executor;
    }

}
