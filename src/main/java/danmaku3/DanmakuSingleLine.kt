/*
 * Keeps at most one danmaku item on a render line, centered horizontally at the line's y. addItem
 * replaces the current item only if it is not paused and has shown for at least the top config's
 * minimum time, then passes the old item to mLayer.addItem. typesetting adds 16 to the shown
 * duration on each update and hands the item to the layer once it reaches the maximum.
 */
package danmaku3

import com.bytedance.danmaku.render.engine.render.draw.DrawItem
import com.bytedance.danmaku.render.engine.render.layer.line.BaseRenderLine
import com.bytedance.danmaku.render.engine.data.DanmakuData
import danmaku.layer.DanmakuDrawLayer
import com.bytedance.danmaku.render.engine.control.DanmakuController

class DanmakuSingleLine(controller: DanmakuController, private val mLayer: DanmakuDrawLayer) :
    BaseRenderLine(controller, mLayer) {
    private fun layoutItems() {
        getDrawItems().forEach {
            it.measure(getConfig())
            it.setY(getY())
            // Example: line width 60 and item width 20 give 20.
            it.setX((getWidth() - it.getWidth()) / 2)
        }
    }

    override fun layout(width: Float, height: Float, x: Float, y: Float) {
        super.layout(width, height, x, y)
        // layoutItems runs after super.layout so it sees what super.layout set.
        layoutItems()
    }

    // 尝试添加一个item，
    // 返回值标识是否添加成功，
    // 如果最后一个item就绪的时间没有超过弹幕开始时间，则不添加item
    override fun addItem(
        time: Long,
        item: DrawItem<DanmakuData>,
    ): Boolean {
        // Only the first item is checked, and a paused current item blocks any replacement.
        getDrawItems().ifEmpty { null }?.get(0)?.let {
            if (it.isPaused()) {
                return false
            }
            // 检查是否达到了阻塞窗口条件
            // 如果前一个弹幕就绪的时间窗口没有进入到弹幕开始出现的时机，则不允许添加弹幕。
            // 这是由于每行弹幕最多允许一个弹幕在存在的情况的原因。
            if (it.getShowDuration() < getConfig().getTop().getShowTimeMin()) {
                return false
            }
            // 移除上一个弹幕
            getDrawItems().clear()
            mLayer.addItem(it)
        }

        item.setX((getWidth() - item.getWidth()) / 2)
        item.setY(getY())
        item.setShowTime(time)
        // Clearing again also covers the empty case, so after a true return the line holds only the
        // new item.
        getDrawItems().clear()
        getDrawItems().add(item)
        return true
    }

    fun getFirstItemTime(): Long {
        // Returns the current item's shown duration, or Long.MAX_VALUE when the line is empty.
        return getDrawItems().ifEmpty { null }?.get(0)?.getShowDuration() ?: Long.MAX_VALUE
    }

    /**
     * Returns how many items are left on the line, 0 or 1. With shouldUpdate set and an empty
     * line, it returns 0 at once and skips layout.
     */
    override fun typesetting(time: Long, shouldUpdate: Boolean, shouldLayout: Boolean): Int {
        if (shouldUpdate) {
            getDrawItems().ifEmpty { null }?.get(0)?.let {
                if (!it.isPaused()) {
                    // Each update adds a fixed 16, so 100 updates give 1600.
                    it.setShowDuration(it.getShowDuration() + 16)
                }
                // 如果最后一次更新的时间已经超出弹幕动画的总时长，则移除这个弹幕
                if (it.getShowDuration() >= getConfig().getTop().getShowTimeMax()) {
                    mLayer.addItem(it)
                    getDrawItems().clear()
                }
            } ?: return 0
        }

        if (shouldLayout) {
            layoutItems()
        }
        return getDrawItems().size
    }
}
