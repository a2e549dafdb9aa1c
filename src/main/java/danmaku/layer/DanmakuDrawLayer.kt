/*
 * Declares the contract for one danmaku render layer: it holds DrawItem entries for DanmakuData,
 * lays them out for a display time through typesetting, and draws them onto a Canvas. Each layer
 * is configured with a controller, a draw-cache pool and its size.
 */
package danmaku.layer

import android.graphics.Canvas
import com.bytedance.danmaku.render.engine.render.draw.DrawItem
import com.bytedance.danmaku.render.engine.data.DanmakuData
import com.bytedance.danmaku.render.engine.control.DanmakuController
import com.bytedance.danmaku.render.engine.render.cache.IDrawCachePool

interface DanmakuDrawLayer {

    fun clear()

    fun getItemCount(): Int

    fun getItems(): List<DrawItem<DanmakuData>>

    fun getLayerType(): Int

    fun typesetting(dispTime: Long, forceUpdate: Boolean, drawnByAuto: Boolean): Int

    fun addItem(item: DrawItem<DanmakuData>)

    fun draw(canvas: Canvas)

    fun setConfig(config: DanmakuController, host: IDrawCachePool)

    fun setSize(width: Int, height: Int)

    fun updateItems(dispTime: Long, collections: List<DrawItem<DanmakuData>>)
}
