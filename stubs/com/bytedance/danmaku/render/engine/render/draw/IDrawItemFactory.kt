// Stand-in for ByteDance DanmakuRenderEngine's IDrawItemFactory (a library that no registry
// serves): makes the DrawItem for one draw type.
package com.bytedance.danmaku.render.engine.render.draw

import com.bytedance.danmaku.render.engine.data.DanmakuData

interface IDrawItemFactory {

    fun getDrawType(): Int

    fun generateDrawItem(): DrawItem<out DanmakuData>
}
