/*
 * Runs queued tasks synchronously, in order, on the calling thread. Tasks enqueued while a drain
 * is running are appended and picked up by the same loop. cancel stops the loop after the current
 * task and leaves the remaining tasks queued, so the next enqueue clears the flag and runs them
 * along with the new one.
 */
package app.support

import java.util.LinkedList
import java.util.concurrent.atomic.AtomicBoolean

class TaskQueue {
    private val queue = LinkedList<() -> Unit>()
    private val running = AtomicBoolean(false)
    private val cancelled = AtomicBoolean(false)
    
    fun enqueue(task: () -> Unit) {
        queue.add(task)
        // Only the caller that flips running from false to true starts draining.
        if (running.compareAndSet(false, true)) {
            cancelled.set(false)
            drain()
        }
    }
    
    // Runs queued tasks in order; stops early once cancelled
    fun drain() {
        while (queue.isNotEmpty()) {
            queue.poll()()
            if (cancelled.get()) {
                return
            }
        }
        running.set(false)
    }
    
    fun cancel() {
        cancelled.set(true)
        running.set(false)
    }
}
