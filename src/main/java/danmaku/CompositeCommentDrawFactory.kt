package danmaku

import com.bytedance.danmaku.render.engine.render.draw.DrawItem
import com.bytedance.danmaku.render.engine.data.DanmakuData
import com.bytedance.danmaku.render.engine.render.draw.IDrawItemFactory

/**
 * Creates CompositeCommentDrawItem for type 2008, matching CompositeCommentData and its draw item.
 */
class CompositeCommentDrawFactory : IDrawItemFactory {
    override fun b(): DrawItem<out DanmakuData> {
        return CompositeCommentDrawItem()
    }

    override fun a(): Int {
        return 2008
    }

}
