/*
 * Tracks a running byte balance that callers change with signed deltas. The net total and the sum
 * of positive deltas are kept in separate atomics. After each change, the new net total is passed
 * to AtomicRecorder together with the reported field.
 */
package app.stats;

import app.atomics.AtomicRecorder;

import java.util.concurrent.atomic.AtomicLong;

public class TrafficCounter {
  public final AtomicLong reported = new AtomicLong();
  public final AtomicLong net = new AtomicLong();
  public final AtomicLong positive = new AtomicLong();

  public void addBytes(long val) {
    // Example: acquire, acquire, release leaves net at 1 and positive at 2, because only positive
    // deltas add to positive.
    long N = this.net.addAndGet(val);
    if (val > 0L) {
      this.positive.addAndGet(val);
    }

    // Gets the net value returned by this call's own addAndGet, so it is not affected by updates
    // from other threads between the two steps.
    AtomicRecorder.record(this.reported, N);
  }

  public void release() {
    this.addBytes(-1L);
  }

  public void acquire() {
    this.addBytes(1L);
  }
}
