// Stand-in for ByteDance DanmakuRenderEngine's IRenderLayer (a library that no registry serves):
// a layer of the danmaku view with its own items. Minified names as the app's layers override
// them: e init with the controller and the item cache, getLayerType, g z-index, j layout size,
// h add items at a time, b typesetting (returns the number of items shown), i items to draw,
// c draw, d release an item, clear.
package com.bytedance.danmaku.render.engine.render

import android.graphics.Canvas
import com.bytedance.danmaku.render.engine.control.DanmakuController
import com.bytedance.danmaku.render.engine.data.DanmakuData
import com.bytedance.danmaku.render.engine.render.cache.IDrawCachePool
import com.bytedance.danmaku.render.engine.render.draw.DrawItem

interface IRenderLayer {

    fun e(controller: DanmakuController, cachePool: IDrawCachePool)

    fun getLayerType(): Int

    fun g(): Int

    fun j(width: Int, height: Int)

    fun h(currentTime: Long, list: List<DrawItem<DanmakuData>>)

    fun b(currentTime: Long, isFromSeek: Boolean, isFirstFrame: Boolean): Int

    fun i(): MutableList<DrawItem<DanmakuData>>

    fun c(canvas: Canvas)

    fun d(item: DrawItem<DanmakuData>)

    fun clear()
}
