// Stand-in for ByteDance DanmakuRenderEngine's ScrollLine (a library that no registry serves):
// one horizontal line of a scroll layer. An item enters at the right edge once the last item has
// moved far enough in, crosses the line in the config's move time, and on leaving is handed back
// to its layer (layer.addItem, the app's name for releasing an item). A tap on an item goes to the
// controller's item click listener.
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
        items.forEach { it.setY(top) }
    }

    /** Takes [item] when the line has room at its right edge; false leaves it to the caller. */
    fun dispatch(time: Long, item: DrawItem<DanmakuData>): Boolean {
        val last = items.peekLast()
        if (last != null && last.getX() + last.getWidth() +
            controller.getConfig().getScroll().itemMargin > left + width
        ) {
            return false
        }
        item.setShowTime(time)
        item.setShowDuration(0L)
        item.setX(left + width)
        item.setY(top)
        items.add(item)
        return true
    }

    /** Moves the items to [time]; items that left the line go back to the layer. */
    fun advance(time: Long, finished: Boolean, refresh: Boolean): Int {
        val moveTime = controller.getConfig().getScroll().getMoveTime().coerceAtLeast(1L)
        val iterator = items.iterator()
        while (iterator.hasNext()) {
            val item = iterator.next()
            if (refresh) item.measure(controller.getConfig())
            val shown = (time - item.showTime()).coerceAtLeast(0L)
            item.setShowDuration(shown)
            item.setX(left + width - shown * (width + item.getWidth()) / moveTime)
            if (item.getX() + item.getWidth() < left) {
                iterator.remove()
                if (touched === item) touched = null
                layer.addItem(item)
            }
        }
        return items.size
    }

    fun draw(canvas: Canvas) {
        items.forEach { it.draw(canvas, controller.getConfig()) }
    }

    fun clear() {
        items.forEach { controller.recycle(it) }
        items.clear()
        touched = null
    }

    fun getItems(): List<DrawItem<DanmakuData>> = items

    fun getHeight(): Float = height

    fun getTop(): Float = top

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                touched = items.lastOrNull {
                    ev.x >= it.getX() && ev.x <= it.getX() + it.getWidth() &&
                        ev.y >= it.getY() && ev.y <= it.getY() + it.getHeight()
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
