/*
 * Returns the smallest of a and the other floats, via Math.min.
 */
package comparisons

fun minOf(a: Float, vararg other: Float): Float {
    var min = a
    for (it in other) {
        min = Math.min(min, it)
    }
    return min
}
