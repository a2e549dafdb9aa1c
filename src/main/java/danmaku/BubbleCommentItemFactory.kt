package danmaku

import com.bytedance.danmaku.render.engine.render.draw.DrawItem
import com.bytedance.danmaku.render.engine.data.DanmakuData
import com.bytedance.danmaku.render.engine.render.draw.IDrawItemFactory

class BubbleCommentItemFactory : IDrawItemFactory {
    /**
     * Must stay paired with getDrawType(): both use 2009, the id BubbleCommentItem's returns.
     */
    override fun generateDrawItem(): DrawItem<out DanmakuData> = BubbleCommentItem()
    override fun getDrawType(): Int = 2009
}
