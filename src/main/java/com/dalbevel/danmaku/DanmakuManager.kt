/*
 * Drives a DanmakuPlayer through a fixed order: attach binds the view, registers the draw
 * factories, sets type 1, configures top and scroll layer spacing and adds a user scroll layer.
 * Most later settings go through the player's nullable controller or config, so each one silently
 * does nothing when they are absent. Items added through addDanmaku are also kept in danmakuList
 * so that reloadDanmaku can merge them with the controller's data, sorted by showTime. pause
 * stores the position that restorePosition and reloadDanmaku(true) return to. syncPlayback seeks
 * only forward and at most once per interval.
 */
package com.dalbevel.danmaku

import com.bytedance.danmaku.render.engine.DanmakuView
import com.bytedance.danmaku.render.engine.control.DanmakuConfig
import com.dalbevel.config.DataStoreProperty
import com.dalbevel.danmaku.userlayer.UserScrollLayer
import com.dalbevel.utils.dpToPx
import danmaku.BadgeCommentItemFactory
import danmaku.BubbleCommentItemFactory
import danmaku.CompositeCommentDrawFactory
import danmaku.DualTextDrawFactory
import danmaku.ScreenCommentDrawFactory
import danmaku.StyledTextItemFactory
import danmaku.TextDrawFactory
import com.bytedance.danmaku.render.engine.render.draw.IDrawItemFactory
import com.bytedance.danmaku.render.engine.data.DanmakuData
import danmaku4.DanmakuPlayer
import com.bytedance.danmaku.render.engine.control.DanmakuController
import danmaku.layer.DanmakuDrawLayer
import app.touch.TouchRegionListener

/**
 * Wraps a DanmakuPlayer and keeps the items added one by one, the position restored after pause,
 * and the timestamp used to throttle syncPlayback.
 */
class DanmakuManager(private val danmakuView: DanmakuPlayer) {

    companion object

    /**
     * Orders by ascending showTime. A null entry throws NullPointerException because of the !!
     * operators.
     */
    class ShowTimeComparator : Comparator<DanmakuData> {
        override fun compare(o1: DanmakuData?, o2: DanmakuData?): Int {
            return o1!!.showTime.compareTo(o2!!.showTime)
        }
    }

    private var savedPosition = 0L      // 弹幕自己的位置（ms）
    private val danmakuList = mutableListOf<DanmakuData>()
    /**
     * Wall-clock milliseconds from System.currentTimeMillis, not playback time. release resets it
     * to 0, so the next syncPlayback passes the throttle.
     */
    private var lastSeekTime = 0L       // 记录上次 seek 时间

    // =============
    //  ✅ 跳转弹幕（默认 3 秒限流）
    // =============
    fun syncPlayback(currentTime: Int, minInterval: Long = 3000) {
        val now = System.currentTimeMillis()
        
        // 只有从上次 seek 到现在，超过 minInterval，才允许 seek
        if (now - lastSeekTime > minInterval) {
            // The window restarts even when no seek follows. With a 3000 default: calls at 10 000
            // then 11 500 (last 8 000) skip the first and accept the second.
            lastSeekTime = now

            // Seeks only forward: if the danmaku clock already reads 12 000 and currentTime is 10
            // 000, nothing moves.
            if (getCurrentPosition() < currentTime) {
                seekTo(currentTime.toLong())
            }
        }
    }

    private fun getController(): DanmakuController? = danmakuView.getController()

    private fun getConfig(): DanmakuConfig? = danmakuView.getConfig()

    /**
     * Falls back to 0 when the controller or data manager is missing, so syncPlayback then seeks
     * for any positive time.
     */
    private fun getCurrentPosition(): Long = getController()?.getDataManager()?.getCurrentTime() ?: 0L

    // =============
    //  ✅ 隐藏弹幕
    // =============
    private fun hideDanmaku() {
        danmakuView.makeTransparent() // 隐藏弹幕
    }

    // =============
    //  ✅ 显示弹幕
    // =============
    private fun resumeDanmaku() {
        danmakuView.makeOpaque()           // 开始弹幕
    }

    // =============
    //  ✅ 停止弹幕
    // =============
    private fun stopDanmaku() {
        danmakuView.stop()
    }

    // =============
    //  ✅ 清除弹幕
    // =============
    private fun clearDanmaku() {
        // Also drops the locally kept items, so a later reloadDanmaku merges only the controller's
        // data.
        danmakuList.clear()
        danmakuView.clear()
    }

