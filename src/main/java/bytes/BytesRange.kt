/*
 * A pair of integer bounds with a containment test and value equality. The factories build a range
 * open at the top, with Int.MAX_VALUE as its end, or a range starting at 0.
 */
package bytes

import checks.Checks
import java.util.regex.Pattern

class BytesRange(val start: Int, val end: Int) {
    /**
     * Both ends are inclusive, and null is never contained. For example, 0..100 contains 10..50,
     * but not 10..200. Works with the in operator.
     */
    operator fun contains(other: BytesRange?): Boolean {
        return other != null && start <= other.start && other.end <= end
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false

        other as BytesRange
        if (start != other.start) return false
        return end == other.end
    }

    /**
     * Agrees with equals; for example, start 2 and end 5 give 31 * 2 + 5 = 67.
     */
    override fun hashCode(): Int {
        var result = start
        result = 31 * result + end
        return result
    }

    override fun toString(): String {
        return String.format(null, "", formatBound(start), formatBound(end))
    }

    companion object {
        private val emptyPattern: Pattern by lazy { Pattern.compile("") }

        @JvmStatic
        fun from(start: Int): BytesRange {
            // Rejects negative starts; the Int.MAX_VALUE end marks no upper bound.
            Checks.checkArgument(start >= 0)
            return BytesRange(start, Int.MAX_VALUE)
        }

        @JvmStatic
        fun upTo(end: Int): BytesRange {
            // The end must be positive, so an empty 0..0 range cannot be built here.
            Checks.checkArgument(end > 0)
            return BytesRange(0, end)
        }

        private fun formatBound(bound: Int): String {
            return if (bound == Int.MAX_VALUE) "" else bound.toString()
        }
    }
}
