// Stand-in for ByteDance DanmakuRenderEngine's IDrawCachePool (a library that no registry
// serves): hands out DrawItems for comments and takes them back for reuse.
package com.bytedance.danmaku.render.engine.render.cache

import com.bytedance.danmaku.render.engine.data.DanmakuData
import com.bytedance.danmaku.render.engine.render.draw.DrawItem

interface IDrawCachePool {

    /** A DrawItem bound to [data], or null when no factory makes its draw type. */
    fun obtain(data: DanmakuData): DrawItem<DanmakuData>?

    /** Takes [item] back; it is reset and may be handed out again. */
    fun recycle(item: DrawItem<out DanmakuData>)
}
