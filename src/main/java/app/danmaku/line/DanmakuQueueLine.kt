package app.danmaku.line

import com.bytedance.danmaku.render.engine.render.draw.DrawItem
import com.bytedance.danmaku.render.engine.render.layer.line.BaseRenderLine
import com.bytedance.danmaku.render.engine.data.DanmakuData
import danmaku.layer.DanmakuDrawLayer
import com.bytedance.danmaku.render.engine.control.DanmakuController

/**
 * Holds at most one item at a time; m and p clear it before anything else is stored or handed to
 * layer.
 */
class DanmakuQueueLine(controller: DanmakuController, private val layer: DanmakuDrawLayer) : BaseRenderLine(controller, layer) {
    override fun k(top: Float, middle: Float, bottom: Float, height: Float) {
        super.k(top, middle, bottom, height)
        layoutItems()
    }

    /**
     * Refuses the new item while the current head has o() true or its j() is below e().c().h();
     * otherwise the head goes to layer first.
     */
    override fun m(lastDurationLeft: Long, item: DrawItem<DanmakuData>): Boolean {
        val lastItem = f().elementAtOrNull(0)
        if (lastItem != null) {
            if (lastItem.o()) {
                return false
            }
            if (lastItem.j() < e().c().h()) {
                return false
            }
            f().clear()
            layer.addItem(lastItem)
        }
        // Offset is half of h() minus l(), e.g. h() 60 and l() 40 give 10.
        item.C((h() - item.l()) / 2)
        item.D(i())
        item.A(lastDurationLeft)
        f().clear()
        f().add(item)
        return true
    }

    fun getHeadTime(): Long {
        f().elementAtOrNull(0)?.run {
            return j()
        }
        // An empty line reports Long.MAX_VALUE, so any occupied line compares smaller.
        return Long.MAX_VALUE
    }

    override fun p(frameTime: Long, globalStatusChanged: Boolean, renderedStatusChanged: Boolean): Int {
        if (globalStatusChanged) {
            val firstItem = f().elementAtOrNull(0)
            if (firstItem != null) {
                if (!firstItem.o()) {
                    // Each global status change adds 16 to j() unless o() is true.
                    firstItem.z(firstItem.j() + 16)
                }
                if (firstItem.j() >= e().c().g()) {
                    layer.addItem(firstItem)
                    f().clear()
                }
            }
        }

        if (renderedStatusChanged) {
            layoutItems()
        }
        return f().size
    }

    private fun layoutItems() {
        f().forEach {
            it.p(e())
            it.D(i())
            it.C((h() - it.l()) / 2)
        }
    }

}
