// Stand-in for ByteDance DanmakuRenderEngine's ScrollLine (a library that no registry serves):
// one horizontal line of a scroll layer. An item enters at the right edge once the last item has
// moved far enough in, crosses the line in the config's move time, and on leaving is handed back
// to its layer (layer.addItem, the app's name for releasing an item). A tap on an item goes to the
// controller's item click listener. Minified names as the app calls them: g items, c height, i top.
package com.bytedance.danmaku.render.engine.render.layer.scroll

import android.graphics.Canvas
import android.view.MotionEvent
import app.touch.TouchHandler
import com.bytedance.danmaku.render.engine.control.DanmakuController
import com.bytedance.danmaku.render.engine.data.DanmakuData
import com.bytedance.danmaku.render.engine.render.draw.DrawItem
import danmaku.layer.DanmakuDrawLayer
import java.util.LinkedList

class ScrollLine(
    private val controller: DanmakuController,
    private val layer: DanmakuDrawLayer
) : TouchHandler {

    private val items = LinkedList<DrawItem<DanmakuData>>()
    private var width = 0
    private var height = 0f
    private var left = 0f
    private var top = 0f
    private var touched: DrawItem<DanmakuData>? = null

    fun layout(width: Int, height: Float, left: Float, top: Float) {
        this.width = width
        this.height = height
        this.left = left
        this.top = top
        items.forEach { it.D(top) }
    }

    /** Takes [item] when the line has room at its right edge; false leaves it to the caller. */
    fun dispatch(time: Long, item: DrawItem<DanmakuData>): Boolean {
        val last = items.peekLast()
        if (last != null && last.m() + last.l() + controller.getConfig().g().itemMargin > left + width) {
            return false
        }
        item.A(time)
        item.z(0L)
        item.C(left + width)
        item.D(top)
        items.add(item)
        return true
    }

    /** Moves the items to [time]; items that left the line go back to the layer. */
    fun advance(time: Long, finished: Boolean, refresh: Boolean): Int {
        val moveTime = controller.getConfig().g().h().coerceAtLeast(1L)
        val iterator = items.iterator()
        while (iterator.hasNext()) {
            val item = iterator.next()
            if (refresh) item.p(controller.getConfig())
            val shown = (time - item.showTime()).coerceAtLeast(0L)
            item.z(shown)
            item.C(left + width - shown * (width + item.l()) / moveTime)
            if (item.m() + item.l() < left) {
                iterator.remove()
                if (touched === item) touched = null
                layer.addItem(item)
            }
        }
        return items.size
    }

    fun draw(canvas: Canvas) {
        items.forEach { it.b(canvas, controller.getConfig()) }
    }

    fun clear() {
        items.forEach { controller.recycle(it) }
        items.clear()
        touched = null
    }

    fun g(): List<DrawItem<DanmakuData>> = items

    fun c(): Float = height

    fun i(): Float = top

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                touched = items.lastOrNull {
                    ev.x >= it.m() && ev.x <= it.m() + it.l() && ev.y >= it.n() && ev.y <= it.n() + it.f()
                }
                return touched != null
            }
            MotionEvent.ACTION_UP -> {
                val item = touched ?: return false
                touched = null
                controller.onItemClicked(item, ev.x, ev.y)
                return true
            }
        }
        return touched != null
    }
}
