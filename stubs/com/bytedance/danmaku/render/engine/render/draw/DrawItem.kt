// Stand-in for ByteDance DanmakuRenderEngine's DrawItem (a library that no registry serves): how
// one comment is measured and drawn, with its position, size and show time. The app's subclasses
// call and override it through the library's minified member names, kept here:
// a bindData, b draw, p measure, q onBindData, r onDraw, s onMeasure, t recycle, e getDrawType,
// d data, m/C x, n/D y, l/B width, f/v height, A showTime, j/z showDuration, o isPaused.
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
    fun d(): T? = data

    /** Binds [data] and lets the subclass read it. */
    fun a(data: T) {
        this.data = data
        q(data)
    }

    /** Measures width and height for the given config. */
    fun p(config: DanmakuConfig) {
        s(config)
    }

    /** Draws the item at its position. */
    fun b(canvas: Canvas, config: DanmakuConfig) {
        r(canvas, config)
    }

    abstract fun e(): Int

    abstract fun q(data: T)

    abstract fun r(canvas: Canvas, config: DanmakuConfig)

    abstract fun s(config: DanmakuConfig)

    open fun m(): Float = x

    open fun n(): Float = y

    open fun C(x: Float) {
        this.x = x
    }

    open fun D(y: Float) {
        this.y = y
    }

    fun l(): Float = width

    fun f(): Float = height

    fun B(width: Float) {
        this.width = width
    }

    fun v(height: Float) {
        this.height = height
    }

    /** Sets the video time (ms) at which the item went on screen. */
    fun A(time: Long) {
        showTime = time
    }

    /** How long (ms) the item has been on screen. */
    fun j(): Long = showDuration

    fun z(duration: Long) {
        showDuration = duration
    }

    /** While paused the show duration does not grow. */
    fun o(): Boolean = paused

    internal fun showTime(): Long = showTime

    internal fun setPaused(paused: Boolean) {
        this.paused = paused
    }

    /** Resets the item so it can be reused for another comment. */
    open fun t() {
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
