package danmaku4

import com.bytedance.danmaku.render.engine.DanmakuView
import com.bytedance.danmaku.render.engine.control.DanmakuConfig
import eventpool.d_2

/**
 * Implementations may ignore every call until attachView supplies a view, and again after release.
 */
interface DanmakuPlayer {

    fun attachView(danmakuView: DanmakuView)

    fun addListener(listener: a5.a_2)

    fun getConfig(): DanmakuConfig?

    fun getController(): d_2?

    fun setFactory(factory: s4.a_2)

    fun setSpeed(speed: Float)

    fun setTextSize(size: Int)

    fun addDanmaku(item: p4.a_2)

    fun setDanmakus(danmakuList: List<p4.a_2>)

    fun seekTo(position: Long)

    fun invalidate()

    fun makeOpaque()

    fun makeTransparent()

    fun pause()

    fun stop()

    fun clear()

    fun release()

}
