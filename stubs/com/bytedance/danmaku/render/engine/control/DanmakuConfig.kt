// Stand-in for ByteDance DanmakuRenderEngine's DanmakuConfig (a library that no registry serves):
// the settings of the comment layers. The app reads and sets them through the library's minified
// names, kept here: h() text, j() underline, g() scroll layer, i() top layer, c() bottom layer,
// d() common. Setters tell the config listeners (eventpool.IndexListener, the app's copy of the
// library's ConfigChangeListener) which value changed, by the library's type numbers.
package com.bytedance.danmaku.render.engine.control

import android.graphics.Color
import android.graphics.Typeface
import eventpool.EventDispatcher

class DanmakuConfig : EventDispatcher() {

    private val text = TextConfig()
    private val underline = UnderlineConfig()
    private val scroll = ScrollLayerConfig(this)
    private val top = CenterLayerConfig(this, 1500)
    private val bottom = CenterLayerConfig(this, 1600)
    private val common = CommonConfig(this)

    fun h(): TextConfig = text

    fun j(): UnderlineConfig = underline

    fun g(): ScrollLayerConfig = scroll

    fun i(): CenterLayerConfig = top

    fun c(): CenterLayerConfig = bottom

    fun d(): CommonConfig = common

    /** Text: a color, b includeFontPadding, c size, d stroke color, e stroke width, f typeface. */
    class TextConfig {
        var color = Color.WHITE
        var includeFontPadding = true
        var size = 48f
        var strokeColor = Color.argb(97, 0, 0, 0)
        var strokeWidth = 2.75f
        var typeface: Typeface? = Typeface.DEFAULT

        fun a(): Int = color
        fun b(): Boolean = includeFontPadding
        fun c(): Float = size
        fun d(): Int = strokeColor
        fun e(): Float = strokeWidth
        fun f(): Typeface? = typeface
    }

    /** Underline: a color, b margin top, c stroke color, d stroke width, e width. */
    class UnderlineConfig {
        var color = Color.WHITE
        var marginTop = 0f
        var strokeColor = Color.argb(97, 0, 0, 0)
        var strokeWidth = 1f
        var width = 0f

        fun a(): Int = color
        fun b(): Float = marginTop
        fun c(): Int = strokeColor
        fun d(): Float = strokeWidth
        fun e(): Float = width
    }

    /**
     * Scroll layer. Getters: a buffer max time, b buffer size, d line count, e line height,
     * f line margin, g margin top, h move time. Setters: i buffer max time, j buffer size,
     * k line count, l line height, m line margin, n margin top, o move time.
     */
    class ScrollLayerConfig(private val config: DanmakuConfig) {
        private var bufferMaxTime = 4000L
        private var bufferSize = 8
        private var lineCount = 4
        private var lineHeight = 54f
        private var lineMargin = 18f
        private var marginTop = 0f
        private var moveTime = 8000L

        /** Least gap (px) between two items of one line. */
        val itemMargin = 24f

        fun a(): Long = bufferMaxTime
        fun b(): Int = bufferSize
        fun d(): Int = lineCount
        fun e(): Float = lineHeight
        fun f(): Float = lineMargin
        fun g(): Float = marginTop
        fun h(): Long = moveTime

        fun i(value: Long) {
            bufferMaxTime = if (value <= 0) 4000L else value
            config.dispatchIndex(1407)
        }

        fun j(value: Int) {
            bufferSize = if (value < 0) 8 else value
            config.dispatchIndex(1406)
        }

        fun k(value: Int) {
            lineCount = if (value < 0) 4 else value
            config.dispatchIndex(1402)
        }

        fun l(value: Float) {
            lineHeight = if (value <= 0) 54f else value
            config.dispatchIndex(1401)
        }

        fun m(value: Float) {
            lineMargin = if (value < 0) 18f else value
            config.dispatchIndex(1403)
        }

        fun n(value: Float) {
            marginTop = if (value < 0) 0f else value
            config.dispatchIndex(1404)
        }

        fun o(value: Long) {
            moveTime = if (value <= 0) 8000L else value
            config.dispatchIndex(1400)
        }
    }

    /**
     * Top (and bottom) centre layer. Getters: g longest show time, h shortest show time.
     * Setters: i line count, j line height, k line margin, l margin, m longest show time.
     */
    class CenterLayerConfig(private val config: DanmakuConfig, private val typeBase: Int) {
        private var lineCount = 2
        private var lineHeight = 54f
        private var lineMargin = 18f
        private var margin = 0f
        private var showTimeMax = 4000L
        private var showTimeMin = 2000L

        fun g(): Long = showTimeMax
        fun h(): Long = showTimeMin

        fun i(value: Int) {
            lineCount = if (value < 0) 2 else value
            config.dispatchIndex(typeBase + 3)
        }

        fun j(value: Float) {
            lineHeight = if (value <= 0) 54f else value
            config.dispatchIndex(typeBase + 2)
        }

        fun k(value: Float) {
            lineMargin = if (value < 0) 18f else value
            config.dispatchIndex(typeBase + 4)
        }

        fun l(value: Float) {
            margin = if (value < 0) 0f else value
            config.dispatchIndex(typeBase + 5)
        }

        fun m(value: Long) {
            showTimeMax = if (value <= 0) 4000L else value
            if (showTimeMin > showTimeMax) showTimeMin = showTimeMax
            config.dispatchIndex(typeBase)
        }
    }

    /** Common: i alpha (0..255), j play speed in percent, k danmaku type. */
    class CommonConfig(private val config: DanmakuConfig) {
        var alpha = 255
            private set
        var playSpeed = 100
            private set

        fun i(value: Int) {
            alpha = value.coerceIn(0, 255)
            config.dispatchIndex(1100)
        }

        fun j(value: Int) {
            playSpeed = if (value <= 0) 100 else value
            config.dispatchIndex(1101)
        }

        var danmakuType = 0
            private set

        fun k(value: Int) {
            danmakuType = value
            config.dispatchIndex(1107)
        }
    }
}
