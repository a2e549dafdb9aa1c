/*
 * Supplies BadgeCommentItem instances to the danmaku engine. It reports TYPE_BADGE, the same draw
 * type BadgeCommentData returns, which pairs that data with this item.
 */
package danmaku

import com.bytedance.danmaku.render.engine.render.draw.DrawItem
import com.bytedance.danmaku.render.engine.data.DanmakuData
import com.bytedance.danmaku.render.engine.render.draw.IDrawItemFactory

class BadgeCommentItemFactory : IDrawItemFactory {
    /**
     * Paired with getDrawType(): both use TYPE_BADGE, which BadgeCommentItem also returns.
     */
    override fun generateDrawItem(): DrawItem<out DanmakuData> {
        return BadgeCommentItem()
    }

    override fun getDrawType(): Int {
        return BadgeCommentData.TYPE_BADGE
    }
}
