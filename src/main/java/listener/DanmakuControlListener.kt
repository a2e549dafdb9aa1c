package listener

import com.bytedance.danmaku.render.engine.data.DanmakuData

/**
 * The player's danmaku events: a danmaku picked in the popup (its position and data), and the
 * danmaku input opened or closed from the bottom bar.
 */
interface DanmakuControlListener {
    fun onDanmakuSelected(position: Int, danmakuData: DanmakuData)

    fun onOpen()

    fun onClose()
}
