// Stand-in for ByteDance DanmakuRenderEngine's DanmakuController (a library that no registry
// serves): keeps the comments it is given (sorted by show time), follows the play time, turns
// each comment into a DrawItem through the registered factories when its time comes, and draws
// it on the DanmakuView: on the app's own layer of its layerType if one was added (addLayer),
// else scrolling right to left on the scroll lines (layerType 1001), or centred at the top for
// the config's show time (other types). A tap on an item goes to the item click listener
// (app.touch.TouchRegionListener, the app's copy of the library's IItemClickListener).
package com.bytedance.danmaku.render.engine.control

import android.graphics.Canvas
import android.graphics.PointF
import android.graphics.RectF
import android.os.SystemClock
import android.view.MotionEvent
import app.touch.TouchEventRouter
import app.touch.TouchHandler
import app.touch.TouchHandlerResolver
import app.touch.TouchRegionListener
import com.bytedance.danmaku.render.engine.DanmakuView
import com.bytedance.danmaku.render.engine.data.DanmakuData
import com.bytedance.danmaku.render.engine.render.cache.IDrawCachePool
import com.bytedance.danmaku.render.engine.render.draw.DrawItem
import com.bytedance.danmaku.render.engine.render.draw.IDrawItemFactory
import com.bytedance.danmaku.render.engine.render.layer.scroll.ScrollLine
import danmaku.layer.DanmakuDrawLayer
import eventpool.Event
import eventpool.EventPool
import eventpool.IndexListener
import java.util.LinkedList

class DanmakuController(private val view: DanmakuView) : IDrawCachePool {

    private val config = DanmakuConfig()
    private val dataList = mutableListOf<DanmakuData>()
    private val factories = HashMap<Int, IDrawItemFactory>()
    private val cache = HashMap<Int, LinkedList<DrawItem<DanmakuData>>>()
    private val layers = mutableListOf<DanmakuDrawLayer>()
    private val lines = mutableListOf<ScrollLine>()
    private val listeners = mutableListOf<IEventListener>()
    private val scrollLines = mutableListOf<ScrollLine>()
    private val topItems = LinkedList<DrawItem<DanmakuData>>()
    private val touchRouter = TouchEventRouter()
    private val dataManager = DataManager()

    init {
        // Lines follow the scroll layer settings: line height, count, margin and top margin.
        config.addListener(object : IndexListener {
            override fun onValueChanged(index: Int) {
                if (index in 1401..1404) layoutScrollLines()
            }
        })
    }

    /** Hears taps on items. */
    var itemClickListener: TouchRegionListener? = null

    private var playing = false
    private var startTime = 0L
    private var startClock = 0L
    private var lastTime = -1L
    private var width = 0
    private var height = 0

    /** The play time (ms) and the comments kept. */
    inner class DataManager {
        fun getCurrentTime(): Long = currentTime()

        fun getDataList(): List<DanmakuData> = dataList.toList()
    }

    fun getConfig(): DanmakuConfig = config

    fun getDataManager(): DataManager = dataManager

    fun addEventListener(listener: IEventListener) {
        listeners.add(listener)
    }

    fun registerDrawItemFactory(factory: IDrawItemFactory) {
        factories[factory.getDrawType()] = factory
    }

    /** Adds one comment; it shows when the play time reaches its show time. */
    fun addData(data: DanmakuData) {
        val index = dataList.indexOfFirst { it.showTime > data.showTime }
        if (index < 0) dataList.add(data) else dataList.add(index, data)
        invalidateView()
    }

    /** Replaces the comments. */
    fun setData(list: List<DanmakuData>) {
        dataList.clear()
        dataList.addAll(list.sortedBy { it.showTime })
        clearScreen()
        lastTime = currentTime() - 1
        invalidateView()
    }

    /** Removes the comments and clears the screen. */
    fun clear() {
        dataList.clear()
        clearScreen()
        invalidateView()
    }

    fun clearData() {
        clear()
    }

    fun pause() {
        startTime = currentTime()
        playing = false
    }

    /** Plays from [time] (ms); a time away from the current one clears the screen first. */
    fun start(time: Long) {
        if (time != currentTime()) {
            clearScreen()
            lastTime = time - 1
        }
        startTime = time
        startClock = SystemClock.uptimeMillis()
        playing = true
        invalidateView()
    }

    fun stop() {
        playing = false
        clearScreen()
        lastTime = -1L
        invalidateView()
    }

    fun invalidateView() {
        view.postInvalidateOnAnimation()
    }

    fun addLayer(layer: DanmakuDrawLayer) {
        layers.add(layer)
        layer.setConfig(this, this)
        if (width > 0 || height > 0) layer.setSize(width, height)
    }

    fun addLine(line: ScrollLine) {
        lines.add(line)
    }

    fun removeLine(line: ScrollLine) {
        lines.remove(line)
    }

    /** Tells the event listeners, then returns [event] to its pool. */
    fun post(event: Event) {
        listeners.forEach { it.onEvent(event) }
        EventPool.recycle(event)
    }

    override fun obtain(data: DanmakuData): DrawItem<DanmakuData>? {
        val type = data.getDrawType()
        @Suppress("UNCHECKED_CAST")
        val item = cache[type]?.pollFirst()
            ?: (factories[type]?.generateDrawItem() as DrawItem<DanmakuData>?)
            ?: return null
        item.bindData(data)
        item.measure(config)
        return item
    }

