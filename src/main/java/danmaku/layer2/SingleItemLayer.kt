/*
 * Render layer that holds at most one item: addItems makes the first item of each batch current,
 * and for a shape item scales its path to the layer size. typesetting drops the current item when
 * it is not a shape item or the time falls outside its start and end, and getItemsToDraw hands out
 * a list with just that item. draw paints nothing itself, and the Z index is Int.MAX_VALUE.
 */
package danmaku.layer2

import android.graphics.Canvas
import android.graphics.Matrix

import com.bytedance.danmaku.render.engine.render.draw.DrawItem

import danmaku.shape.ShapeDrawItem
import com.bytedance.danmaku.render.engine.render.IRenderLayer
import com.bytedance.danmaku.render.engine.render.cache.IDrawCachePool
import com.bytedance.danmaku.render.engine.data.DanmakuData
import com.bytedance.danmaku.render.engine.control.DanmakuController

class SingleItemLayer : IRenderLayer {

    private var currentItem: DrawItem<DanmakuData>? = null
    private var items = mutableListOf<DrawItem<DanmakuData>>()
    private var width = 0
    private var height = 0
    private val matrix = Matrix()

    // Scales the shape's path to fit the layer, keeping its aspect ratio
    private fun scalePath(it: ShapeDrawItem) {
        val shape = it.getData()
        if (shape != null) {
            // Reset so the previous scale does not build up in the shared matrix.
            matrix.reset()
            var scaleW = width.toFloat() / shape.width
            val scaleH = height.toFloat() / shape.height
            // The smaller ratio wins so the path fits both sides: for a 1080×600 layer and a
            // 540×200 shape, scaleW is 2 and scaleH is 3, so 2 is used.
            if (scaleW < scaleH) {
                matrix.postScale(scaleW, scaleW, 0f, 0f)
            } else {
                matrix.postScale(scaleH, scaleH, 0f, 0f)
            }
            val path = shape.path
            path?.transform(matrix)
            it.setDrawPath(path)
        }
    }

    override fun getLayerType(): Int {
        return 1004
    }

    override fun draw(canvas: Canvas) {
    }

    override fun typesetting(currentTime: Long, isFromSeek: Boolean, isFirstFrame: Boolean): Int {
        val shapeData = (currentItem as? ShapeDrawItem)?.getData()
        if (shapeData != null) {
            // Both ends are inclusive: the item stays while startTime <= currentTime <= endTime.
            if (shapeData.startTime > currentTime || shapeData.endTime < currentTime) {
                currentItem = null
            }
        } else {
            currentItem = null
        }
        return if (currentItem != null) 1 else 0
    }

    override fun clear() {
        currentItem = null
        items.clear()
    }

    override fun addItems(currentTime: Long, list: List<DrawItem<DanmakuData>>) {
        if (list.isNotEmpty()) {
            // Only the first element is kept; an empty list leaves the current item as it is.
            currentItem = list[0]
            (currentItem as? ShapeDrawItem)?.let {
                scalePath(it)
            }
        }
    }

    override fun releaseItem(item: DrawItem<DanmakuData>) {
    }

    override fun init(controller: DanmakuController, cachePool: IDrawCachePool) {
    }

    override fun getItemsToDraw(): MutableList<DrawItem<DanmakuData>> {
        // The same list instance is returned each time and is cleared on the next call.
        items.clear()
        currentItem?.let {
            items.add(it)
        }
        return items
    }

    override fun getZIndex(): Int {
        return Int.MAX_VALUE
    }

    override fun onLayoutSizeChanged(width: Int, height: Int) {
        this.width = width
        this.height = height
        (currentItem as? ShapeDrawItem)?.let { scalePath(it) }
    }
}
