// Stand-in for ByteDance DanmakuRenderEngine's BaseRenderLine (a library that no registry
// serves): one line of a layer, holding the items it shows. Subclasses place items (addItem)
// and move them each frame (typesetting); y is the line's top.
package com.bytedance.danmaku.render.engine.render.layer.line

import com.bytedance.danmaku.render.engine.control.DanmakuConfig
import com.bytedance.danmaku.render.engine.control.DanmakuController
import com.bytedance.danmaku.render.engine.data.DanmakuData
import com.bytedance.danmaku.render.engine.render.draw.DrawItem
import danmaku.layer.DanmakuDrawLayer

abstract class BaseRenderLine(
    private val controller: DanmakuController,
    private val layer: DanmakuDrawLayer
) {

    private val drawItems = mutableListOf<DrawItem<DanmakuData>>()
    private var width = 0f
    private var height = 0f
    private var x = 0f
    private var y = 0f

    /** Places [item] on the line at [time]; false when the line has no room for it. */
    abstract fun addItem(time: Long, item: DrawItem<DanmakuData>): Boolean

    /** Moves the items to [time]; returns how many are left on the line. */
    abstract fun typesetting(time: Long, shouldUpdate: Boolean, shouldLayout: Boolean): Int

    open fun layout(width: Float, height: Float, x: Float, y: Float) {
        this.width = width
        this.height = height
        this.x = x
        this.y = y
    }

    fun getDrawItems(): MutableList<DrawItem<DanmakuData>> = drawItems

    fun getConfig(): DanmakuConfig = controller.getConfig()

    fun getWidth(): Float = width

    fun getHeight(): Float = height

    fun getY(): Float = y
}
