// Stand-in for ByteDance DanmakuRenderEngine's LayerBuffer (a library that no registry serves):
// holds the items a layer could not place yet, at most `size` of them and none older than
// `maxTime` ms. offerEach hands each item to an action; an item the action takes leaves the buffer.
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

    fun addItems(list: List<DrawItem<DanmakuData>>) {
        items.addAll(list)
        trimToSize()
    }

    fun offerEach(action: (DrawItem<DanmakuData>) -> Boolean) {
        val iterator = items.iterator()
        while (iterator.hasNext()) {
            if (action(iterator.next())) {
                iterator.remove()
            }
        }
    }

    fun measureItems() {
        items.forEach { it.measure(config) }
    }

    fun clear() {
        items.forEach { cachePool.recycle(it) }
        items.clear()
    }

    fun dropExpired(time: Long) {
        val iterator = items.iterator()
        while (iterator.hasNext()) {
            val item = iterator.next()
            if (time - (item.getData()?.showTime ?: time) > maxTime) {
                iterator.remove()
                cachePool.recycle(item)
            }
        }
    }

    fun setLimits(size: Int, maxTime: Long) {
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
