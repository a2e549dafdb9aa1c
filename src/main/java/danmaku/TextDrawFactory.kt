package danmaku

import com.bytedance.danmaku.render.engine.render.draw.DrawItem

/**
 * Creates TextDrawItem for type 2006, matching TextStyleData and its draw item.
 */
class TextDrawFactory : s4.a_2 {
    override fun b(): DrawItem<out p4.a_2> {
        return TextDrawItem()
    }

    override fun a(): Int {
        return 2006
    }

}
