// Stand-in for ByteDance DanmakuRenderEngine's IEventListener (a library that no registry
// serves): hears the events the controller posts (eventpool.Event, the app's copy of the
// library's DanmakuEvent), e.g. 1000 a comment went on screen, 1001 it left.
package com.bytedance.danmaku.render.engine.control

import eventpool.Event

fun interface IEventListener {
    fun onEvent(event: Event)
}
