/*
 * A context that carries a cause and delegates every CoroutineContext member to the wrapped
 * context.
 */
package coroutine.internal

import kotlin.coroutines.CoroutineContext

internal class ExceptionContext(
    @JvmField val cause: Throwable,
    private val context: CoroutineContext
) : CoroutineContext by context
