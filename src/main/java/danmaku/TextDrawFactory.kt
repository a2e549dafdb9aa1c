/*
 * Creates a new TextDrawItem for each engine request; draw type 2006 matches TextStyleData, so
 * that data is drawn here.
 */
package danmaku

import com.bytedance.danmaku.render.engine.render.draw.DrawItem
import com.bytedance.danmaku.render.engine.data.DanmakuData
import com.bytedance.danmaku.render.engine.render.draw.IDrawItemFactory

class TextDrawFactory : IDrawItemFactory {
    override fun generateDrawItem(): DrawItem<out DanmakuData> {
        return TextDrawItem()
    }

    override fun getDrawType(): Int {
        return 2006
    }

}
