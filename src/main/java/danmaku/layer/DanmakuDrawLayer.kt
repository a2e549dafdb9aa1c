package danmaku.layer

import android.graphics.Canvas
import com.bytedance.danmaku.render.engine.render.draw.DrawItem
import data.DanmakuData
import danmaku4.DanmakuConfig2
import render.DanmakuRenderHost

/**
 * Contract for a danmaku layer. items and itemCount report the layer's DrawItem list, and draw
 * renders it onto the given Canvas.
 */
interface DanmakuDrawLayer {

    fun clear()

    val itemCount: Int

    val items: List<DrawItem<DanmakuData>>

    val layerType: Int

    fun advance(dispTime: Long, forceUpdate: Boolean, drawnByAuto: Boolean): Int

    fun addItem(item: DrawItem<DanmakuData>)

    fun draw(canvas: Canvas)

    fun setConfig(config: DanmakuConfig2, host: DanmakuRenderHost)

    fun setSize(width: Int, height: Int)

    fun updateItems(dispTime: Long, collections: List<DrawItem<DanmakuData>>)
}
