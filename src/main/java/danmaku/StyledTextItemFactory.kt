package danmaku

import com.bytedance.danmaku.render.engine.render.draw.DrawItem
import com.bytedance.danmaku.render.engine.data.DanmakuData
import com.bytedance.danmaku.render.engine.render.draw.IDrawItemFactory

/**
 * [StyledTextItem] 的绘制工厂
 */
class StyledTextItemFactory : IDrawItemFactory {
    /**
     * Paired with getDrawType(): 20002 is the id StyledTextItem's returns.
     */
    override fun generateDrawItem(): DrawItem<out DanmakuData> {
        return StyledTextItem()
    }

    override fun getDrawType(): Int = 20002
}
