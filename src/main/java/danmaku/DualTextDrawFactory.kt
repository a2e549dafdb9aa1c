/*
 * Creates a new DualTextDrawItem for each engine request; draw type 2007 matches DualTextData, so
 * that data is drawn by this item.
 */
package danmaku

import com.bytedance.danmaku.render.engine.render.draw.DrawItem
import com.bytedance.danmaku.render.engine.data.DanmakuData
import com.bytedance.danmaku.render.engine.render.draw.IDrawItemFactory

class DualTextDrawFactory : IDrawItemFactory {
    override fun generateDrawItem(): DrawItem<out DanmakuData> {
        return DualTextDrawItem()
    }

    override fun getDrawType(): Int {
        return 2007
    }

}
