/*
 * Wraps Kotlin's lazy with a chosen thread-safety mode; @JvmStatic lets Java call it statically.
 */
package app.lazy

/** Makes lazy values. */
object LazyFactory {

    @JvmStatic
    fun <T> create(mode: LazyMode, initializer: () -> T): LazyValue<T> = lazy(mode, initializer)
}
