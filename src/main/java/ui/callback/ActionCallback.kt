/*
 * A listener told when something opens or closes, and when the danmaku item at a position is
 * selected.
 */
package ui.callback

import com.bytedance.danmaku.render.engine.data.DanmakuData

interface ActionCallback {
    fun onOpen()
    fun onClose()
    fun onItemSelected(position: Int, item: DanmakuData)
}
