/*
 * Creates a new ScreenCommentDrawItem for each engine request; draw type 2003 matches
 * ScreenCommentData, so that data is drawn by this item.
 */
package danmaku

import com.bytedance.danmaku.render.engine.render.draw.DrawItem
import com.bytedance.danmaku.render.engine.data.DanmakuData
import com.bytedance.danmaku.render.engine.render.draw.IDrawItemFactory

class ScreenCommentDrawFactory : IDrawItemFactory {
    override fun generateDrawItem(): DrawItem<out DanmakuData> {
        return ScreenCommentDrawItem()
    }

    override fun getDrawType(): Int {
        return 2003
    }

}
