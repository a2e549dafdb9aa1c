// Stand-in for ByteDance DanmakuRenderEngine's DanmakuConfig (a library that no registry serves):
// the settings of the comment layers: text, underline, the scroll, top and bottom layers, and
// common ones. Setters tell the config listeners (eventpool.IndexListener, the app's copy of the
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

    fun getText(): TextConfig = text

    fun getUnderline(): UnderlineConfig = underline

    fun getScroll(): ScrollLayerConfig = scroll

    fun getTop(): CenterLayerConfig = top

    fun getBottom(): CenterLayerConfig = bottom

    fun getCommon(): CommonConfig = common

    /** Text: color, includeFontPadding, size, stroke color and width, typeface. */
    class TextConfig {
        var color = Color.WHITE
        var includeFontPadding = true
        var size = 48f
        var strokeColor = Color.argb(97, 0, 0, 0)
        var strokeWidth = 2.75f
        var typeface: Typeface? = Typeface.DEFAULT
    }

    /** Underline: color, margin top, stroke color and width, width. */
    class UnderlineConfig {
        var color = Color.WHITE
        var marginTop = 0f
        var strokeColor = Color.argb(97, 0, 0, 0)
        var strokeWidth = 1f
        var width = 0f
    }

    /** Scroll layer: buffer time and size; line count, height and margin; margin top; move time. */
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

        fun getBufferMaxTime(): Long = bufferMaxTime
        fun getBufferSize(): Int = bufferSize
        fun getLineCount(): Int = lineCount
        fun getLineHeight(): Float = lineHeight
        fun getLineMargin(): Float = lineMargin
        fun getMarginTop(): Float = marginTop
        fun getMoveTime(): Long = moveTime

        fun setBufferMaxTime(value: Long) {
            bufferMaxTime = if (value <= 0) 4000L else value
            config.dispatchIndex(1407)
        }

        fun setBufferSize(value: Int) {
            bufferSize = if (value < 0) 8 else value
            config.dispatchIndex(1406)
        }

        fun setLineCount(value: Int) {
            lineCount = if (value < 0) 4 else value
            config.dispatchIndex(1402)
        }

        fun setLineHeight(value: Float) {
            lineHeight = if (value <= 0) 54f else value
            config.dispatchIndex(1401)
        }

        fun setLineMargin(value: Float) {
            lineMargin = if (value < 0) 18f else value
            config.dispatchIndex(1403)
        }

        fun setMarginTop(value: Float) {
            marginTop = if (value < 0) 0f else value
            config.dispatchIndex(1404)
        }

        fun setMoveTime(value: Long) {
            moveTime = if (value <= 0) 8000L else value
            config.dispatchIndex(1400)
        }
    }

    /**
     * Top (and bottom) centre layer: line count, height and margin, margin, longest and shortest
     * show time.
     */
    class CenterLayerConfig(private val config: DanmakuConfig, private val typeBase: Int) {
        private var lineCount = 2
        private var lineHeight = 54f
        private var lineMargin = 18f
        private var margin = 0f
        private var showTimeMax = 4000L
        private var showTimeMin = 2000L

        fun getShowTimeMax(): Long = showTimeMax
        fun getShowTimeMin(): Long = showTimeMin

        fun setLineCount(value: Int) {
            lineCount = if (value < 0) 2 else value
            config.dispatchIndex(typeBase + 3)
        }

        fun setLineHeight(value: Float) {
            lineHeight = if (value <= 0) 54f else value
            config.dispatchIndex(typeBase + 2)
        }

        fun setLineMargin(value: Float) {
            lineMargin = if (value < 0) 18f else value
            config.dispatchIndex(typeBase + 4)
        }

        fun setMargin(value: Float) {
            margin = if (value < 0) 0f else value
            config.dispatchIndex(typeBase + 5)
        }

        fun setShowTimeMax(value: Long) {
            showTimeMax = if (value <= 0) 4000L else value
            if (showTimeMin > showTimeMax) showTimeMin = showTimeMax
            config.dispatchIndex(typeBase)
        }
    }

    /** Common: alpha (0..255), play speed in percent, danmaku type. */
    class CommonConfig(private val config: DanmakuConfig) {
        var alpha = 255
            private set
        var playSpeed = 100
            private set

        fun setAlpha(value: Int) {
            alpha = value.coerceIn(0, 255)
            config.dispatchIndex(1100)
        }

        fun setPlaySpeed(value: Int) {
            playSpeed = if (value <= 0) 100 else value
            config.dispatchIndex(1101)
        }

        var danmakuType = 0
            private set

        fun setDanmakuType(value: Int) {
            danmakuType = value
            config.dispatchIndex(1107)
        }
    }
}
