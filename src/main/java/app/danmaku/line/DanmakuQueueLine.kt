package app.danmaku.line

import com.bytedance.danmaku.render.engine.render.draw.DrawItem
import com.bytedance.danmaku.render.engine.render.layer.line.BaseRenderLine
import com.bytedance.danmaku.render.engine.data.DanmakuData
import danmaku.layer.DanmakuDrawLayer
import com.bytedance.danmaku.render.engine.control.DanmakuController

/**
 * Holds at most one item at a time; addItem and typesetting clear it before anything else is stored
 * or handed to layer.
 */
class DanmakuQueueLine(controller: DanmakuController, private val layer: DanmakuDrawLayer) : BaseRenderLine(controller, layer) {
    override fun layout(width: Float, height: Float, x: Float, y: Float) {
        super.layout(width, height, x, y)
        layoutItems()
    }

    /**
     * Refuses the new item while the current head is paused or its show duration is below the bottom
     * layer's shortest show time; otherwise the head goes to layer first.
     */
    override fun addItem(time: Long, item: DrawItem<DanmakuData>): Boolean {
        val lastItem = getDrawItems().elementAtOrNull(0)
        if (lastItem != null) {
            if (lastItem.isPaused()) {
                return false
            }
            if (lastItem.getShowDuration() < getConfig().getBottom().getShowTimeMin()) {
                return false
            }
            getDrawItems().clear()
            layer.addItem(lastItem)
        }
        // Offset is half of the line width minus the item width, e.g. 60 and 40 give 10.
        item.setX((getWidth() - item.getWidth()) / 2)
        item.setY(getY())
        item.setShowTime(time)
        getDrawItems().clear()
        getDrawItems().add(item)
        return true
    }

    fun getHeadTime(): Long {
        getDrawItems().elementAtOrNull(0)?.run {
            return getShowDuration()
        }
        // An empty line reports Long.MAX_VALUE, so any occupied line compares smaller.
        return Long.MAX_VALUE
    }

    override fun typesetting(frameTime: Long, globalStatusChanged: Boolean, renderedStatusChanged: Boolean): Int {
        if (globalStatusChanged) {
            val firstItem = getDrawItems().elementAtOrNull(0)
            if (firstItem != null) {
                if (!firstItem.isPaused()) {
                    // Each global status change adds 16 to its show duration unless it is paused.
                    firstItem.setShowDuration(firstItem.getShowDuration() + 16)
                }
                if (firstItem.getShowDuration() >= getConfig().getBottom().getShowTimeMax()) {
                    layer.addItem(firstItem)
                    getDrawItems().clear()
                }
            }
        }

        if (renderedStatusChanged) {
            layoutItems()
        }
        return getDrawItems().size
    }

    private fun layoutItems() {
        getDrawItems().forEach {
            it.measure(getConfig())
            it.setY(getY())
            it.setX((getWidth() - it.getWidth()) / 2)
        }
    }

}
