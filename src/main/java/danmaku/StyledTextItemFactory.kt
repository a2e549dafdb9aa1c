package danmaku

import com.bytedance.danmaku.render.engine.render.draw.DrawItem
import com.bytedance.danmaku.render.engine.data.DanmakuData
import com.bytedance.danmaku.render.engine.render.draw.IDrawItemFactory

/**
 * [StyledTextItem] 的绘制工厂
 */
class StyledTextItemFactory : IDrawItemFactory {
    /**
     * Paired with a(): 20002 is the id StyledTextItem.e() returns.
     */
    override fun b(): DrawItem<out DanmakuData> {
        return StyledTextItem()
    }

    override fun a(): Int = 20002
}
