package danmaku

import com.bytedance.danmaku.render.engine.render.draw.DrawItem
import com.bytedance.danmaku.render.engine.data.DanmakuData
import com.bytedance.danmaku.render.engine.render.draw.IDrawItemFactory

class BubbleCommentItemFactory : IDrawItemFactory {
    /**
     * Must stay paired with a(): both use 2009, the id BubbleCommentItem.e() returns.
     */
    override fun b(): DrawItem<out DanmakuData> = BubbleCommentItem()
    override fun a(): Int = 2009
}
