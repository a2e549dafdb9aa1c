// Stand-in for ByteDance DanmakuRenderEngine's BitmapDrawItem (a library that no registry
// serves): draws the bitmap of a BitmapData scaled into its width x height at the item position.
package com.bytedance.danmaku.render.engine.render.draw.bitmap

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import com.bytedance.danmaku.render.engine.control.DanmakuConfig
import com.bytedance.danmaku.render.engine.render.draw.DrawItem

open class BitmapDrawItem : DrawItem<BitmapData>() {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
    private val rect = RectF()

    override fun getDrawType(): Int = 1002

    override fun onBindData(data: BitmapData) {
    }

    override fun onMeasure(config: DanmakuConfig) {
        setWidth(getData()?.width?.toFloat() ?: 0f)
        setHeight(getData()?.height?.toFloat() ?: 0f)
    }

    override fun onDraw(canvas: Canvas, config: DanmakuConfig) {
        val bitmap = getData()?.bitmap ?: return
        if (bitmap.isRecycled) return
        rect.set(getX(), getY(), getX() + getWidth(), getY() + getHeight())
        canvas.drawBitmap(bitmap, null, rect, paint)
    }
}
