/*
 * Starts a suspending receiver block, or resumes a Unit continuation, through its interceptor in
 * cancellable mode. Any exception thrown while starting is first delivered as a failed resume to
 * the completion or caller continuation, and then rethrown.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(InternalCoroutinesApi::class)

package app.coroutines

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted
import kotlin.coroutines.intrinsics.intercepted

import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.internal.resumeCancellableWith

// Reports the failure to the continuation, then rethrows it
private fun cancelCoroutine(c: Continuation<*>, e: Throwable) {
    c.resumeWith(Result.failure(e))
    throw e
}

fun <R, T> (suspend R.() -> T).startCoroutineCancellable(receiver: R, completion: Continuation<T>, onCancellation: ((cause: Throwable) -> Unit)? = null) {
    try {
        // createCoroutineUnintercepted builds the coroutine without running it, and intercepted()
        // hands its first step to the context's interceptor.
        createCoroutineUnintercepted(receiver, completion).intercepted().resumeCancellableWith(Result.success(Unit), onCancellation)
    } catch (t: Throwable) {
        cancelCoroutine(completion, t)
    }
}

fun Continuation<Unit>.resumeUnitCancellable(caller: Continuation<*>) {
    try {
        intercepted().resumeCancellableWith(Result.success(Unit))
    } catch (t: Throwable) {
        cancelCoroutine(caller, t)
    }
}
