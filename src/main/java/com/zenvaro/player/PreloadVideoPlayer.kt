/*
 * Plays one video while a second VideoPlayer prepares the expected next one, so moving to that
 * item can reuse an already prepared player. openVideoWithNext does one of three things: keeps the
 * current video, swaps roles with the preload player when it holds a ready copy, or opens the
 * video normally. In each case it then plans the next preload through handlePreloadTiming.
 * currentListener forwards the current player's events outward and triggers deferred preloads.
 * preloadListener pauses the hidden player once it is prepared and retries a single failure.
 * Settings are cached in fields and reapplied to whichever player is reopened.
 */
package com.zenvaro.player

import android.content.Context
import android.graphics.Bitmap
import android.util.Log
import android.view.TextureView
import com.zenvaro.player.IVideoPlayer.MediaPlayerType
import com.zenvaro.player.IVideoPlayer.OnVideoPlayListener
import app.player.VideoItem

class PreloadVideoPlayer(context: Context, mediaPlayerType: MediaPlayerType) : IVideoPlayer {

    /**
     * Decides when handlePreloadTiming actually starts preloading the next item; the field
     * preloadTiming defaults to AFTER_PROGRESS.
     */
    enum class PreloadTiming {
        /** 当前视频开始打开时立即预加载下一个 */
        IMMEDIATELY,
        /** 当前视频首帧渲染后开始预加载 */
        AFTER_RENDER_START,
        /** 当前视频播放进度达到阈值后开始预加载 */
        AFTER_PROGRESS;
    }

    companion object

    private var playerType = mediaPlayerType
    /**
     * Both players are built with the same type, so their roles can be exchanged at any time.
     */
    private val primaryPlayer = VideoPlayer(context, mediaPlayerType)
    private val secondaryPlayer = VideoPlayer(context, mediaPlayerType)
    /**
     * These are roles, not fixed players: swapRoles exchanges them, so primaryPlayer is not
     * necessarily the one on screen.
     */
    private var currentPlayer = primaryPlayer
    private var preloadPlayer = secondaryPlayer

    private var currentVideo: VideoItem? = null
    private var preloadVideo: VideoItem? = null
    /**
     * Becomes true only in preloadListener.onPrepared; openVideoWithNext reuses the preload only
     * while it is true.
     */
    private var preloadReady = false
    private var retried = false // 预加载重试标志
    private var seeking = false // 预加载重试后仍失败的标志
    private var pendingVideo: VideoItem? = null // 待预加载的视频（等待 render start 或进度阈值）
    private var renderStarted = false
    /**
     * Remembers a lifecycle pause so that swapRoles leaves the newly current player paused instead
     * of playing it.
     */
    private var paused = false

    private var textureView: TextureView? = null
    private var listener: OnVideoPlayListener? = null

    /**
     * Null means never set: applyConfig then skips the setting and the player keeps its own
     * default.
     */
    private var videoWidth: Int? = null
    private var videoHeight: Int? = null
    private var logEnabled: Boolean? = null
    private var logDetailEnabled: Boolean? = null
    private var swDecode: Boolean? = null
    private var openSLES: Boolean? = null
    private var soundtouch: Boolean? = null
    private var intervalTime: Long? = null
    private var useCache: Boolean? = null
    private var volume: Float? = null
    private var preloadEnabled = true
    private var preloadTiming = PreloadTiming.AFTER_PROGRESS
    /**
     * A percentage of duration. Example: at 45000 of 90000 the progress is 50, which meets 50, so
     * the pending preload starts.
     */
    private var progressThreshold = 50

    /**
     * Attached only to whichever player is current. Besides forwarding events, it records render
     * start and drives deferred preloads.
     */
    private val currentListener = object : OnVideoPlayListener {
        override fun onError(errorType: Int, errorMsg: String) {
            listener?.onError(errorType, errorMsg)
        }

        override fun onPlayStart() {
            listener?.onPlayStart()
        }

        override fun onBuffering() {
            listener?.onBuffering()
        }

        override fun onBufferingUpdate(bufferedSize: Int, totalTime: Int) {
            listener?.onBufferingUpdate(bufferedSize, totalTime)
        }

        override fun onRenderStart() {
            renderStarted = true
            listener?.onRenderStart()
            if (preloadTiming == PreloadTiming.AFTER_RENDER_START) {
                startPendingPreload()
            }
            // Checking at first frame lets a video that is already past the threshold, such as one
            // resumed from a play point, start preloading without waiting for the next onProgress.
            if (preloadTiming == PreloadTiming.AFTER_PROGRESS) {
                checkPreloadProgress()
            }
        }

        override fun onCompletion() {
            listener?.onCompletion()
        }

        override fun onProgress(progress: Int, totalTime: Int) {
            listener?.onProgress(progress, totalTime)
            if (preloadTiming == PreloadTiming.AFTER_PROGRESS) {
                checkPreloadProgress()
            }
        }

        override fun onSeekComplete() {
            listener?.onSeekComplete()
        }

        override fun onPrepared(totalTime: Int) {
            listener?.onPrepared(totalTime)
        }

        override fun onPause() {
            listener?.onPause()
        }
    }