    // =============
    //  ✅ 装载弹幕
    // =============
    private fun loadDanmakuList(list: List<DanmakuData>) {
        danmakuView.setDanmakus(list)
    }

    // =============
    //  ✅ 设置弹幕类型
    // =============
    private fun setDanmakuType(type: Int) {
        danmakuView.setDanmakuType(type)
    }

    private fun applyLayerSpacing(
        isVertical: Boolean,
        setter: (hLimit: Float, marginH: Float, marginV: Float) -> Unit
    ) {
        // isVertical picks 40/25/10 dp, otherwise 30/20/3 dp. The values are handed to the setter
        // in the order line height, line margin, third margin.
        if (isVertical) {
            // 正常间距
            setter(dpToPx(40f).toFloat(), dpToPx(25f).toFloat(), dpToPx(10f).toFloat())
        } else {
            // 紧凑间距
            setter(dpToPx(30f).toFloat(), dpToPx(20f).toFloat(), dpToPx(3f).toFloat())
        }
    }

    /**
     * 配置滚动层参数
     */
    private fun configureScrollLayer(isVertical: Boolean) {
        // Reads config straight from the player, while configureTopLayer goes through the
        // controller. Either block is skipped if its lookup yields null.
        getConfig()?.getScroll()?.apply {
            applyLayerSpacing(isVertical) { hLimit, marginH, marginV ->
                setLineHeight(hLimit)
                setLineMargin(marginH)
                setMarginTop(marginV)
            }
            // Set after the spacing and independent of isVertical.
            setBufferSize(2)
            setBufferMaxTime(600L)
        }
    }

    /**
     * 配置顶部层参数
     */
    private fun configureTopLayer(isVertical: Boolean) {
        // The top layer takes the same three values, the third as its margin where the scroll layer
        // takes it as its margin top. Keep each setter paired with its role.
        getController()?.getConfig()?.getTop()?.apply {
            applyLayerSpacing(isVertical) { hLimit, marginH, marginV ->
                setLineHeight(hLimit)
                setLineMargin(marginH)
                setMargin(marginV)
            }
            // The top layer uses a single line and a 5000 ms maximum show time.
            setLineCount(1)
            setShowTimeMax(5000L)
        }
    }

    /**
     * 创建滚动层（用户交互专用）
     */
    private fun createUserLayers(): List<DanmakuDrawLayer> {
        // Added through the controller at the end of attachWithLayers, and not added at all if the
        // controller is null then.
        return listOf(
            UserScrollLayer()
        )
    }

    /**
     * 创建绘制工厂（弹幕渲染）
     */
    private fun createLayers(): List<IDrawItemFactory> =
        listOf(
            ScreenCommentDrawFactory(),
            StyledTextItemFactory(),
            BadgeCommentItemFactory(),
            DualTextDrawFactory(),
            TextDrawFactory(),
            CompositeCommentDrawFactory(),
            BubbleCommentItemFactory()
        )

    fun setDanmakuListener(listener: TouchRegionListener) {
        danmakuView.setTouchListener(listener)
    }

    fun attach(container: DanmakuView, isVertical: Boolean) {
        // Same as attachWithLayers with no extra factories.
        attachWithLayers(container, isVertical, null)
    }

    /**
     * 完整绑定（包含所有功能）
     *
     * @param container 弹幕视图
     * @param isVertical 决定顶部层与滚动层间距的布局标志
     * @param layers 可选，外部传来的额外层
     */
    fun attachWithLayers(
        container: DanmakuView,
        isVertical: Boolean,
        layers: List<IDrawItemFactory>?
    ) {
        // 1. 绑定 View
        this.danmakuView.attachView(container)

        // 2. 添加绘制工厂（弹幕渲染）
        createLayers().forEach(this.danmakuView::setFactory)

        // 3. 外部传来的额外层
        layers?.forEach(this.danmakuView::setFactory)

        // 4. 设置弹幕类型
        setDanmakuType(1)

        // 5. 配置顶部层与滚动层
        configureTopLayer(isVertical)

        // Both layer configs run after the view is attached and the factories are set.
        configureScrollLayer(isVertical)

        // 6. 添加滚动层
        createUserLayers().forEach { layer ->
            getController()?.addLayer(layer)
        }
    }

    /**
     * 刷新弹幕视图，强制重绘
     */
    /** Drops every danmaku shown or added so far. */
    fun clear() = clearDanmaku()

