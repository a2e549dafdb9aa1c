package danmaku

import com.bytedance.danmaku.render.engine.render.draw.DrawItem

/**
 * [StyledTextItem] 的绘制工厂
 */
class StyledTextItemFactory : s4.a_2 {
    /**
     * Paired with a(): 20002 is the id StyledTextItem.e() returns.
     */
    override fun b(): DrawItem<out p4.a_2> {
        return StyledTextItem()
    }

    override fun a(): Int = 20002
}
