/*
 * The contract a pool uses to claim a slot and to collect the continuations to resume on release.
 */
package coroutine.internal

import kotlin.coroutines.Continuation

abstract class PoolSlot<F> {
    abstract fun tryAcquire(pool: F): Boolean

    abstract fun takeContinuations(pool: F): Array<Continuation<Unit>?>
}