    /**
     * addDanmaku calls this after each single addition.
     */
    fun refresh() {
        this.danmakuView.invalidate()
    }

    /**
     * 设置弹幕数据，会自动清除旧数据再重新加载
     */
    fun setDanmakuData(danmakuData: List<DanmakuData>) {
        // Replaces both the player's items and the local list, so previously added items do not
        // survive.
        clearDanmaku()
        loadDanmakuList(danmakuData)
    }

    /**
     * 恢复播放位置，回到之前暂停的位置
     *
     * 注意：和 syncPlayback() 不同，这里是恢复用户之前的播放位置
     */
    fun restorePosition() {
        // savedPosition is 0 until pause or setSavedPosition runs, and release resets it to 0.
        seekTo(savedPosition)
    }

    /**
     * 暂停弹幕播放，并保存当前播放位置
     */
    fun pause() {
        // Reads 0 when no controller is available, so a later restore returns to the start.
        val currentPos = getController()?.getDataManager()?.getCurrentTime() ?: 0L
        savedPosition = currentPos          // 保存当前播放位置
        danmakuView.pause()
    }

    /**
     * 释放弹幕资源，停止所有操作并清除数据
     */
    fun release() {
        // Stops the player before clearing local state and releasing it.
        stopDanmaku()
        danmakuList.clear()
        savedPosition = 0L
        lastSeekTime = 0L
        danmakuView.release()
    }

    /**
     * 重新加载弹幕
     */
    fun reloadDanmaku(keepCurrentPosition: Boolean) {
        // Copied before clearing, so the kept items are merged once and not again on the next
        // reload.
        val oldList = danmakuList.toList()
        danmakuList.clear()
        val snapshot = getController()?.getDataManager()?.getDataList() ?: emptyList()
        // sortedWith is stable, so controller items come before kept items with equal showTime. A
        // snapshot of [1000, 5000] plus kept [3000] gives [1000, 3000, 5000].
        val mergedList = (snapshot + oldList).sortedWith(ShowTimeComparator())
        getController()?.clearData()
        loadDanmakuList(mergedList)

        if (keepCurrentPosition) {
            // Returns to savedPosition from the last pause or setSavedPosition, not to a time read
            // during the reload.
            seekTo(savedPosition)
        }
    }

    /**
     * 跳转到指定播放位置，同时产生两个功能：
     *
     * 1.更新弹幕的播放进度（决定弹幕哪来的，播放到了那个位置）
     * 2.控制弹幕的显示状态（决定哪些弹幕显示，哪些隐藏）
     */
    fun seekTo(position: Long) {
        // All seeks here, including those from syncPlayback, restorePosition and reloadDanmaku, go
        // straight to the player.
        danmakuView.seekTo(position)
    }

    /**
     * 动态添加一条弹幕
     */
    fun addDanmaku(item: DanmakuData) {
        // Kept locally so reloadDanmaku can merge it back in later.
        danmakuList.add(item)
        danmakuView.addDanmaku(item)
        refresh()
    }

    /**
     * 设置整体透明度，立即生效
     */
    fun setAlpha(alpha: Boolean) {
        // Applied only when userEnableBarrage is set. true gives alpha 128 and false gives 255;
        // otherwise the call is ignored.
        if (DataStoreProperty.userEnableBarrage) {
            getController()?.getConfig()?.getCommon()?.setAlpha(if (alpha) 128 else 255)
        }
    }

    /**
     * 设置弹幕播放速度，可以加快或减慢弹幕滚动速度
     */
    fun setSpeed(speed: Float) {
        // Passed to the player unchanged, with no range check.
        danmakuView.setSpeed(speed)
    }

    /**
     * 设置弹幕播放/暂停状态，统一管理
     *
     * @param play true表示播放弹幕，false表示隐藏弹幕
     */
    fun setPlaying(play: Boolean) {
        // Neither branch pauses or seeks, so savedPosition stays as it was.
        if (play) {
            resumeDanmaku() // 开始/继续播放
        } else {
            hideDanmaku()   // 暂停/隐藏
        }
    }

    /**
     * 设置保存的播放位置，仅影响恢复行为
     *
     * @param position 要保存的位置（毫秒）
     */
    fun setSavedPosition(position: Long) {
        // Overrides the value pause stored. Used by restorePosition and reloadDanmaku(true).
        this.savedPosition = position
    }
}
