package danmaku

import com.bytedance.danmaku.render.engine.render.draw.DrawItem

/**
 * Creates DualTextDrawItem for type 2007, matching DualTextData and its draw item.
 */
class DualTextDrawFactory : s4.a_2 {
    override fun b(): DrawItem<out p4.a_2> {
        return DualTextDrawItem()
    }

    override fun a(): Int {
        return 2007
    }

}
