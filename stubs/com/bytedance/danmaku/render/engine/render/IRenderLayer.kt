// Stand-in for ByteDance DanmakuRenderEngine's IRenderLayer (a library that no registry serves):
// a layer of the danmaku view with its own items; typesetting returns the number of items shown.
package com.bytedance.danmaku.render.engine.render

import android.graphics.Canvas
import com.bytedance.danmaku.render.engine.control.DanmakuController
import com.bytedance.danmaku.render.engine.data.DanmakuData
import com.bytedance.danmaku.render.engine.render.cache.IDrawCachePool
import com.bytedance.danmaku.render.engine.render.draw.DrawItem

interface IRenderLayer {

    fun init(controller: DanmakuController, cachePool: IDrawCachePool)

    fun getLayerType(): Int

    fun getZIndex(): Int

    fun onLayoutSizeChanged(width: Int, height: Int)

    fun addItems(currentTime: Long, list: List<DrawItem<DanmakuData>>)

    fun typesetting(currentTime: Long, isFromSeek: Boolean, isFirstFrame: Boolean): Int

    fun getItemsToDraw(): MutableList<DrawItem<DanmakuData>>

    fun draw(canvas: Canvas)

    fun releaseItem(item: DrawItem<DanmakuData>)

    fun clear()
}
