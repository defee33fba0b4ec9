// Stand-in for Kotlin's List.firstOrNull() under its R8 name (A5.H in the shipped app).
package A5

fun <T> List<T>.H(): T? = firstOrNull()
