/*
 * Supplies one danmaku draw item, possibly null, together with its integer z-order.
 */
package danmaku2

import com.bytedance.danmaku.render.engine.render.draw.DrawItem
import com.bytedance.danmaku.render.engine.data.DanmakuData

/**
 * DanmakuData -> DrawItem
 */
interface DrawItemSource {

    fun zOrder(): Int

    fun drawItem(): DrawItem<out DanmakuData>?

}
