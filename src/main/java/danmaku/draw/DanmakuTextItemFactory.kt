/*
 * Gives the renderer a new DanmakuTextItem on each drawItem() call, registered under the draw type
 * this factory reports through zOrder().
 */
package danmaku.draw

import com.bytedance.danmaku.render.engine.render.draw.DrawItem
import danmaku2.DrawItemSource
import com.bytedance.danmaku.render.engine.data.DanmakuData

class DanmakuTextItemFactory: DrawItemSource {
    override fun drawItem(): DrawItem<out DanmakuData> {
        return DanmakuTextItem()
    }

    /**
     * Same 1001 as DanmakuTextItem.getDrawType() and DanmakuTextData's type.
     */
    override fun zOrder(): Int {
        return 1001
    }
}
