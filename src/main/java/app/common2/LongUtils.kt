/*
 * Holds two small Long helpers: an equality check that rejects zero, and an increment that never
 * goes below 1 or overflows.
 */
package app.common2

object LongUtils {
    /**
     * Zero never counts as a match, so (0, 0) gives false while (7, 7) gives true.
     */
    fun isEqualNonZero(first: Long, second: Long): Boolean {
        return first != 0L && first == second
    }

    /**
     * Values of zero or less restart at 1, and Long.MAX_VALUE also gives 1 instead of wrapping to
     * a negative number; for example 5 gives 6.
     */
    fun safeIncrement(value: Long): Long {
        return if (value <= 0L || value == Long.MAX_VALUE) {
            1L
        } else {
            value + 1L
        }
    }
}
