/*
 * An app-wide scope that launches coroutines on the main dispatcher unless the context overrides
 * it. The SupervisorJob means a failing child cancels neither its siblings nor the scope. Callers
 * cancel work through the returned Job.
 */
package app.runtime

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * 顶级协程作用域
 */
object CoroutineLauncher {
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    fun launch(
        context: CoroutineContext = EmptyCoroutineContext,
        start: CoroutineStart = CoroutineStart.DEFAULT,
        block: suspend CoroutineScope.() -> Unit
    ): Job {
        return scope.launch(context, start, block)
    }
}
