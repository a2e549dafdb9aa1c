/*
 * Implements DanmakuPlayer by forwarding each call to the controller of an attached DanmakuView.
 * attachView() must run first. Until then, and after release() drops both references, every call
 * goes through a null-safe reference and does nothing. Speed, alpha, line count and type are
 * written into the controller's config, and the local list holds the data last passed to setData.
 */
package danmaku4

import android.view.View
import app.touch.TouchRegionListener
import com.bytedance.danmaku.render.engine.DanmakuView
import com.bytedance.danmaku.render.engine.control.DanmakuConfig
import com.bytedance.danmaku.render.engine.control.DanmakuController
import com.bytedance.danmaku.render.engine.data.DanmakuData
import com.bytedance.danmaku.render.engine.render.draw.IDrawItemFactory
import com.bytedance.danmaku.render.engine.control.IEventListener

class DanmakuConfig2 : DanmakuPlayer {

    private var view: DanmakuView? = null

    private var controller: DanmakuController? = null

    private var danmakus = mutableListOf<DanmakuData>()

    override fun attachView(danmakuView: DanmakuView) {
        view = danmakuView
        controller = danmakuView?.controller
    }

    override fun addListener(listener: IEventListener) {
        controller?.addEventListener(listener)
    }

    /**
     * Reads the controller from the view instead of the cached field, so it still returns null
     * after release().
     */
    override fun getController(): DanmakuController? {
        return view?.controller
    }

    override fun setFactory(factory: IDrawItemFactory) {
        controller?.registerDrawItemFactory(factory)
    }

    override fun addDanmaku(item: DanmakuData) {
        controller?.addData(item)
    }

    override fun setDanmakus(danmakuList: List<DanmakuData>) {
        // The same list instance is handed to setData each time, and clear and release empty it in
        // place.
        danmakus.clear()
        danmakus.addAll(danmakuList)
        controller?.setData(danmakus)
    }

    override fun clear() {
        danmakus.clear()
        controller?.clear()
    }

    override fun seekTo(position: Long) {
        // Runs the same step as pause() before start, so a seek leaves playback as pause() would.
        controller?.pause()
        controller?.start(position)
    }

    override fun pause() {
        controller?.pause()
    }

    override fun stop() {
        controller?.stop()
    }

    override fun release() {
        // Stops playback and empties the list before dropping the references. attachView() is
        // needed again after this.
        controller?.stop()
        danmakus.clear()
        controller = null
        view = null
    }

    override fun invalidate() {
        controller?.invalidateView()
    }

    override fun getConfig(): DanmakuConfig? {
        return controller?.getConfig()
    }

    override fun setTextSize(size: Int) {
        // The given size is applied as the line count of both the scroll and top layers.
        controller?.getConfig()?.getScroll()?.setLineCount(size)
        controller?.getConfig()?.getTop()?.setLineCount(size)
    }

    override fun setSpeed(speed: Float) {
        // Zero or negative speeds are ignored, which also keeps the division below from seeing
        // zero. A speed of 2 gives play speed 200 and move time 3750 ms; 0.5 gives 50 and 15000
        // ms.
        if (speed <= 0f) return
        controller?.getConfig()?.getCommon()?.setPlaySpeed((100 * speed).toInt())
        // Base duration of 7500 ms, shortened as the speed grows
        controller?.getConfig()?.getScroll()?.setMoveTime((7500L / speed).toLong())
    }

    override fun makeOpaque() {
        controller?.getConfig()?.getCommon()?.setAlpha(255)
        view?.visibility = View.VISIBLE
    }

    override fun makeTransparent() {
        // Hides the danmaku by alpha 0 while keeping the view visible, just as makeOpaque() does.
        controller?.getConfig()?.getCommon()?.setAlpha(0)
        view?.visibility = View.VISIBLE
    }

    override fun setDanmakuType(type: Int) {
        controller?.getConfig()?.getCommon()?.setDanmakuType(type)
    }

    override fun setTouchListener(listener: TouchRegionListener) {
        controller?.itemClickListener = listener
    }

}
