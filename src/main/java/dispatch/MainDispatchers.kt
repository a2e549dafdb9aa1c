/*
 * Builds the handlers behind a main-thread coroutine dispatcher. Async handlers post messages that
 * are not held back by sync barriers. Creating one uses reflection, so on some devices it can fail
 * or fall back.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package dispatch

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer
import kotlinx.coroutines.android.HandlerContext
import kotlinx.coroutines.android.HandlerDispatcher

@JvmField
val mainDispatcher: HandlerDispatcher? = runCatching {
    HandlerContext(createHandler(Looper.getMainLooper(), true))
}.getOrNull()

@Volatile
private var choreographer: Choreographer? = null

// Async handlers use Handler.createAsync on API 28+, otherwise the hidden async constructor if it exists.
internal fun createHandler(looper: Looper, async: Boolean): Handler {
    if (!async) return Handler(looper)

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
        // A static method called through reflection, so invoke gets a null receiver.
        return Handler::class.java.getDeclaredMethod("createAsync", Looper::class.java)
                .invoke(null, looper) as Handler
    }
    return try {
        // Looks up the constructor taking a Looper, a Callback and a primitive boolean. The null
        // callback and true ask for an async handler.
        Handler::class.java.getDeclaredConstructor(
                Looper::class.java, Handler.Callback::class.java,
                Boolean::class.javaPrimitiveType)
                .newInstance(looper, null, true)
    } catch (e: NoSuchMethodException) {
        // Only a missing constructor is caught. Here the handler is synchronous, so async is
        // quietly lost.
        Handler(looper)
    }

}