    /**
     * The hidden player's playback events are dropped here so they never reach the outside
     * listener; only onPrepared and onError act.
     */
    private val preloadListener = object : OnVideoPlayListener {
        override fun onPrepared(totalTime: Int) {
            log("preload onPrepared totalTime=$totalTime video=${preloadVideo?.describeVideo()}")
            preloadReady = true
            // Holds the prepared video still until openVideoWithNext swaps it in.
            preloadPlayer.pause()
        }

        override fun onError(errorType: Int, errorMsg: String) {
            log("preload onPlayError $errorType $errorMsg retried=$retried")
            val video = preloadVideo
            // 第一次失败时重试
            if (!retried && video != null) {
                retried = true
                preloadReady = false
                preloadPlayer.release()
                applyConfigToPreload()
                preloadPlayer.openVideo(video)
                return
            }
            // After this, openVideoWithNext treats the item as a miss, and handlePreloadTiming no
            // longer counts it as already preloaded, so a new startPreload can run.
            seeking = true // 标记预加载失败，之后不会命中该预加载
            preloadReady = false
            preloadPlayer.release()
        }

        override fun onPlayStart() {}
        override fun onBuffering() {}
        override fun onBufferingUpdate(bufferedSize: Int, totalTime: Int) {}
        override fun onRenderStart() {}
        override fun onCompletion() {}
        override fun onProgress(progress: Int, totalTime: Int) {}
        override fun onSeekComplete() {}
        override fun onPause() {}
    }

    init {
        // The secondary player gets its listener only when startPreload first uses it.
        currentPlayer.setOnVideoPlayListener(currentListener)
    }

    /**
     * All of these read from whichever player is current at the moment, so their values follow a
     * swap.
     */
    override fun mediaPlayerType() = currentPlayer.mediaPlayerType()

    override val currentPosition: Int
        get() = currentPlayer.currentPosition

    override val duration: Int
        get() = currentPlayer.duration

    override val playState: Int
        get() = currentPlayer.playState

    override val tcpSpeed: Long
        get() = currentPlayer.tcpSpeed

    override val isPlaying: Boolean
        get() = currentPlayer.isPlaying

    override fun onPause() {
        // The flag outlives role swaps, unlike the pause on a single player.
        paused = true
        currentPlayer.onPause()
    }

    override fun onResume(autoPlay: Boolean): Boolean {
        paused = false
        return currentPlayer.onResume(autoPlay)
    }

    /**
     * Passing no next item makes handlePreloadTiming drop any existing preload.
     */
    override fun openVideo(video: VideoItem) = openVideoWithNext(video, null)

    /**
     * The same video only updates the preload plan, with no reopen. A hit needs a ready preload
     * that has not failed. A miss releases the preload and opens the video on the current player.
     */
    fun openVideoWithNext(video: VideoItem, next: VideoItem?) {
        log("openVideo video=${video.describeVideo()} next=${next?.describeVideo()}")
        if (currentVideo?.isSameVideo(video) == true) {
            handlePreloadTiming(next)
            return
        }
        val preloaded = preloadVideo
        if (preloaded != null && preloaded.isSameVideo(video) && preloadReady && !seeking) {
            log("openVideo HIT preload, swap roles")
            swapRoles(video)
            handlePreloadTiming(next)
            return
        }
        log("openVideo MISS preload, normal open")
        // 预加载未命中，切换视频前释放预加载
        releasePreload(release = true)
        currentVideo = video
        renderStarted = false
        // Mode, listener and surface are reset because this player may have served as the preload
        // player before a swap.
        currentPlayer.setPreloadMode(false)
        currentPlayer.setOnVideoPlayListener(currentListener)
        textureView?.let { currentPlayer.setTextureView(it) }
        applyConfigToCurrent()
        currentPlayer.openVideo(video)
        handlePreloadTiming(next)
    }

    override fun pause() = currentPlayer.pause()

