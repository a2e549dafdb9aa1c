/*
 * Mutable danmaku event whose fields clear() resets so a pool can reuse it.
 */
package eventpool

import com.bytedance.danmaku.render.engine.data.DanmakuData

class Event(
    var eventType: Int,
    var target: DanmakuData?,
    var payload: Any?
) {
    fun clear() {
        eventType = 0
        target = null
        payload = null
    }
}
