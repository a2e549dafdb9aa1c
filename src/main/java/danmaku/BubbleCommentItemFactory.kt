package danmaku

import com.bytedance.danmaku.render.engine.render.draw.DrawItem

class BubbleCommentItemFactory : s4.a_2 {
    /**
     * Must stay paired with a(): both use 2009, the id BubbleCommentItem.e() returns.
     */
    override fun b(): DrawItem<out p4.a_2> = BubbleCommentItem()
    override fun a(): Int = 2009
}
