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

    override fun e(): Int = 1002

    override fun q(data: BitmapData) {
    }

    override fun s(config: DanmakuConfig) {
        B(d()?.width?.toFloat() ?: 0f)
        v(d()?.height?.toFloat() ?: 0f)
    }

    override fun r(canvas: Canvas, config: DanmakuConfig) {
        val bitmap = d()?.bitmap ?: return
        if (bitmap.isRecycled) return
        rect.set(m(), n(), m() + l(), n() + f())
        canvas.drawBitmap(bitmap, null, rect, paint)
    }
}
