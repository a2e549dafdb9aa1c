/*
 * Returns its value on the first take only; later calls return null.
 */
package adapter

class OneShot<T>(private val value: T) {
    private var consumed = false

    @Synchronized
    fun take(): T? {
        return if (consumed) {
            null
        } else {
            consumed = true
            value
        }
    }
}
