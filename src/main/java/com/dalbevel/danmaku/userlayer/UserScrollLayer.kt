/*
 * Lays out, advances and draws scrolling danmaku across a stack of ScrollLine rows, and routes
 * touches to the row under the pointer. Items enter through updateItems into a LayerBuffer;
 * typesetting hands each buffered item to the first row that accepts it, then advances every row
 * and sums the heights they return. setConfig must run first, because it fills the lateinit
 * controller, pool, config and buffer that the other methods read, and it registers the layer for
 * config changes. The row count and geometry follow the scroll config, and they are rebuilt on
 * setSize and on some change types.
 */
package com.dalbevel.danmaku.userlayer

import android.graphics.Canvas
import android.view.MotionEvent
import app.touch.TouchHandler
import app.touch.TouchHandlerResolver
import com.bytedance.danmaku.render.engine.control.DanmakuConfig
import com.bytedance.danmaku.render.engine.render.cache.LayerBuffer
import com.bytedance.danmaku.render.engine.render.draw.DrawItem
import danmaku.layer.DanmakuDrawLayer
import com.bytedance.danmaku.render.engine.control.DanmakuController
import eventpool.EventPool
import eventpool.IndexListener
import com.bytedance.danmaku.render.engine.render.layer.scroll.ScrollLine
import com.bytedance.danmaku.render.engine.data.DanmakuData
import com.bytedance.danmaku.render.engine.render.cache.IDrawCachePool
import java.util.LinkedList

class UserScrollLayer : DanmakuDrawLayer, TouchHandlerResolver, IndexListener {

    private lateinit var controller: DanmakuController
    private lateinit var cachePool: IDrawCachePool
    private lateinit var buffer: LayerBuffer
    private lateinit var config: DanmakuConfig
    private val lines = LinkedList<ScrollLine>()
    private val drawItems = LinkedList<DrawItem<DanmakuData>>()
    /**
     * Used as the width of every row in layout, and stays 0 until setSize is called.
     */
    private var width: Int = 0
    private var height: Int = 0
    /**
     * Holds the sum of the row heights from the most recent typesetting pass.
     */
    private var totalHeight: Int = 0

    override fun getItemCount(): Int = 1300

    override fun getLayerType(): Int = 3000

    override fun setConfig(controller: DanmakuController, cachePool: IDrawCachePool) {
        this.controller = controller
        this.cachePool = cachePool
        config = controller.getConfig()
        buffer = LayerBuffer(config, cachePool, 1, 200L)
        // Registering here is what makes onValueChanged receive later config changes.
        config.addListener(this)
    }

    /**
     * Rows are tried in list order, and the first row that accepts the item ends the search and
     * triggers an event carrying the item's data; with no rows, or no row accepting, it returns
     * false.
     */
    private fun dispatchToLine(time: Long, item: DrawItem<DanmakuData>): Boolean {
        lines.forEach {
            if(it.dispatch(time, item)) {
                controller.post(EventPool.obtain(1000, item.getData()))
                return true
            }
        }
        return false
    }

    override fun typesetting(nowTime: Long, finished: Boolean, refresh: Boolean): Int {
        // 把缓冲区中的弹幕分配到各行
        buffer.offerEach {
            dispatchToLine(nowTime, it)
        }
        // Resetting each pass keeps only this pass's sum, e.g. rows returning 10, 0 and 5 give 15.
        totalHeight = 0
        lines.forEach {
            totalHeight += it.advance(nowTime, finished, refresh)
        }
        // Buffered items are measured again only on refresh, after the rows have advanced.
        if (refresh) {
            buffer.measureItems()
        }
        return totalHeight
    }

    override fun draw(canvas: Canvas) {
        lines.forEach {
            it.draw(canvas)
        }
    }

    override fun clear() {
        lines.forEach {
            it.clear()
        }
        buffer.clear()
    }

    override fun addItem(item: DrawItem<DanmakuData>) {
        // The item is reported by an event and handed straight back to the cache pool, so it never
        // enters the buffer or the rows here.
        controller.post(EventPool.obtain(1001, item.getData()))
        cachePool.recycle(item)
    }

    override fun setSize(width: Int, height: Int) {
        this.width = width
        this.height = height
        relayoutLines()
    }

    /**
     * Adds new rows (registered with the controller) or removes rows from the tail (unregistered)
     * until the count matches the config, then positions every row.
     */
    private fun relayoutLines() {
        val lineCount = config.getScroll().getLineCount()
        val itemHeight = config.getScroll().getLineHeight()
        val itemSpace = config.getScroll().getLineMargin()
        val startY = config.getScroll().getMarginTop()
        when {
            lineCount > lines.size -> {
                val last = lineCount - lines.size
                for (i in 1..last) {
                    ScrollLine(controller, this).run {
                        controller.addLine(this)
                        lines.add(this)
                    }
                }
            }
            lineCount < lines.size -> {
                val last = lines.size - lineCount
                for (i in 1..last) {
                    lines.removeAt(lines.size - 1).run {
                        controller.removeLine(this)
                    }
                }
            }
        }
        // Row i's top is marginTop + i*(lineHeight+lineMargin); for example, margin 10, height 40
        // and gap 8 give tops 10, 58 and 106.
        lines.forEachIndexed { index, scrollLine ->
            scrollLine.layout(width, itemHeight, 0f, startY + index * (itemHeight + itemSpace))
        }
    }

    /**
     * One list is reused and refilled on every call, so a list returned earlier changes on the
     * next call.
     */
    override fun getItems(): MutableList<DrawItem<DanmakuData>> {
        drawItems.clear()
        lines.forEach {
            drawItems.addAll(it.getItems())
        }
        return drawItems
    }

    override fun updateItems(refTime: Long, list: List<DrawItem<DanmakuData>>) {
        // Items are added before expired ones are dropped, so an item that is already stale is
        // removed in the same call.
        buffer.addItems(list)
        buffer.dropExpired(refTime)
    }

    /**
     * Lines are checked in order; those where event.y exceeds height + top are skipped, and the
     * first remaining line alone decides: it is returned only if event.y ≥ its top and it consumes
     * the event, else null.
     */
    override fun resolveHandler(event: MotionEvent): TouchHandler? {
        lines.forEach {
            if(event.y > it.getHeight() + it.getTop()) {
                return@forEach
            }
            return if(event.y >= it.getTop() && it.onTouchEvent(event)) {
                it
            } else {
                null
            }
        }
        return null
    }

    override fun onValueChanged(type: Int) {
        // Other type values are ignored; the first group rebuilds the rows and the second group
        // reapplies the buffer size and maximum time.
        when(type) {
            1401,
            1402,
            1403,
            1404 -> relayoutLines()
            1406,
            1407 -> {
                buffer.setLimits(config.getScroll().getBufferSize(), config.getScroll().getBufferMaxTime())
            }
        }
    }
}
