// Stand-in for ByteDance DanmakuRenderEngine (com.bytedance.danmaku.render.engine), a danmaku
// (scrolling comment) render library that no registry serves. DanmakuData is one comment's data:
// when it shows (video time, ms), on which layer, and its draw type, which picks the factory that
// makes its DrawItem.
package com.bytedance.danmaku.render.engine.data

abstract class DanmakuData {

    /** Video time (ms) at which the comment enters the screen. */
    open var showTime: Long = 0L

    /** Layer the comment goes to (1001 scroll, 1002 top/center, ...). */
    open var layerType: Int = 1001

    /** Draw type; equals the type of the factory and DrawItem. */
    abstract fun getDrawType(): Int
}
