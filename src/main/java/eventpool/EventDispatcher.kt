/*
 * Keeps listeners in insertion order and forwards each dispatched index to every one of them.
 */
package eventpool

abstract class EventDispatcher {
    private val listeners = mutableListOf<IndexListener>()

    fun addListener(listener: IndexListener) {
        listeners.add(listener)
    }

    fun dispatchIndex(index: Int) {
        listeners.forEach { it.onValueChanged(index) }
    }
}