    override fun recycle(item: DrawItem<out DanmakuData>) {
        val type = item.getDrawType()
        item.recycle()
        @Suppress("UNCHECKED_CAST")
        cache.getOrPut(type) { LinkedList() }.add(item as DrawItem<DanmakuData>)
    }

    internal fun onItemClicked(item: DrawItem<DanmakuData>, x: Float, y: Float) {
        val rect = RectF(item.getX(), item.getY(), item.getX() + item.getWidth(),
            item.getY() + item.getHeight())
        itemClickListener?.onRegionTouched(item.getData(), rect, PointF(x, y))
    }

    internal fun onSizeChanged(width: Int, height: Int) {
        this.width = width
        this.height = height
        layoutScrollLines()
        layers.forEach { it.setSize(width, height) }
    }

    internal fun onTouchEvent(event: MotionEvent): Boolean {
        return touchRouter.dispatchTouchEvent(event, TouchHandlerResolver { ev ->
            layers.filterIsInstance<TouchHandlerResolver>().firstNotNullOfOrNull { it.resolveHandler(ev) }
                ?: scrollLines.firstOrNull { it.onTouchEvent(ev) }
                ?: topHandler(ev)
        })
    }

    internal fun draw(canvas: Canvas) {
        view.alpha = config.getCommon().alpha / 255f
        val now = currentTime()
        if (now < lastTime) lastTime = now - 1
        val fresh = HashMap<DanmakuDrawLayer, MutableList<DrawItem<DanmakuData>>>()
        dataList.filter { it.showTime > lastTime && it.showTime <= now }.forEach { data ->
            val item = obtain(data) ?: return@forEach
            val layer = layers.firstOrNull { it.getLayerType() == data.layerType }
            when {
                layer != null -> fresh.getOrPut(layer) { mutableListOf() }.add(item)
                data.layerType == 1001 -> if (scrollLines.none { it.dispatch(now, item) }) recycle(item)
                else -> placeTop(item, now)
            }
        }
        lastTime = now
        layers.forEach { layer ->
            fresh[layer]?.let { layer.updateItems(now, it) }
            layer.typesetting(now, !playing, true)
        }
        scrollLines.forEach { it.advance(now, !playing, false) }
        val iterator = topItems.iterator()
        while (iterator.hasNext()) {
            val item = iterator.next()
            if (now - item.showTime() > config.getTop().getShowTimeMax()) {
                iterator.remove()
                recycle(item)
            }
        }
        scrollLines.forEach { it.draw(canvas) }
        topItems.forEach { it.draw(canvas, config) }
        layers.forEach { it.draw(canvas) }
        if (playing) invalidateView()
    }

    private fun placeTop(item: DrawItem<DanmakuData>, now: Long) {
        var top = 0f
        topItems.forEach { top = maxOf(top, it.getY() + it.getHeight()) }
        item.setShowTime(now)
        item.setX((width - item.getWidth()) / 2f)
        item.setY(top)
        topItems.add(item)
    }

    private fun topHandler(ev: MotionEvent): TouchHandler? {
        val hit = topItems.lastOrNull {
            ev.x >= it.getX() && ev.x <= it.getX() + it.getWidth() &&
                ev.y >= it.getY() && ev.y <= it.getY() + it.getHeight()
        } ?: return null
        return TouchHandler { e ->
            if (e.action == MotionEvent.ACTION_UP) onItemClicked(hit, e.x, e.y)
            true
        }
    }

    private fun layoutScrollLines() {
        val scroll = config.getScroll()
        while (scrollLines.size < scroll.getLineCount()) scrollLines.add(ScrollLine(this, BuiltInLayer()))
        while (scrollLines.size > scroll.getLineCount()) scrollLines.removeAt(scrollLines.size - 1).clear()
        scrollLines.forEachIndexed { index, line ->
            line.layout(width, scroll.getLineHeight(), 0f,
                scroll.getMarginTop() + index * (scroll.getLineHeight() + scroll.getLineMargin()))
        }
    }

    private fun clearScreen() {
        scrollLines.forEach { it.clear() }
        topItems.forEach { recycle(it) }
        topItems.clear()
        layers.forEach { it.clear() }
    }

    private fun currentTime(): Long {
        if (!playing) return startTime
        return startTime + (SystemClock.uptimeMillis() - startClock) * config.getCommon().playSpeed / 100
    }

    /** The layer of the built-in scroll lines: items that leave a line come back to the cache. */
    private inner class BuiltInLayer : DanmakuDrawLayer {
        override fun clear() {}
        override fun getItemCount(): Int = 0
        override fun getItems(): List<DrawItem<DanmakuData>> = emptyList()
        override fun getLayerType(): Int = 1001
        override fun typesetting(dispTime: Long, forceUpdate: Boolean, drawnByAuto: Boolean): Int = 0
        override fun addItem(item: DrawItem<DanmakuData>) {
            post(EventPool.obtain(1001, item.getData()))
            recycle(item)
        }
        override fun draw(canvas: Canvas) {}
        override fun setConfig(config: DanmakuController, host: IDrawCachePool) {}
        override fun setSize(width: Int, height: Int) {}
        override fun updateItems(dispTime: Long, collections: List<DrawItem<DanmakuData>>) {}
    }
}
