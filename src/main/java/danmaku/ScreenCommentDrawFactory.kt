package danmaku

import com.bytedance.danmaku.render.engine.render.draw.DrawItem

/**
 * Creates ScreenCommentDrawItem for type 2003, the same id its data and draw item report.
 */
class ScreenCommentDrawFactory : s4.a_2 {
    override fun b(): DrawItem<out p4.a_2> {
        return ScreenCommentDrawItem()
    }

    override fun a(): Int {
        return 2003
    }

}
