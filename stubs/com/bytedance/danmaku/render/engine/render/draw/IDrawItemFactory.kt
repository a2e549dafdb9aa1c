// Stand-in for ByteDance DanmakuRenderEngine's IDrawItemFactory (a library that no registry
// serves): makes the DrawItem for one draw type. Minified names as the app calls them:
// a() the draw type, b() a new DrawItem.
package com.bytedance.danmaku.render.engine.render.draw

import com.bytedance.danmaku.render.engine.data.DanmakuData

interface IDrawItemFactory {

    fun a(): Int

    fun b(): DrawItem<out DanmakuData>
}
