/*
 * Reports each card of a RecyclerView once through the callback, after it has stayed visible long
 * enough. Scroll and layout-change listeners call flush, which measures every card the CardSource
 * gives for the attached children. For each newly visible card, flush posts a delayed check, and
 * the check measures the card again before reporting it. pending holds the posted checks and
 * reported holds the keys already sent; both are keyed by the card's isbn. Nothing runs until
 * setEnabled(true), and release detaches the listeners added in init.
 */
package app.books

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

// Page exposure of the home list's cards: a card is reported once, after it has stayed
// visible (at least visibilityThreshold of its area) for dwellMillis
class PageExposureHelper(
    private val recyclerView: RecyclerView,
    private val cardSource: CardSource,
    private val callback: ExposureCallback,
    private val visibilityThreshold: Float,
    private val dwellMillis: Long
) {
    /**
     * Keyed by isbn, so two cards with the same isbn share one timer and produce one report.
     */
    private val pending = mutableMapOf<String, Runnable>()
    private val reported = mutableSetOf<String>()
    private var enabled = false

    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(rv: RecyclerView, dx: Int, dy: Int) = flush()
    }

    private val layoutListener = View.OnLayoutChangeListener { _, _, _, _, _, _, _, _, _ -> flush() }

    init {
        recyclerView.addOnScrollListener(scrollListener)
        recyclerView.addOnLayoutChangeListener(layoutListener)
    }

    // New data is coming: its cards may be reported again
    fun prepare() {
        pause()
        reported.clear()
    }

    fun setEnabled(value: Boolean) {
        enabled = value
        if (value) flush() else pause()
    }

    // Stops the cards that are waiting for their dwell time
    fun pause() {
        // reported is left intact, so cards already sent stay sent until prepare clears it.
        pending.values.forEach(recyclerView::removeCallbacks)
        pending.clear()
    }

    // Checks the visible cards now
    fun flush() {
        if (!enabled) return
        val visible = mutableSetOf<String>()
        for (index in 0 until recyclerView.childCount) {
            val child = recyclerView.getChildAt(index)
            val position = recyclerView.getChildAdapterPosition(child)
            // Children that are being added or removed have no adapter position and are skipped.
            if (position == RecyclerView.NO_POSITION) continue
            for (card in cardSource.cardsAt(position, child)) {
                val key = card.info.isbn
                if (key in reported || visibleFraction(card.view) < visibilityThreshold) continue
                visible.add(key)
                if (key !in pending) schedule(card)
            }
        }
        // A waiting card that scrolled out or fell below the threshold loses its timer. If it
        // comes back, its dwell starts over with a new shownAt.
        val gone = pending.keys.filterNot { it in visible }
        gone.forEach { recyclerView.removeCallbacks(pending.remove(it)) }
    }

    fun release() {
        enabled = false
        pause()
        recyclerView.removeOnScrollListener(scrollListener)
        recyclerView.removeOnLayoutChangeListener(layoutListener)
    }

    private fun schedule(card: BookCard) {
        val key = card.info.isbn
        // shownAt is when the card first passed the threshold in this run, not when the report
        // fires.
        val shownAt = System.currentTimeMillis()
        val check = Runnable {
            // The key is removed first, so a check that finds the card under the threshold lets a
            // later flush schedule it again.
            pending.remove(key)
            val fraction = visibleFraction(card.view)
            if (enabled && fraction >= visibilityThreshold) {
                reported.add(key)
                callback.onExposure(BookRecord(card.info, shownAt, fraction))
            }
        }
        pending[key] = check
        recyclerView.postDelayed(check, dwellMillis)
    }

    // Share of the view's area that lies inside the visible part of the list
    private fun visibleFraction(view: View): Float {
        // Hidden or unmeasured views count as 0, so they never pass a positive threshold.
        if (!view.isShown || view.width <= 0 || view.height <= 0) return 0f
        val viewRect = Rect()
        val listRect = Rect()
        if (!view.getGlobalVisibleRect(viewRect) || !recyclerView.getGlobalVisibleRect(listRect)) return 0f
        if (!viewRect.intersect(listRect)) return 0f
        // For example, a 200x100 view whose clipped rect is 200x40 gives 8000 / 20000 = 0.4.
        return viewRect.width() * viewRect.height() / (view.width * view.height).toFloat()
    }

    interface CardSource {
        fun cardsAt(position: Int, view: View): List<BookCard>
    }

    interface ExposureCallback {
        fun onExposure(record: BookRecord)
    }
}
