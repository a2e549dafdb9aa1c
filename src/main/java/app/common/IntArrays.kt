/*
 * Wraps int arguments in an IntArray, static for Java callers.
 */
package app.common

object IntArrays {

    @JvmStatic
    fun of(vararg values: Int): IntArray = values
}
