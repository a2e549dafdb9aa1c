package danmaku3

import com.bytedance.danmaku.render.engine.render.draw.DrawItem
import com.bytedance.danmaku.render.engine.render.layer.line.BaseRenderLine
import com.bytedance.danmaku.render.engine.data.DanmakuData
import danmaku.layer.DanmakuDrawLayer
import com.bytedance.danmaku.render.engine.control.DanmakuController

class DanmakuSingleLine(controller: DanmakuController, private val mLayer: DanmakuDrawLayer) :
    BaseRenderLine(controller, mLayer) {
    private fun layoutItems() {
        f().forEach {
            it.p(e())
            it.D(i())
            // Example: h() 60 and l() 20 give 20.
            it.C((h() - it.l()) / 2)
        }
    }

    override fun k(left: Float, top: Float, right: Float, bottom: Float) {
        super.k(left, top, right, bottom)
        // layoutItems runs after super.k so it sees what super.k set.
        layoutItems()
    }

    // 尝试添加一个item，
    // 返回值标识是否添加成功，
    // 如果最后一个item就绪的时间没有超过弹幕开始时间，则不添加item
    override fun m(
        time: Long,
        item: DrawItem<DanmakuData>,
    ): Boolean {
        f().ifEmpty { null }?.get(0)?.let {
            if (it.o()) {
                return false
            }
            // 检查是否达到了阻塞窗口条件
            // 如果前一个弹幕就绪的时间窗口没有进入到弹幕开始出现的时机，则不允许添加弹幕。
            // 这是由于每行弹幕最多允许一个弹幕在存在的情况的原因。
            if (it.j() < e().i().h()) {
                return false
            }
            // 移除上一个弹幕
            f().clear()
            // The previous entry is handed to mLayer before being replaced.
            mLayer.addItem(it)
        }

        // Same placement as layoutItems, applied before the item is added.
        item.C((h() - item.l()) / 2)
        item.D(i())
        item.A(time)
        // Clearing again also covers the empty case, so after a true return f() holds only the new
        // item.
        f().clear()
        f().add(item)
        return true
    }

    fun getFirstItemTime(): Long {
        // Long.MAX_VALUE when empty, larger than any held time.
        return f().ifEmpty { null }?.get(0)?.j() ?: Long.MAX_VALUE
    }

    override fun p(time: Long, shouldUpdate: Boolean, shouldLayout: Boolean): Int {
        if (shouldUpdate) {
            // With nothing held, this returns 0 at once and skips layout even when shouldLayout is
            // true.
            f().ifEmpty { null }?.get(0)?.let {
                if (!it.o()) {
                    it.z(it.j() + 16)
                }
                // 如果最后一次更新的时间已经超出弹幕动画的总时长，则移除这个弹幕
                if (it.j() >= e().i().g()) {
                    mLayer.addItem(it)
                    f().clear()
                }
            } ?: return 0
        }

        if (shouldLayout) {
            layoutItems()
        }
        return f().size
    }
}
