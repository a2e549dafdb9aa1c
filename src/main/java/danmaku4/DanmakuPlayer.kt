/*
 * Defines the contract for driving danmaku on a DanmakuView: attach a view, load or add data,
 * control playback and position, tune speed, lines, alpha and type, and release. In
 * DanmakuConfig2, attachView must come before every other call.
 */
package danmaku4

import app.touch.TouchRegionListener
import com.bytedance.danmaku.render.engine.DanmakuView
import com.bytedance.danmaku.render.engine.control.DanmakuConfig
import com.bytedance.danmaku.render.engine.control.DanmakuController
import com.bytedance.danmaku.render.engine.data.DanmakuData
import com.bytedance.danmaku.render.engine.render.draw.IDrawItemFactory
import com.bytedance.danmaku.render.engine.control.IEventListener

interface DanmakuPlayer {

    fun attachView(danmakuView: DanmakuView)

    fun addListener(listener: IEventListener)

    fun getConfig(): DanmakuConfig?

    fun getController(): DanmakuController?

    fun setFactory(factory: IDrawItemFactory)

    /**
     * DanmakuConfig2 ignores values of zero or less.
     */
    fun setSpeed(speed: Float)

    fun setTextSize(size: Int)

    fun addDanmaku(item: DanmakuData)

    fun setDanmakus(danmakuList: List<DanmakuData>)

    fun seekTo(position: Long)

    fun invalidate()

    fun makeOpaque()

    fun makeTransparent()

    fun pause()

    fun stop()

    fun clear()

    fun release()

    fun setDanmakuType(type: Int)

    fun setTouchListener(listener: TouchRegionListener)

}
