/*
 * Returns the list's elements without repeats, keeping each first occurrence in order.
 */
package app.support

public inline fun <T> List<T>.distinctList(): List<T> {
    val seen = LinkedHashSet<T>()
    val result = ArrayList<T>()
    for (item in this) {
        if (seen.add(item)) {
            result.add(item)
        }
    }
    return result
}
