package app.books

import androidx.recyclerview.widget.RecyclerView

// Impression tracking of the home list's items (Throttle does the work)
class RecyclerImpressionTracker(
    recyclerView: RecyclerView,
    itemSource: Throttle.ItemSource,
    callback: Throttle.ImpressionCallback,
    visibilityThreshold: Float,
    dwellMillis: Long
) : Throttle(recyclerView, itemSource, callback, visibilityThreshold, dwellMillis) {

    // Checks the visible items now
    fun flush() = refresh()
}
