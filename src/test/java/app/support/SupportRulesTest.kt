/*
 * Checks small rules that need no Android: TaskQueue's order, cancellation and resumption,
 * distinctList's first-occurrence order, the share-config comparator and type filter, and
 * Priority.max. Each test builds its own values, so no state is shared between tests.
 */
package app.support

import app.history.ShareSortComparator
import app.history.TenTypePredicate
import bytes.Priority
import cc.pelrimex.tool.model.bean.ShareMiniProgramConfigBean
import org.junit.Assert.assertEquals
import org.junit.Test

class SupportRulesTest {

    @Test
    fun taskQueueRunsInOrderStopsOnceCancelledAndRunsWhatComesLater() {
        val queue = TaskQueue()
        val ran = mutableListOf<Int>()
        // A task enqueued from inside a running task runs right after it, before the outer enqueue
        // returns to the test.
        queue.enqueue { ran += 1; queue.enqueue { ran += 2 } }
        assertEquals(listOf(1, 2), ran)
        // cancel() runs after 4 is queued, so 4 does not run now. By the next assertions, 4 still
        // runs first once a later task is enqueued.
        queue.enqueue { ran += 3; queue.enqueue { ran += 4 }; queue.cancel() }
        assertEquals(listOf(1, 2, 3), ran)
        queue.enqueue { ran += 5 }
        queue.enqueue { ran += 6 }
        assertEquals(listOf(1, 2, 3, 4, 5, 6), ran)
    }

    @Test
    fun distinctListKeepsTheFirstOfEachInOrder() {
        // 3, 1, 3, 2, 1 keeps first occurrences in order: 3, 1, 2.
        assertEquals(listOf(3, 1, 2), listOf(3, 1, 3, 2, 1).distinctList())
    }

    @Test
    fun shareConfigsSortWithoutSortLastAndOnlyTypeTenPasses() {
        val none = ShareMiniProgramConfigBean(name = "none", sort = null, type = 10)
        val two = ShareMiniProgramConfigBean(name = "two", sort = 2, type = 3)
        val one = ShareMiniProgramConfigBean(name = "one", sort = 1, type = 10)
        // Ascending by sort with null last: one (1), two (2), none (null).
        val sorted = listOf(none, two, one).sortedWith(ShareSortComparator())
        assertEquals(listOf("one", "two", "none"), sorted.map { it.name })
        // The filter keeps the two type-10 configs and their sorted order.
        assertEquals(listOf("one", "none"), sorted.filter(TenTypePredicate).map { it.name })
    }

    @Test
    fun priorityMaxTakesTheHigher() {
        assertEquals(Priority.HIGH, Priority.max(Priority.LOW, Priority.HIGH))
        assertEquals(Priority.MEDIUM, Priority.max(Priority.MEDIUM, Priority.LOW))
    }
}
