package danmaku4

import android.view.View
import app.touch.TouchRegionListener
import com.bytedance.danmaku.render.engine.DanmakuView
import com.bytedance.danmaku.render.engine.control.DanmakuConfig
import com.bytedance.danmaku.render.engine.control.DanmakuController
import com.bytedance.danmaku.render.engine.data.DanmakuData
import com.bytedance.danmaku.render.engine.render.draw.IDrawItemFactory
import com.bytedance.danmaku.render.engine.control.IEventListener

/**
 * Every call goes through the cached controller, so all of them do nothing before attachView and
 * after release.
 */
class DanmakuConfig2 : DanmakuPlayer {

    private var view: DanmakuView? = null

    private var controller: DanmakuController? = null

    private var danmakus = mutableListOf<DanmakuData>()

    override fun attachView(danmakuView: DanmakuView) {
        view = danmakuView
        controller = danmakuView?.controller
    }

    override fun addListener(listener: IEventListener) {
        controller?.u(listener)
    }

    /**
     * Reads the controller from the view rather than the cached field, so this can be non-null
     * while other calls do nothing.
     */
    override fun getController(): DanmakuController? {
        return view?.controller
    }

    override fun setFactory(factory: IDrawItemFactory) {
        controller?.r(factory)
    }

    override fun addDanmaku(item: DanmakuData) {
        controller?.b(item)
    }

    override fun setDanmakus(danmakuList: List<DanmakuData>) {
        // The same list instance is handed to t each time, and clear and release empty it in
        // place.
        danmakus.clear()
        danmakus.addAll(danmakuList)
        controller?.t(danmakus)
    }

    override fun clear() {
        danmakus.clear()
        controller?.e()
    }

    override fun seekTo(position: Long) {
        // Runs the same step as pause() before v, so a seek leaves playback as pause() would.
        controller?.p()
        controller?.v(position)
    }

    override fun pause() {
        controller?.p()
    }

    override fun stop() {
        controller?.w()
    }

    override fun release() {
        controller?.w()
        danmakus.clear()
        controller = null
        view = null
    }

    override fun invalidate() {
        controller?.l()
    }

    override fun getConfig(): DanmakuConfig? {
        return controller?.i()
    }

    override fun setTextSize(size: Int) {
        controller?.i()?.g()?.k(size)
        controller?.i()?.i()?.i(size)
    }

    override fun setSpeed(speed: Float) {
        // Zero or negative speed is ignored, since it would break the division below.
        if (speed <= 0f) return
        // Speed 1.5 gives 150 here and 5000 ms below; speed 0.5 gives 50 and 15000 ms.
        controller?.i()?.d()?.j((100 * speed).toInt())
        // Base duration of 7500 ms, shortened as the speed grows
        controller?.i()?.g()?.o((7500L / speed).toLong())
    }

    override fun makeOpaque() {
        controller?.i()?.d()?.i(255)
        view?.visibility = View.VISIBLE
    }

    override fun makeTransparent() {
        // The view stays VISIBLE here too, so it keeps its layout space.
        controller?.i()?.d()?.i(0)
        view?.visibility = View.VISIBLE
    }

    override fun setDanmakuType(type: Int) {
        controller?.i()?.d()?.k(type)
    }

    override fun setTouchListener(listener: TouchRegionListener) {
        controller?.itemClickListener = listener
    }

}