    override fun play() = currentPlayer.play()

    /**
     * The preload player and preloadVideo are left intact, so a later openVideoWithNext can still
     * hit. Clearing currentVideo stops the same-video shortcut from matching.
     */
    override fun release() {
        log("release (current only, preload kept)")
        currentVideo = null
        renderStarted = false
        currentPlayer.release()
    }

    /**
     * Unlike release, this also drops the outside listener, the surface, the pending item and the
     * preload.
     */
    fun destroy() {
        log("destroy")
        listener = null
        textureView = null
        currentVideo = null
        renderStarted = false
        pendingVideo = null
        releasePreload(release = true)
        currentPlayer.release()
    }

    override fun seekToTime(timeMs: Int) = currentPlayer.seekToTime(timeMs)

    override fun setOnVideoPlayListener(onVideoPlayListener: OnVideoPlayListener) {
        // Stored here rather than on a player; events reach it only through currentListener.
        this.listener = onVideoPlayListener
    }

    override fun setSpeed(speed: Float) = currentPlayer.setSpeed(speed)

    override fun setTextureView(textureView: TextureView) {
        // Kept so that it can be reattached to whichever player becomes current.
        this.textureView = textureView
        currentPlayer.setTextureView(textureView)
    }

    override fun setVideoWithHeight(videoWidth: Int, videoHeight: Int) {
        this.videoWidth = videoWidth
        this.videoHeight = videoHeight
        currentPlayer.setVideoWithHeight(videoWidth, videoHeight)
        // The preload player is sized too, so a swapped-in video already has the right dimensions.
        preloadPlayer.setVideoWithHeight(videoWidth, videoHeight)
    }

    override fun supportSpeed() = currentPlayer.supportSpeed()

    /**
     * When the type is unchanged, only the current player switches, keeping its state if asked.
     * When the type changes, the preload state is lost, so the pending item is captured before
     * releasePreload clears it. The preload then restarts at once, whatever the timing setting.
     */
    fun switchPlayerType(playerType: MediaPlayerType, keepState: Boolean) {
        if (playerType == this.playerType) {
            currentPlayer.switchPlayer(playerType, keepState)
            return
        }
        this.playerType = playerType
        val pending = preloadVideo
        releasePreload(release = true)
        preloadPlayer.switchPlayer(playerType, false)
        currentPlayer.switchPlayer(playerType, keepState)
        // 重新触发预加载（原来状态丢失了）
        if (pending != null) {
            startPreload(pending)
        }
    }

    /** 获取当前帧截图 */
    fun takeScreenShot(): Bitmap? = currentPlayer.screenShot()

    /**
     * These setters store the value and push it to both players, and applyConfig reapplies it
     * whenever a player is reopened.
     */
    fun setLogEnable(logEnable: Boolean, showDetailLog: Boolean) {
        logEnabled = logEnable
        logDetailEnabled = showDetailLog
        currentPlayer.setLogEnable(logEnable, showDetailLog)
        preloadPlayer.setLogEnable(logEnable, showDetailLog)
    }

    fun setSwDecode(swDecode: Boolean) {
        this.swDecode = swDecode
        currentPlayer.setSwDecode(swDecode)
        preloadPlayer.setSwDecode(swDecode)
    }

    fun setVolume(volume: Float) {
        this.volume = volume
        currentPlayer.setVolume(volume)
        preloadPlayer.setVolume(volume)
    }

    // 命中预加载：当前播放器与预加载播放器互换角色
    private fun swapRoles(item: VideoItem) {
        val oldCurrent = currentPlayer
        val newCurrent = preloadPlayer

        // 旧 current 改挂预加载回调，释放并解绑画面
        oldCurrent.setOnVideoPlayListener(preloadListener)
        oldCurrent.release()
        oldCurrent.detachTextureView()
        // 重新设角色
        currentPlayer = newCurrent
        preloadPlayer = oldCurrent
        newCurrent.setPreloadMode(false)
        currentPlayer.setOnVideoPlayListener(currentListener)
        textureView?.let { currentPlayer.setTextureView(it) }
        renderStarted = false
        // 新 current 已 prepared，手动回调 onPrepared 通知时长
        val d = currentPlayer.duration
        if (d > 0) listener?.onPrepared(d)

        // Example: with a play point of 30000 and the preload at 0, the player seeks; at 29500 the
        // gap is 500, so it does not seek.
        val seekTo = item.getPlayPoint()
        if (seekTo > 0) {
            val pos = currentPlayer.currentPosition
            // 与目标进度相差超过 1 秒时才重新 seek
            if (Math.abs(pos - seekTo) > 1000) {
                log("swap seek ${pos}ms -> ${seekTo}ms")
                currentPlayer.seekToTime(seekTo)
            }
        }
        // The speed is applied only when positive; otherwise the player keeps its current speed.
        if (item.speed > 0f) {
            currentPlayer.setSpeed(item.speed)
        }
        if (paused) {
            currentPlayer.onPause()
        } else {
            currentPlayer.play()
        }
        // The preload player now holds the released old current, so all preload state is cleared
        // and a new startPreload is needed.
        currentVideo = item
        preloadVideo = null
        preloadReady = false
        retried = false
        seeking = false
    }

