package danmaku

import com.bytedance.danmaku.render.engine.render.draw.DrawItem

/**
 * Creates CompositeCommentDrawItem for type 2008, matching CompositeCommentData and its draw item.
 */
class CompositeCommentDrawFactory : s4.a_2 {
    override fun b(): DrawItem<out p4.a_2> {
        return CompositeCommentDrawItem()
    }

    override fun a(): Int {
        return 2008
    }

}
