/*
 * Creates a new CompositeCommentDrawItem each time the danmaku engine asks for one; its draw type
 * 2008 matches CompositeCommentData, which pairs that data with this item.
 */
package danmaku

import com.bytedance.danmaku.render.engine.render.draw.DrawItem
import com.bytedance.danmaku.render.engine.data.DanmakuData
import com.bytedance.danmaku.render.engine.render.draw.IDrawItemFactory

class CompositeCommentDrawFactory : IDrawItemFactory {
    override fun generateDrawItem(): DrawItem<out DanmakuData> {
        return CompositeCommentDrawItem()
    }

    override fun getDrawType(): Int {
        return 2008
    }

}
