// Stand-in for ByteDance DanmakuRenderEngine's LayerBuffer (a library that no registry serves):
// holds the items a layer could not place yet, at most `size` of them and none older than
// `maxTime` ms. Minified names as the app calls them: c add items, e try each item (an item the
// action takes leaves the buffer), f measure, d clear, i drop expired, g set size and max time.
package com.bytedance.danmaku.render.engine.render.cache

import com.bytedance.danmaku.render.engine.control.DanmakuConfig
import com.bytedance.danmaku.render.engine.data.DanmakuData
import com.bytedance.danmaku.render.engine.render.draw.DrawItem
import java.util.LinkedList

class LayerBuffer(
    private val config: DanmakuConfig,
    private val cachePool: IDrawCachePool,
    private var size: Int,
    private var maxTime: Long
) {

    private val items = LinkedList<DrawItem<DanmakuData>>()

    fun c(list: List<DrawItem<DanmakuData>>) {
        items.addAll(list)
        trimToSize()
    }

    fun e(action: (DrawItem<DanmakuData>) -> Boolean) {
        val iterator = items.iterator()
        while (iterator.hasNext()) {
            if (action(iterator.next())) {
                iterator.remove()
            }
        }
    }

    fun f() {
        items.forEach { it.p(config) }
    }

    fun d() {
        items.forEach { cachePool.recycle(it) }
        items.clear()
    }

    fun i(time: Long) {
        val iterator = items.iterator()
        while (iterator.hasNext()) {
            val item = iterator.next()
            if (time - (item.d()?.showTime ?: time) > maxTime) {
                iterator.remove()
                cachePool.recycle(item)
            }
        }
    }

    fun g(size: Int, maxTime: Long) {
        this.size = size
        this.maxTime = maxTime
        trimToSize()
    }

    private fun trimToSize() {
        while (items.size > size) {
            cachePool.recycle(items.removeFirst())
        }
    }
}
