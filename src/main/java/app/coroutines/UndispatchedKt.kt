/*
 * Runs suspending blocks directly on the calling thread instead of dispatching their first step.
 * startCoroutineUndispatched puts the completion's thread context in place around that first run,
 * and resumes the completion itself when the block finishes without suspending. The two
 * ScopeCoroutine helpers run a block as the scope's body and turn the outcome into
 * COROUTINE_SUSPENDED, a returned value or a thrown cause. The second helper spares a timeout
 * raised by this same coroutine.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.coroutines

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.probeCoroutineCreated

import kotlinx.coroutines.COMPLETING_WAITING_CHILDREN
import kotlinx.coroutines.CompletedExceptionally
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.internal.ScopeCoroutine
import kotlinx.coroutines.internal.restoreThreadContext
import kotlinx.coroutines.internal.updateThreadContext
import kotlinx.coroutines.unboxState

fun <R, T> (suspend R.() -> T).startCoroutineUndispatched(receiver: R, completion: Continuation<T>) {
    val probedCompletion = probeCoroutineCreated(completion)
    val result = try {
        val context = completion.context
        // Thread context elements of the completion are set for the synchronous run and restored
        // in the finally block, even when the block throws.
        val oldValue = updateThreadContext(context, null)
        try {
            startCoroutineUninterceptedOrReturn(receiver, probedCompletion)
        } finally {
            restoreThreadContext(context, oldValue)
        }
    } catch (e: Throwable) {
        // Trampoline completion in that case to ensure proper exception handling
        // All unhandled exceptions should go through resumeWithException
        probedCompletion.resumeWith(Result.failure(e))
        return
    }
    // A non-suspended return means the block has already finished and nothing else will resume the
    // completion, so it is resumed here with the value.
    if (result !== COROUTINE_SUSPENDED) {
        @Suppress("UNCHECKED_CAST")
        probedCompletion.resumeWith(Result.success(result as T))
    }
}

// Runs the block in place; returns COROUTINE_SUSPENDED while the coroutine has not completed yet
internal fun <T, R> ScopeCoroutine<T>.undispatchedResult(shouldThrow: R, block: suspend R.() -> T): Any? {
    val result = try {
        block.startCoroutineUninterceptedOrReturn(shouldThrow, this)
    } catch (e: Throwable) {
        CompletedExceptionally(e)
    }
    if (result === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
    val state = this.makeCompletingOnce(result)
    // The body has completed but child coroutines are still running; the final value arrives
    // later, so the caller suspends.
    if (state === COMPLETING_WAITING_CHILDREN) return COROUTINE_SUSPENDED
    if (state is CompletedExceptionally) {
        throw state.cause
    }
    return state.unboxState()
}

// Like undispatchedResult, but a timeout raised by this coroutine itself is not rethrown
internal fun <T, R> ScopeCoroutine<T>.undispatchedResultCatchingTimeout(shouldThrow: R, block: suspend R.() -> T): Any? {
    var result = try {
        block.startCoroutineUninterceptedOrReturn(shouldThrow, this)
    } catch (e: Throwable) {
        CompletedExceptionally(e)
    }
    if (result === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
    val state = this.makeCompletingOnce(result)
    if (state === COMPLETING_WAITING_CHILDREN) return COROUTINE_SUSPENDED
    if (state is CompletedExceptionally) {
        val cause = state.cause
        if (cause !is TimeoutCancellationException || cause.coroutine !== this) {
            throw cause
        }
        // The timeout is this coroutine's own. If the block itself failed, that failure is thrown;
        // otherwise the block's raw result is returned.
        if (result is CompletedExceptionally) {
            throw result.cause
        }
    } else {
        result = state.unboxState()
    }
    return result
}
