/*
 * Reports an impression for each item bound into a RecyclerView's rows once at least
 * visibilityThreshold of its area has stayed on screen for dwellMillis. Scroll, layout,
 * child-attach and adapter callbacks all feed scheduleRefresh, which keeps at most one refresh
 * queued. refresh asks the ItemSource for the bindings of each attached row, starts a delayed
 * timeout for each newly visible key in pending, and drops keys that fell out of view.
 * RecyclerViews nested inside rows are found during refresh and get the same listeners plus their
 * own adapter observer. The state is unsynchronized, and all deferred work runs through the list's
 * post queue.
 */
package app.books

import android.graphics.Rect
import android.os.SystemClock
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.recyclerview.widget.RecyclerView
import java.util.IdentityHashMap
import util.StringDecoder

/**
 * visibilityThreshold is compared against a 0 to 1 share of a view's area, and dwellMillis is both
 * the timeout delay and the minimum time an item must stay visible.
 */
open class Throttle(
    private val recyclerView: RecyclerView,
    private val itemSource: ItemSource,
    private val callback: ImpressionCallback,
    private val visibilityThreshold: Float,
    private val dwellMillis: Long
) {
    /**
     * Keyed by the binding's key id, so two bindings with the same id share one timer; dispatched
     * entries stay here while visible, which stops the same key from being reported twice in one
     * visible stretch.
     */
    private val pending = mutableMapOf<String, PendingItem>()
    /**
     * Identity maps, so two RecyclerViews that compare equal are still tracked separately; each
     * nested list maps to the main-list row that holds it.
     */
    private val recyclerHolders = IdentityHashMap<RecyclerView, TrackedView>()
    /**
     * One-shot layout listeners for nested lists, kept apart from layoutListener, which serves
     * only the main list.
     */
    private val layoutListeners = IdentityHashMap<RecyclerView, ViewTreeObserver.OnGlobalLayoutListener>()

    /**
     * The adapter is compared by identity in syncAdapterObserver to detect a swap.
     */
    private var adapter: RecyclerView.Adapter<*>? = null
    private var adapterObserver: RecyclerView.AdapterDataObserver? = null
    private var layoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null

    /**
     * Starts false, so no item is timed until setEnabled(true, ...) is called.
     */
    private var enabled = false
    private var released = false
    private var currentReason: String = StringDecoder.decode(byteArrayOf(), byteArrayOf())
    /**
     * Set when refreshRunnable is posted and cleared when it runs, so a burst of scroll callbacks
     * within one frame yields a single refresh.
     */
    private var refreshPosted = false

    private val refreshRunnable = Runnable {
        // Clearing the flag before refresh lets callbacks fired during refresh queue the next
        // pass.
        refreshPosted = false
        refresh()
    }

    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(rv: RecyclerView, dx: Int, dy: Int) {
            // A nonzero delta replaces currentReason, while a zero delta passes null so the last
            // reason stays.
            val reason = if (dx != 0 || dy != 0) StringDecoder.decode(byteArrayOf(), byteArrayOf()) else null
            scheduleRefresh(reason)
        }

        override fun onScrollStateChanged(rv: RecyclerView, newState: Int) {
            scheduleRefresh()
        }
    }

    private val layoutChangeListener =
        View.OnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
            scheduleRefresh()
        }

    private val attachListener = object : RecyclerView.OnChildAttachStateChangeListener {
        override fun onChildViewAttachedToWindow(view: View) = scheduleRefresh()

        override fun onChildViewDetachedFromWindow(view: View) {
            // Nested lists inside a detached row lose their listeners right away instead of
            // waiting for the stale sweep in refresh.
            untrackDescendants(view)
            scheduleRefresh()
        }
    }

    init {
        // The listeners are registered even while disabled; refresh itself returns early unless
        // enabled.
        recyclerView.addOnScrollListener(scrollListener)
        recyclerView.addOnLayoutChangeListener(layoutChangeListener)
        recyclerView.addOnChildAttachStateChangeListener(attachListener)
    }

    fun setEnabled(value: Boolean, reason: String) {
        // A repeat of the current value is ignored, so the reason changes only when flipping to
        // true.
        if (released || enabled == value) return
        enabled = value
        if (enabled) {
            currentReason = reason
            refresh()
        } else {
            // This also forgets dispatched items, so re-enabling reports the still-visible items
            // again.
            clearPending()
        }
    }

    fun refresh() {
        if (released) return
        // This runs before the enabled check so that adapter swaps are followed even while
        // disabled or hidden.
        syncAdapterObserver()
        if (!enabled || recyclerView.windowVisibility != View.VISIBLE) return
        val active = mutableSetOf<String>()
        for (index in 0 until recyclerView.childCount) {
            val child = recyclerView.getChildAt(index) ?: continue
            val position = recyclerView.getChildAdapterPosition(child)
            // Rows without an adapter position, such as those being removed, are skipped.
            if (position == RecyclerView.NO_POSITION) continue
            trackRecyclers(child, child)
            for (binding in itemSource.itemsAt(position, child)) {
                if (visibleFraction(binding.view) < visibilityThreshold) continue
                active.add(binding.key.id)
                // A key that is already pending keeps its first start time, so small scrolls do
                // not restart its dwell clock.
                if (pending[binding.key.id] == null) {
                    schedulePending(binding, child)
                }
            }
        }
        // Drop pending items that are no longer visible enough
        val iterator = pending.entries.iterator()
        while (iterator.hasNext()) {
            val entry = iterator.next()
            // Dispatched entries are dropped here too, so a key that leaves view and comes back is
            // reported again.
            if (entry.key in active) continue
            cancelEntry(entry.value)
            iterator.remove()
        }
        // The keys are collected into a list first because untrackRecycler removes them from the
        // map.
        val staleRecyclers = recyclerHolders.keys.filterNot { it.isAttachedToWindow }
        staleRecyclers.forEach(::untrackRecycler)
    }

    /**
     * Called when a nested list's data or adapter changes: it cancels the undispatched timers
     * anchored to the row holding rv, then waits for rv's next layout.
     */
    fun refreshTrackedView(rv: RecyclerView) {
        if (released) return
        val holder = recyclerHolders[rv] ?: return
        cancelEntriesForView(holder.view)
        if (!enabled) return
        trackView(rv)
    }

    fun ensureLayoutListener() {
        if (released) return
        addLayoutListener()
    }

    /**
     * Both variants drop every pending entry, dispatched ones included, and post refresh directly,
     * so the queued pass is not merged through refreshPosted.
     */
    fun requestRefresh() = restartRefresh(reason = null)

    fun requestRefreshFrom(reason: String) = restartRefresh(reason)

    fun release() {
        // This makes release idempotent; afterwards every public method returns at its released
        // check.
        if (released) return
        released = true
        clearPending()
        recyclerView.removeCallbacks(refreshRunnable)
        recyclerView.removeOnScrollListener(scrollListener)
        recyclerView.removeOnLayoutChangeListener(layoutChangeListener)
        recyclerView.removeOnChildAttachStateChangeListener(attachListener)
        adapterObserver?.let { observer -> adapter?.unregisterAdapterDataObserver(observer) }
        val rootListener = layoutListener
        if (rootListener != null && recyclerView.viewTreeObserver.isAlive) {
            recyclerView.viewTreeObserver.removeOnGlobalLayoutListener(rootListener)
        }
        adapter = null
        adapterObserver = null
        layoutListener = null
        // The keys are copied because untrackRecycler mutates recyclerHolders.
        recyclerHolders.keys.toList().forEach(::untrackRecycler)
    }

    private fun syncAdapterObserver() {
        val newAdapter = recyclerView.adapter
        if (adapter === newAdapter) return
        // The old adapter is unregistered first, so after a swap from A to B, notifications from A
        // no longer reach this class.
        adapterObserver?.let { observer -> adapter?.unregisterAdapterDataObserver(observer) }
        adapter = newAdapter
        adapterObserver = null
        if (newAdapter == null) return
        val observer = object : RecyclerView.AdapterDataObserver() {
            // A full change, a removal or a move shifts positions, so all undispatched timers are
            // dropped and the next refresh waits for layout; an insert only waits, and a changed
            // range cancels just that range.
            override fun onChanged() = onLayoutStable()

            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) = ensureLayoutListener()

            override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) = onLayoutStable()

            override fun onItemRangeChanged(positionStart: Int, itemCount: Int) = updateRange(positionStart, itemCount)

            override fun onItemRangeChanged(positionStart: Int, itemCount: Int, payload: Any?) =
                updateRange(positionStart, itemCount)

            override fun onItemRangeMoved(fromPosition: Int, toPosition: Int, itemCount: Int) = onLayoutStable()
        }
        adapterObserver = observer
        newAdapter.registerAdapterDataObserver(observer)
    }

    /**
     * Dispatched entries are kept, so items already reported stay reported while still visible.
     */
    private fun clearNotDispatched() {
        val iterator = pending.entries.iterator()
        while (iterator.hasNext()) {
            val entry = iterator.next()
            if (entry.value.dispatched) continue
            cancelEntry(entry.value)
            iterator.remove()
        }
    }

    private fun cancelEntriesForView(view: View) {
        val iterator = pending.entries.iterator()
        while (iterator.hasNext()) {
            val entry = iterator.next()
            if (entry.value.anchor !== view) continue
            if (entry.value.dispatched) continue
            cancelEntry(entry.value)
            iterator.remove()
        }
    }

    private fun cancelEntry(entry: PendingItem) {
        // This only stops the timer; removing the entry from pending is left to the caller.
        entry.timeout?.let(recyclerView::removeCallbacks)
        entry.timeout = null
    }

    private fun restartRefresh(reason: String?) {
        if (released) return
        clearPending()
        reason?.let { currentReason = it }
        if (enabled) recyclerView.post { refresh() }
    }

    private fun clearPending() {
        pending.values.forEach(::cancelEntry)
        pending.clear()
    }

    private fun scheduleRefresh(reason: String? = null) {
        // The reason is updated even when a refresh is already queued, so the queued pass records
        // the latest reason.
        reason?.let { currentReason = it }
        if (released || refreshPosted) return
        refreshPosted = true
        recyclerView.post(refreshRunnable)
    }

    private fun onLayoutStable() {
        if (released) return
        clearNotDispatched()
        addLayoutListener()
    }

    // Waits for the next global layout of the main list before refreshing
    private fun addLayoutListener() {
        // At most one main-list layout listener exists at a time, and none is added while
        // disabled.
        if (!enabled) return
        if (layoutListener != null) return
        // A detached list gets no layout pass, so the fallback is a posted refresh.
        if (!recyclerView.isAttachedToWindow || !recyclerView.viewTreeObserver.isAlive) {
            scheduleRefresh()
            return
        }
        val listener = object : ViewTreeObserver.OnGlobalLayoutListener {
            // It fires once, removing itself and then scheduling a refresh, so that refresh sees
            // the settled layout.
            override fun onGlobalLayout() = removeLayoutListener(this)
        }
        layoutListener = listener
        recyclerView.viewTreeObserver.addOnGlobalLayoutListener(listener)
    }

    private fun removeLayoutListener(listener: ViewTreeObserver.OnGlobalLayoutListener) {
        layoutListener = null
        if (recyclerView.viewTreeObserver.isAlive) {
            recyclerView.viewTreeObserver.removeOnGlobalLayoutListener(listener)
        }
        scheduleRefresh()
    }

    private fun updateRange(positionStart: Int, itemCount: Int) {
        if (released) return
        cancelPendingInRange(positionStart, itemCount)
        addLayoutListener()
    }

    private fun cancelPendingInRange(positionStart: Int, itemCount: Int) {
        // For example, start 3 and count 2 give end 5, so rows at positions 3 and 4 are cancelled;
        // with a count of 0 or less, nothing is cancelled.
        if (itemCount <= 0) return
        val end = positionStart + itemCount
        val iterator = pending.entries.iterator()
        while (iterator.hasNext()) {
            val entry = iterator.next()
            if (entry.value.dispatched) continue
            val position = recyclerView.getChildAdapterPosition(entry.value.anchor)
            // Anchors with NO_POSITION no longer map to an item, so they are cancelled too.
            if (position != RecyclerView.NO_POSITION && position !in positionStart until end) continue
            cancelEntry(entry.value)
            iterator.remove()
        }
    }

    private fun schedulePending(binding: BookBinding, anchor: View) {
        // The reason is captured when the item first becomes visible, not when the dwell ends.
        val entry = PendingItem(binding.key, binding.view, anchor, SystemClock.uptimeMillis(), currentReason)
        entry.timeout = Runnable { processPendingItem(binding.key.id) }
        pending[binding.key.id] = entry
        recyclerView.postDelayed(entry.timeout!!, dwellMillis)
    }

    // Reports the item once it has stayed visible for the dwell time, otherwise drops it
    private fun processPendingItem(id: String) {
        val entry = pending[id] ?: return
        // Visibility is rechecked when the timer fires; with a threshold of 0.5, a view that is
        // 40% visible is dropped here.
        if (released || !enabled || entry.dispatched || visibleFraction(entry.view) < visibilityThreshold) {
            pending.remove(id)?.let(::cancelEntry)
            return
        }
        if ((SystemClock.uptimeMillis() - entry.startTime) < dwellMillis) return
        // The entry stays in pending as dispatched until refresh or a clear removes it.
        entry.dispatched = true
        callback.onImpression(entry.item, entry.reason)
    }

    /**
     * The walk is depth-first and stops at the first RecyclerView on each branch, and anchor stays
     * the main-list row for the whole walk.
     */
    private fun trackRecyclers(root: View, anchor: View) {
        when (root) {
            is RecyclerView -> {
                if (root !== recyclerView && !recyclerHolders.containsKey(root)) {
                    trackNestedRecycler(root, anchor)
                }
            }

            is ViewGroup -> {
                for (index in 0 until root.childCount) {
                    trackRecyclers(root.getChildAt(index), anchor)
                }
            }
        }
    }

    /**
     * The shared scroll and layout listeners are reused, but the attach listener is created per
     * list because it must rebind rv.
     */
    private fun trackNestedRecycler(rv: RecyclerView, anchor: View) {
        val listener = object : RecyclerView.OnChildAttachStateChangeListener {
            override fun onChildViewAttachedToWindow(view: View) {
                rebindAdapter(rv)
                scheduleRefresh()
            }

            override fun onChildViewDetachedFromWindow(view: View) {
                rebindAdapter(rv)
                scheduleRefresh()
            }
        }
        recyclerHolders[rv] = TrackedView(anchor, listener)
        rv.addOnScrollListener(scrollListener)
        rv.addOnLayoutChangeListener(layoutChangeListener)
        rv.addOnChildAttachStateChangeListener(listener)
        rebindAdapter(rv)
    }

    private fun untrackRecycler(rv: RecyclerView) {
        val holder = recyclerHolders.remove(rv) ?: return
        rv.removeOnScrollListener(scrollListener)
        rv.removeOnLayoutChangeListener(layoutChangeListener)
        // The per-list attach listener comes from the holder because it is not shared.
        rv.removeOnChildAttachStateChangeListener(holder.attachListener)
        val observer = holder.observer
        if (observer != null) {
            holder.adapter?.unregisterAdapterDataObserver(observer)
        }
        val listener = layoutListeners.remove(rv)
        if (listener != null && rv.viewTreeObserver.isAlive) {
            rv.viewTreeObserver.removeOnGlobalLayoutListener(listener)
        }
    }

    /**
     * This mirrors trackRecyclers, so only nested lists reached on that same walk are untracked.
     */
    private fun untrackDescendants(view: View) {
        when (view) {
            is RecyclerView -> {
                if (view !== recyclerView) {
                    untrackRecycler(view)
                }
            }

            is ViewGroup -> {
                for (index in 0 until view.childCount) {
                    untrackDescendants(view.getChildAt(index))
                }
            }
        }
    }

    /**
     * It does nothing if rv is untracked or its adapter is unchanged; otherwise it moves the
     * observer to the new adapter and refreshes the row in both cases.
     */
    private fun rebindAdapter(rv: RecyclerView) {
        val holder = recyclerHolders[rv] ?: return
        val newAdapter = rv.adapter
        if (holder.adapter === newAdapter) return
        val observer = holder.observer
        if (observer != null) {
            holder.adapter?.unregisterAdapterDataObserver(observer)
        }
        holder.adapter = newAdapter
        if (newAdapter == null) {
            holder.observer = null
            refreshTrackedView(rv)
            return
        }
        val trackedObserver = object : RecyclerView.AdapterDataObserver() {
            // Any change in a nested list can move its items, so every notification re-times that
            // row alone.
            override fun onChanged() = refreshTrackedView(rv)

            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) = refreshTrackedView(rv)

            override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) = refreshTrackedView(rv)

            override fun onItemRangeChanged(positionStart: Int, itemCount: Int) = refreshTrackedView(rv)

            override fun onItemRangeChanged(positionStart: Int, itemCount: Int, payload: Any?) =
                refreshTrackedView(rv)

            override fun onItemRangeMoved(fromPosition: Int, toPosition: Int, itemCount: Int) =
                refreshTrackedView(rv)
        }
        holder.observer = trackedObserver
        newAdapter.registerAdapterDataObserver(trackedObserver)
        refreshTrackedView(rv)
    }

    private fun trackView(rv: RecyclerView) {
        // There is one pending layout listener per nested list, with the same detached fallback as
        // addLayoutListener.
        if (layoutListeners.containsKey(rv)) return
        if (!rv.isAttachedToWindow || !rv.viewTreeObserver.isAlive) {
            scheduleRefresh()
            return
        }
        val listener = object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() = removeViewLayoutListener(rv, this)
        }
        layoutListeners[rv] = listener
        rv.viewTreeObserver.addOnGlobalLayoutListener(listener)
    }

    private fun removeViewLayoutListener(rv: RecyclerView, listener: ViewTreeObserver.OnGlobalLayoutListener) {
        layoutListeners.remove(rv)
        if (rv.viewTreeObserver.isAlive) {
            rv.viewTreeObserver.removeOnGlobalLayoutListener(listener)
        }
        scheduleRefresh()
    }

    // Share of the view's area that lies inside the visible part of the list
    private fun visibleFraction(view: View): Float {
        // isShown is false when the view or any ancestor is not visible, which gives 0.
        if (!view.isShown || view.width <= 0 || view.height <= 0) return 0f
        val viewRect = Rect()
        val parentRect = Rect()
        // Both rectangles are in screen coordinates, so the view is also clipped by the main
        // list's visible bounds.
        if (!view.getGlobalVisibleRect(viewRect) || !recyclerView.getGlobalVisibleRect(parentRect)) return 0f
        val intersection = Rect()
        if (!intersection.setIntersect(viewRect, parentRect)) return 0f
        val totalArea = view.width * view.height
        if (totalArea <= 0) return 0f
        // The area uses the full view size, so a 100x200 view with a 100x50 visible part gives
        // 5000 / 20000 = 0.25.
        return (intersection.width() * intersection.height()).toFloat() / totalArea
    }

    /**
     * view is the main-list row holding the nested list, and adapter and observer are replaced by
     * rebindAdapter.
     */
    private class TrackedView(
        val view: View,
        val attachListener: RecyclerView.OnChildAttachStateChangeListener,
        var adapter: RecyclerView.Adapter<*>? = null,
        var observer: RecyclerView.AdapterDataObserver? = null
    )

    private data class PendingItem(
        val item: BookKey,
        val view: View,
        val anchor: View,
        val startTime: Long,
        val reason: String,
        var dispatched: Boolean = false,
        var timeout: Runnable? = null
    )

    /**
     * It is invoked from the list's post queue, at most once per key per visible stretch.
     */
    interface ImpressionCallback {
        fun onImpression(key: BookKey, reason: String)
    }

    /**
     * It may return several bindings for one row; each binding's key id is what pending
     * deduplicates on.
     */
    interface ItemSource {
        fun itemsAt(position: Int, view: View): List<BookBinding>
    }
}
