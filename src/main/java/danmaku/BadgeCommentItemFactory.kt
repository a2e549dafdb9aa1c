package danmaku

import com.bytedance.danmaku.render.engine.render.draw.DrawItem

class BadgeCommentItemFactory : s4.a_2 {
    /**
     * Paired with a(): both use TYPE_BADGE, which BadgeCommentItem.e() also returns.
     */
    override fun b(): DrawItem<out p4.a_2> {
        return BadgeCommentItem()
    }

    override fun a(): Int {
        return BadgeCommentData.TYPE_BADGE
    }
}