    /**
     * Releasing first keeps at most one preload alive and resets the retry and failure flags for
     * the new item.
     */
    private fun startPreload(item: VideoItem) {
        log("startPreload ${item.describeVideo()}")
        releasePreload(release = true)
        preloadVideo = item
        preloadPlayer.setPreloadMode(true)
        preloadPlayer.setOnVideoPlayListener(preloadListener)
        applyConfigToPreload()
        preloadPlayer.openVideo(item)
    }

    private fun startPendingPreload() {
        val item = pendingVideo ?: return
        pendingVideo = null
        startPreload(item)
    }

    /**
     * Does nothing without a pending item or while the duration is unknown (0 or less). Widening
     * to Long keeps pos * 100 from overflowing Int on long videos.
     */
    private fun checkPreloadProgress() {
        val item = pendingVideo ?: return
        val d = currentPlayer.duration
        if (d <= 0) return
        val pos = currentPlayer.currentPosition
        val pct = (pos.toLong() * 100 / d).toInt()
        if (pct >= progressThreshold) {
            pendingVideo = null
            startPreload(item)
        }
    }

    /**
     * The url is cut to 40 characters to keep log lines short.
     */
    private fun VideoItem.describeVideo(): String = "Video(section=$sectionId,user=$username,raw=$rawId,asset=$assetsFileName,url=${videoUrls.take(40)})"

    private fun applyConfigToCurrent() {
        applyConfig(currentPlayer)
    }

    private fun applyConfigToPreload() {
        applyConfig(preloadPlayer)
    }

    /**
     * The log flags are applied only when both are set, and the size only when both width and
     * height are known.
     */
    private fun applyConfig(player: VideoPlayer) {
        logEnabled?.let { le -> logDetailEnabled?.let { ld -> player.setLogEnable(le, ld) } }
        swDecode?.let { player.setSwDecode(it) }
        openSLES?.let { player.setOpenSLES(it) }
        soundtouch?.let { player.setSoundtouch(it) }
        intervalTime?.let { player.setIntervalTime(it) }
        useCache?.let { player.setUseCache(it) }
        volume?.let { player.setVolume(it) }
        (videoWidth to videoHeight).let { (w, h) -> if (w != null && h != null) player.setVideoWithHeight(w, h) }
    }

    /**
     * Clears every preload flag but leaves pendingVideo, so a deferred preload can still start
     * later.
     */
    private fun releasePreload(release: Boolean) {
        if (release) {
            preloadPlayer.release()
        }
        preloadVideo = null
        preloadReady = false
        retried = false
        seeking = false
    }

    /**
     * A null next item clears the pending item and releases the preload. With preloading disabled,
     * only the pending item is cleared. A matching preload that has not failed is kept. Otherwise,
     * under a deferred timing, the old preload stays until startPreload replaces it.
     */
    private fun handlePreloadTiming(newNext: VideoItem?) {
        if (!preloadEnabled || newNext == null) {
            pendingVideo = null
            if (newNext == null) releasePreload(release = true)
            return
        }
        val preloaded = preloadVideo
        if (preloaded?.isSameVideo(newNext) == true && !seeking) {
            pendingVideo = null
            return
        }
        when (preloadTiming) {
            PreloadTiming.IMMEDIATELY -> {
                pendingVideo = null
                startPreload(newNext)
            }
            PreloadTiming.AFTER_RENDER_START -> {
                pendingVideo = newNext
                if (renderStarted) startPendingPreload()
            }
            PreloadTiming.AFTER_PROGRESS -> {
                pendingVideo = newNext
                checkPreloadProgress()
            }
        }
    }

    private fun log(message: String) {
        // Null counts as disabled, so nothing is logged until setLogEnable is called.
        if (logEnabled == true) {
            Log.d("PRELOAD_VIDEO_PLAYER", message)
        }
    }
}
