// Stand-in for ByteDance DanmakuRenderEngine's DrawItem (a library that no registry serves): how
// one comment is measured and drawn, with its position, size and show time. The app's subclasses
// override onBindData, onMeasure and onDraw (and getX/setX, getY/setY to move their children);
// data, position, size and times are read and set through getter and setter functions.
package com.bytedance.danmaku.render.engine.render.draw

import android.graphics.Canvas
import com.bytedance.danmaku.render.engine.control.DanmakuConfig
import com.bytedance.danmaku.render.engine.data.DanmakuData

abstract class DrawItem<T : DanmakuData> {

    private var data: T? = null
    private var x = 0f
    private var y = 0f
    private var width = 0f
    private var height = 0f
    private var showTime = 0L
    private var showDuration = 0L
    private var paused = false

    /** The bound data. */
    fun getData(): T? = data

    /** Binds [data] and lets the subclass read it. */
    fun bindData(data: T) {
        this.data = data
        onBindData(data)
    }

    /** Measures width and height for the given config. */
    fun measure(config: DanmakuConfig) {
        onMeasure(config)
    }

    /** Draws the item at its position. */
    fun draw(canvas: Canvas, config: DanmakuConfig) {
        onDraw(canvas, config)
    }

    abstract fun getDrawType(): Int

    abstract fun onBindData(data: T)

    abstract fun onDraw(canvas: Canvas, config: DanmakuConfig)

    abstract fun onMeasure(config: DanmakuConfig)

    open fun getX(): Float = x

    open fun getY(): Float = y

    open fun setX(x: Float) {
        this.x = x
    }

    open fun setY(y: Float) {
        this.y = y
    }

    fun getWidth(): Float = width

    fun getHeight(): Float = height

    fun setWidth(width: Float) {
        this.width = width
    }

    fun setHeight(height: Float) {
        this.height = height
    }

    /** Sets the video time (ms) at which the item went on screen. */
    fun setShowTime(time: Long) {
        showTime = time
    }

    /** How long (ms) the item has been on screen. */
    fun getShowDuration(): Long = showDuration

    fun setShowDuration(duration: Long) {
        showDuration = duration
    }

    /** While paused the show duration does not grow. */
    fun isPaused(): Boolean = paused

    internal fun showTime(): Long = showTime

    internal fun setPaused(paused: Boolean) {
        this.paused = paused
    }

    /** Resets the item so it can be reused for another comment. */
    open fun recycle() {
        data = null
        x = 0f
        y = 0f
        width = 0f
        height = 0f
        showTime = 0L
        showDuration = 0L
        paused = false
    }
}
