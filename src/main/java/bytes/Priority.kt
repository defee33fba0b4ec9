/*
 * Three priority levels ordered by declaration, from LOW to HIGH.
 */
package bytes

enum class Priority {
    LOW,
    MEDIUM,
    HIGH
    ;

    companion object {
        @JvmStatic
        fun max(
            priority1: Priority,
            priority2: Priority,
        ): Priority {
            // On a tie, priority2 is returned.
            return if (priority1.ordinal > priority2.ordinal) priority1 else priority2
        }
    }
}
