package app.atomics;

import java.util.concurrent.atomic.AtomicLong;

/** Keeps the highest value seen in an AtomicLong, safely across threads. */
public final class AtomicRecorder {

    private AtomicRecorder() {
    }

    public static void record(AtomicLong highest, long value) {
        long current = highest.get();
        while (value > current && !highest.compareAndSet(current, value)) {
            current = highest.get();
        }
    }
}
