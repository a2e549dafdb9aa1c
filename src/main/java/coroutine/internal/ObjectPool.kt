/*
 * A lock-guarded, growable pool of PoolSlot instances that subclasses claim and give back. acquire
 * creates the array lazily with two entries and doubles it once size reaches capacity. It then
 * scans round-robin from where the last scan stopped, creating missing slots, until one slot's
 * tryAcquire accepts this pool. release decrements size under the lock and collects the slot's
 * continuations. It resets the scan start when the pool empties.
 */
package coroutine.internal

import kotlin.coroutines.resume

abstract class ObjectPool<S : PoolSlot<*>> {
    protected var slots: Array<S?>? = null
        private set
    protected var size = 0
        private set
    private var index = 0

    @Suppress("UNCHECKED_CAST")
    protected fun acquire(): S = synchronized(this) {
        val current = slots
        val slotArray: Array<S?> = when {
            current == null -> createArray(2).also { slots = it }
            size >= current.size -> current.copyOf(2 * current.size).also { slots = it }
            else -> current
        }
        // Scan round-robin from the last position until a slot can be taken
        var i = index
        var slot: S
        do {
            slot = slotArray[i] ?: createInstance().also { slotArray[i] = it }
            i++
            if (i >= slotArray.size) i = 0
        } while (!(slot as PoolSlot<Any>).tryAcquire(this))
        index = i
        size++
        slot
    }

    @Suppress("UNCHECKED_CAST")
    protected fun release(slot: S) {
        val continuations = synchronized(this) {
            size--
            if (size == 0) index = 0
            (slot as PoolSlot<Any>).takeContinuations(this)
        }
        // Continuations are resumed after the synchronized block ends, so resumed code never runs
        // while holding the pool's lock.
        continuations.forEach {
            it?.resume(Unit)
        }
    }

    protected abstract fun createInstance(): S

    protected abstract fun createArray(i: Int): Array<S?>
}
