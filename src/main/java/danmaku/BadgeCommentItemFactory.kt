package danmaku

import com.bytedance.danmaku.render.engine.render.draw.DrawItem
import com.bytedance.danmaku.render.engine.data.DanmakuData
import com.bytedance.danmaku.render.engine.render.draw.IDrawItemFactory

class BadgeCommentItemFactory : IDrawItemFactory {
    /**
     * Paired with a(): both use TYPE_BADGE, which BadgeCommentItem.e() also returns.
     */
    override fun b(): DrawItem<out DanmakuData> {
        return BadgeCommentItem()
    }

    override fun a(): Int {
        return BadgeCommentData.TYPE_BADGE
    }
}
