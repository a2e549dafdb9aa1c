/*
 * Reuses Event objects: obtain takes a pooled instance or builds one, and recycle clears an event
 * and returns it to a 20-slot pool.
 */
package eventpool

import androidx.core.util.Pools
import com.bytedance.danmaku.render.engine.data.DanmakuData

object EventPool {
    private val pool = Pools.SimplePool<Event>(20)

    fun obtain(eventType: Int, target: DanmakuData? = null, payload: Any? = null): Event {
        val instance = pool.acquire()
        return if (instance != null) {
            instance.apply {
                this.eventType = eventType
                this.target = target
                this.payload = payload
            }
        } else {
            Event(eventType, target, payload)
        }
    }

    fun recycle(event: Event) {
        event.clear()
        try {
            // Releasing an event that is already pooled throws and is ignored; when the pool is
            // full, the event is simply dropped.
            pool.release(event)
        } catch (e: IllegalStateException) {
            // 已在池中，忽略
        }
    }
}
