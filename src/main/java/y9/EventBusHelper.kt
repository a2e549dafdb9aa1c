package y9

import java.util.WeakHashMap

/**
 * The screens registered for app events. A subscriber is held weakly, so registering never keeps
 * a finished screen alive.
 */
object EventBusHelper {
    private val subscribers = WeakHashMap<Any, Boolean>()

    @JvmStatic
    fun register(subscriber: Any) {
        synchronized(subscribers) {
            subscribers[subscriber] = true
        }
    }

    @JvmStatic
    fun unregister(subscriber: Any) {
        synchronized(subscribers) {
            subscribers.remove(subscriber)
        }
    }
}
