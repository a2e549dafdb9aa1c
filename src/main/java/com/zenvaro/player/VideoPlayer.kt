/*
 * Wraps one of several interchangeable playback engines behind IVideoPlayer, keeping an integer
 * play state and passing engine callbacks to a single listener. openVideo, retry and switchPlayer
 * all lead to open, which releases the old engine, builds a new one from mediaPlayerType, attaches
 * the stored surface texture and callbacks, picks a data source and starts async preparation;
 * onPrepared then seeks to the saved point and plays unless preload mode or a pause flag holds it
 * back. Play and pause requests meet in setPlayOrPause, which combines the user pause flag with
 * the lifecycle pause flag. After the first rendered frame, a main-looper handler reports progress
 * every intervalTime milliseconds until release stops it. Errors release the engine and, if
 * nothing has rendered yet, retry up to MAX_RETRY_NUM times.
 */
package com.zenvaro.player

import android.content.Context
import android.graphics.Bitmap
import android.graphics.SurfaceTexture
import android.os.Handler
import android.util.Log
import android.view.TextureView

import com.jd100.Ezmfp
import com.zenvaro.player.IVideoPlayer.MediaPlayerType

import app.player.AndroidVideoPlayer
import app.player.AspectRatioCalculator
import app.player.ByteFormatter
import app.player.ExoPlayerWrapper
import app.player.IjkVideoPlayer
import app.player.VideoItem
import app.player.VideoPlayer2
import app.player.VlcVideoPlayer

import kotlin.math.max
import kotlin.math.min

class VideoPlayer : IVideoPlayer {
    companion object {
        private const val TAG = "VIDEO_PLAYER"
        private const val MESSAGE_LOOPER = 1
        /**
         * 50 MiB, i.e. 52,428,800 bytes, demanded of the cache dir when it is cleared after an
         * error on a section-based item.
         */
        private const val PLAY_MIN_SPACE = 50L * 1024 * 1024
        /**
         * With 2, one item gets at most three open attempts (the first plus two retries) before
         * the error reaches the listener.
         */
        private const val MAX_RETRY_NUM = 2
    }

    private var textureView: TextureView? = null
    private var mediaPlayerType: MediaPlayerType
    /**
     * Null after release; isInPlaybackState requires it to be non-null.
     */
    private var mediaPlayer: VideoPlayer2? = null
    // -1 error, 0 idle, 1 preparing, 2 prepared, 3 playing, 4 paused, 5 completed
    override var playState: Int = 0
    /**
     * The constructor replaces this with the application context after the screen size has been
     * read from the original context.
     */
    private var context: Context
    private var video: VideoItem? = null
    private var onVideoPlayListener: IVideoPlayer.OnVideoPlayListener? = null
    /**
     * Null until setVideoWithHeight; fixTextureViewLayout then falls back to the screen size.
     */
    private var maxVideoWith: Int? = null
    private var maxVideoHeight: Int? = null
    /**
     * Last video size seen by fixTextureViewLayout, reused by screenShot and by setTextureView for
     * a late-attached view.
     */
    private var videoWith: Int = 0
    private var videoHeight: Int = 0
    private var retryNum: Int = 0
    /**
     * Set by pause and cleared by play or a fresh open; isOnPause follows onPause/onResume.
     * Playback starts only when both are false.
     */
    private var isUserPause = false
    private var isOnPause = false
    /**
     * Set when completion arrives while paused; the next play request then re-runs checkIsEnd
     * instead of resuming the engine.
     */
    private var delayPlayEnd = false
    /**
     * Kept so it can be reapplied at the first frame, because setSpeed reaches the engine only in
     * a playback state.
     */
    private var speed: Float = 1f
    private var swDecode = true
    /**
     * When true, onPrepared reports the duration and stops without starting playback.
     */
    private var preloadMode = false
    private var screenWidth = 0
    private var screenHeight = 0
    /**
     * Held across engine rebuilds so open can hand it to each new engine.
     */
    private var surfaceTexture: SurfaceTexture? = null
    private var intervalTime: Long = 500
    /**
     * Set at the first rendered frame and cleared by release; handlePlayError retries only while
     * it is false.
     */
    private var isPlayStart = false

    private var useCache = true
    private var playerLog = false
    private var openSLES = false
    private var soundtouch = false

    private val timeHandler: Handler

    private var videoLog = false

    constructor(context: Context, mediaPlayerType: MediaPlayerType) {
        this.context = context
        this.mediaPlayerType = mediaPlayerType
        val point = ByteFormatter.getScreenSize(context)
        screenWidth = point.x
        screenHeight = point.y
        this.context = context.applicationContext
        this.videoLog = ByteFormatter.isLogEnabled(this.context)
        // Each MESSAGE_LOOPER tick reports progress and schedules the next one, so the loop runs
        // until stopTimeHandler removes the pending message.
        timeHandler = Handler(this.context.mainLooper) {
            when (it.what) {
                MESSAGE_LOOPER -> {
                    onPlayTimeChanged()
                    startTimeHandler()
                }
            }
            return@Handler false
        }
    }

    /**
     * Only drops the references; an engine that already holds the surface is not told.
     */
    fun detachTextureView() {
        textureView = null
        surfaceTexture = null
    }

    fun setLogEnable(videoLog: Boolean, playerLog: Boolean) {
        this.videoLog = videoLog
        this.playerLog = playerLog
    }

    fun setUseCache(useCache: Boolean) {
        this.useCache = useCache
    }

    /**
     * 设置Android底层音频默认使用OpenSLES  还是AudioTrack
     */
    fun setOpenSLES(openSLES: Boolean) {
        this.openSLES = openSLES
    }

    /**
     * 是否开启Android音频播放变速
     */
    fun setSoundtouch(soundtouch: Boolean) {
        this.soundtouch = soundtouch
    }


    /**
     * Tries the engine's own frame capture at the last known video size, then the TextureView's
     * bitmap; null outside a playback state or when both fail.
     */
    fun screenShot(): Bitmap? {
        if (isInPlaybackState() != false) {
            var bitmap = mediaPlayer?.captureFrame(videoWith, videoHeight)
            if (bitmap != null) {
                return bitmap
            }
            bitmap = textureView?.bitmap
            if (bitmap != null) {
                return bitmap
            }
        }
        return null
    }

    override fun supportSpeed(): Boolean {
        // With no engine, a throwaway instance of the current type is built only to answer; it is
        // neither stored nor created.
        return (mediaPlayer
            ?: createMediaPlayer()).supportSpeed()
    }

    fun setSwDecode(swDecode: Boolean) {
        this.swDecode = swDecode
    }

    /**
     * Completion while paused (4) is deferred. Otherwise the state becomes 5, and the listener
     * gets onPause first if playback was running.
     */
    private fun checkIsEnd() {
        if (playState == 4) {
            log("mediaPlayer.onPlayEnd 暂时失效")
            delayPlayEnd = true
            return
        }
        delayPlayEnd = false
        val isPlay = playState == 3
        playState = 5
        if (isPlay == true) {
            onVideoPlayListener?.onPause()
        }
        onVideoPlayListener?.onPlayStart()
    }

    private fun canHandlePlay(): Boolean {
        // True only in states 2, 3 and 4 with an engine present; a completed player refuses play
        // and pause.
        return (isInPlaybackState() != false) && playState != 5
    }

    private fun prepareAsync() {
        // Only idle may start preparing, so a repeated call while state 1 is ignored.
        if (playState == 0) {
            log("mediaPlayer.prepareAsync")
            playState = 1
            mediaPlayer?.prepareAsync()
        }
    }

    private fun handlePlayError(category: Int, message: String) {
        // Captured before release, because release clears isPlayStart.
        val isPlayed = this.isPlayStart
        release()
        // For section-based items the temp dir is cleared and its result counts as deletion
        // success; other items skip both checks.
        val deleteSuccess = if (this.video?.isSectionEmpty() == true) {
            ByteFormatter.clearDirAndCheckSpace(Ezmfp.getTempDir(), 0)
        } else {
            true
        }
        val hasCacheSpace = if (this.video?.isSectionEmpty() == true) {
            ByteFormatter.clearDirAndCheckSpace(
                Ezmfp.getCacheDir(),
                PLAY_MIN_SPACE
            )
        } else {
            true
        }

        // Example: first failure before any frame sets retryNum 1 and reopens, second sets 2,
        // third falls through and reports the error. A failure after rendering reports at once.
        if (deleteSuccess == true && !isPlayed) {
            if (retryNum < MAX_RETRY_NUM) {
                retryNum++
                log("播放出错第 $retryNum 次重试")
                retry()
                return
            }
        }
        retryNum = 0
        playState = -1
        // Deletion failure wins over low space, which wins over the engine's own message.
        val errorMessage = when {
            deleteSuccess == false -> {
                "播放出错(文件写入失败，请重启设备后重试)"
            }
            hasCacheSpace == false -> {
                "播放出错(内部存储空间不足，请清理缓存后重试)"
            }
            else -> {
                message
            }
        }
        onVideoPlayListener?.onError(category, errorMessage)
    }

    /**
     * Returns whether the player ends up playing. Example: completion while paused sets
     * delayPlayEnd; a later play sets 3, then checkIsEnd turns it into 5 without resuming the
     * engine.
     */
    private fun setPlayOrPause(autoPlay: Boolean): Boolean {
        if (canHandlePlay() == true) {
            if (autoPlay == true && playState != 3) {
                if (delayPlayEnd == true) {
                    log("mediaPlayer.play but playEnd")
                    playState = 3
                    checkIsEnd()
                    return true
                }
                playState = 3
                log("mediaPlayer.play")
                mediaPlayer?.play()
                onVideoPlayListener?.onSeekComplete()
            } else if (autoPlay == false && playState == 3) {
                playState = 4
                log("mediaPlayer.pause")
                mediaPlayer?.pause()
                onVideoPlayListener?.onPause()
            }
        }
        return playState == 3
    }

    /**
     * noUseCache is 1 when reopening after a failure or switch, or when caching is disabled, and 0
     * otherwise.
     */
    private fun getUrl(video: VideoItem, noUseCache: Int): String {
        return Ezmfp.getSourceUrl(
            video.sectionId,
            video.username,
            video.sectionKey,
            video.localPath,
            video.videoUrls,
            noUseCache
        )
    }

    private fun log(msg: Any) {
        if (videoLog == false) {
            return
        }
        // The hash code in the tag tells log lines of different instances apart.
        Log.d(TAG + "_" + this.hashCode(), msg.toString())
    }

    private fun onPlayTimeChanged() {
        if (canHandlePlay() != false) {
            onVideoPlayListener?.onProgress(currentPosition, duration)
        }
    }

    /**
     * Releasing first stops the old engine and its progress loop; the item is kept so retry and
     * switchPlayer can reopen it.
     */
    private fun open(video: VideoItem, change: Boolean) {
        release()
        this.video = video
        mediaPlayer = createMediaPlayer()
        mediaPlayer?.create()
        log("mediaPlayer.createPlayer")
        surfaceTexture?.let {
            mediaPlayer?.setSurfaceTexture(it)
            log("mediaPlayer.setSurfaceTexture")
        }
        mediaPlayer?.setPlayerListener(object : VideoPlayer2.PlayerListener {
            override fun onPrepared() {
                log("mediaPlayer.onPrepared ${video.getPlayPoint()} preload=${preloadMode}")
                retryNum = 0
                playState = 2
                // The seek runs after the state becomes 2, since seekToTime is ignored outside a
                // playback state.
                if (video.getPlayPoint() > 0) {
                    seekToTime(video.getPlayPoint())
                }
                onVideoPlayListener?.onPrepared(duration)
                if (preloadMode) {
                    return
                }
                // If either pause flag is set, the player stays prepared (2) until play or
                // onResume.
                setPlayOrPause(!(isUserPause || isOnPause))
            }

            override fun onFirstFrame() {
                // Guarded so only the first frame per engine starts the progress loop and
                // reapplies the stored speed.
                if (!isPlayStart) {
                    log("mediaPlayer.onRenderStart ")
                    isPlayStart = true
                    onVideoPlayListener?.onRenderStart()
                    onPlayTimeChanged()
                    startTimeHandler()
                    setSpeed(speed)
                }
            }

            override fun onCompletion() {
                checkIsEnd()
            }

            override fun onBufferingEnd() {
                onVideoPlayListener?.onBuffering()
            }

            override fun onBufferingStart() {
                onVideoPlayListener?.onCompletion()
            }

            override fun onVideoSizeChanged(width: Int, height: Int) {
                log("mediaPlayer.onVideoSizeChanged $width $height")
                fixTextureViewLayout(width, height)
                onVideoPlayListener?.onBufferingUpdate(width, height)
            }

            override fun onError(category: Int, message: String?) {
                log("play error $category and $message")
                // A null engine message becomes an empty string.
                this@VideoPlayer.handlePlayError(category, message ?: "")
            }
        })
        // change is false only from openVideo; retries and switches keep the current pause flag,
        // deferred end and speed. An item speed of 0 or less keeps the previous speed.
        if (change == false) {
            isUserPause = false
            delayPlayEnd = false
            if (video.speed > 0) {
                speed = video.speed
            }
        }
        log(video)
        // Priority: section-based URL, then raw resource, then asset file, then the plain
        // videoUrls string.
        when {
            video.isSectionEmpty() == true -> {
                setDataSource(getUrl(video, if (change == true || useCache == false) 1 else 0))
            }
            video.rawId != null -> {
                val rawId = video.rawId!!
                setDataSourceRawOrAssets {
                    mediaPlayer?.setDataSourceFromRaw(rawId, context)
                }
            }
            video.assetsFileName != null -> {
                val assetsFileName = video.assetsFileName!!
                setDataSourceRawOrAssets {
                    mediaPlayer?.setDataSourceFromAsset(assetsFileName, context)
                }
            }
            else -> {
                setDataSource(video.videoUrls)
            }
        }
    }

    /**
     * A throwing setDataSource is reported as category -2 and skips preparation; handlePlayError
     * may still retry.
     */
    private fun setDataSource(url: String) {
        log("mediaPlayer.setDataSource:$url")
        try {
            mediaPlayer?.setDataSource(url)
        } catch (e: Exception) {
            e.printStackTrace()
            handlePlayError(-2, "播放出错 (数据源异常)")
            return
        }
        prepareAsync()
    }

    private fun setDataSourceRawOrAssets(callback: () -> Unit) {
        try {
            callback.invoke()
        } catch (e: Exception) {
            e.printStackTrace()
            handlePlayError(-2, "播放出错 (数据源异常)")
            return
        }
        prepareAsync()
    }

    /**
     * Engine options are read here, so later setter calls take effect at the next open. Any type
     * other than the three listed gets AndroidVideoPlayer.
     */
    private fun createMediaPlayer(): VideoPlayer2 {
        return when (mediaPlayerType) {
            MediaPlayerType.EXO_PLAYER -> ExoPlayerWrapper(context, videoLog)
            MediaPlayerType.IJK_PLAYER -> {
                val ijk = IjkVideoPlayer(playerLog, swDecode)
                ijk.setOpenSlEs(openSLES)
                ijk.setSoundTouch(soundtouch)
                ijk
            }
            MediaPlayerType.VLC_PLAYER -> {
                VlcVideoPlayer(context, playerLog, swDecode)
            }
            else -> AndroidVideoPlayer()
        }
    }

    override fun mediaPlayerType(): MediaPlayerType {
        return mediaPlayerType
    }

    /**
     * True for states 2 to 5 with an engine present.
     */
    fun isInPlaybackState(): Boolean =
        mediaPlayer != null && playState != -1 && playState != 0 && playState != 1

    /**
     * Both position and duration read 0 outside a playback state, which is why switchPlayer reads
     * the position before release.
     */
    override val currentPosition: Int get() {
        if (isInPlaybackState() != false) {
            return mediaPlayer?.getCurrentPosition() ?: 0
        }
        return 0
    }

    override val duration: Int get() {
        if (isInPlaybackState() != false) {
            return mediaPlayer?.getDuration() ?: 0
        }
        return 0
    }

    override fun seekToTime(second: Int) {
        if (isInPlaybackState() != false) {
            mediaPlayer?.seekToTime(second)
        }
    }

    override val isPlaying: Boolean get() {
        return playState == 3
    }

    /**
     * Checks the state alone; unlike isInPlaybackState it ignores whether an engine exists.
     */
    fun isPrepared(): Boolean {
        return playState == 2 || playState == 3 || playState == 4 || playState == 5
    }

    private fun currentPlayState(): Int {
        return playState
    }

    override fun onPause() {
        isOnPause = true
        setPlayOrPause(false)
    }

    /**
     * Returns the user pause flag so the caller knows whether to show a paused UI; with state
     * false only the lifecycle flag is cleared.
     */
    override fun onResume(state: Boolean): Boolean {
        isOnPause = false
        if (state) {
            setPlayOrPause(!isUserPause)
        }
        return isUserPause
    }

    override fun play() {
        isUserPause = false
        setPlayOrPause(!isOnPause)
    }

    override fun pause() {
        isUserPause = true
        setPlayOrPause(false)
    }

    /**
     * Forcing state 4 lets a completed player (5) pass canHandlePlay, so play reaches the engine
     * after the seek to 0.
     */
    fun rePlay() {
        if (isInPlaybackState() != false) {
            isUserPause = false
            delayPlayEnd = false
            playState = 4
            seekToTime(0)
            play()
        }
    }

    /**
     * Fires onPause when releasing while playing; the state returns to 0 even when there is no
     * engine.
     */
    override fun release() {
        if (mediaPlayer != null) {
            if (playState == 3) {
                onVideoPlayListener?.onPause()
            }
            playState = 0
            log("mediaPlayer.release")
            mediaPlayer?.release()
            isPlayStart = false
            stopTimeHandler()
        }
        playState = 0
        mediaPlayer = null
    }

    override fun openVideo(video: VideoItem) {
        // A fresh item starts with a full set of retries; section-based items get their cache and
        // temp dirs prepared first.
        retryNum = 0
        if (video.isSectionEmpty() == true) {
            ByteFormatter.prepareCacheDirs(Ezmfp.getCacheDir(), Ezmfp.getTempDir())
        }
        log("openVideo $video")
        open(video, false)
    }

    fun setVolume(volume: Float) {
        mediaPlayer?.setVolume(volume)
    }

    /**
     * An already available surface is attached at once, otherwise the listener attaches it when it
     * appears; a known video size re-lays out the new view.
     */
    override fun setTextureView(textureView: TextureView) {
        this.textureView = textureView
        textureView.keepScreenOn = true
        if (textureView.isAvailable() == true) {
            val texture = textureView.surfaceTexture
            if (texture != null) {
                log("mediaPlayer.setTextureView already available")
                surfaceTexture = texture
                mediaPlayer?.setSurfaceTexture(texture)
            }
        }
        if (videoWith > 0 && videoHeight > 0) {
            fixTextureViewLayout(videoWith, videoHeight)
        }
        textureView.setSurfaceTextureListener(object : TextureView.SurfaceTextureListener {
            override fun onSurfaceTextureAvailable(texture: SurfaceTexture, width: Int, height: Int) {
                log("mediaPlayer.onSurfaceTextureAvailable")
                surfaceTexture = texture
                mediaPlayer?.setSurfaceTexture(texture)
            }

            override fun onSurfaceTextureSizeChanged(texture: SurfaceTexture, width: Int, height: Int) {
            }

            // Returning false tells TextureView not to release the texture, so the stored
            // surfaceTexture remains usable by the next engine.
            override fun onSurfaceTextureDestroyed(texture: SurfaceTexture): Boolean {
                return false
            }

            override fun onSurfaceTextureUpdated(texture: SurfaceTexture) {
            }
        })
    }

    fun setIntervalTime(time: Long) {
        intervalTime = time
    }

    private fun startTimeHandler() {
        // Removing first keeps at most one tick pending, even if the loop is started twice.
        timeHandler.removeMessages(MESSAGE_LOOPER)
        timeHandler.sendEmptyMessageDelayed(MESSAGE_LOOPER, intervalTime)
    }

    private fun stopTimeHandler() {
        timeHandler.removeMessages(MESSAGE_LOOPER)
    }

    override val tcpSpeed: Long get() {
        // -1 without an engine.
        return mediaPlayer?.getTcpSpeed() ?: -1L
    }

    fun setPreloadMode(preload: Boolean) {
        preloadMode = preload
    }

    /**
     * Section-based items need Ezmfp.restartServer to return 1; otherwise the error goes straight
     * to the listener without reopening. Reopening uses change = true, which bypasses the cache.
     */
    fun retry() {
        if (video == null) {
            return
        }
        if (video!!.isSectionEmpty() == true && Ezmfp.restartServer(context) != 1) {
            log("start serverError")
            onVideoPlayListener?.onError(-2, "播放服务启动失败")
        } else {
            open(video!!, true)
        }
    }

    override fun setSpeed(speed: Float) {
        this.speed = speed
        if (isInPlaybackState() != false) {
            mediaPlayer?.setSpeed(speed)
        }
    }

    /**
     * Without immediately, the new type is only used at the next open. A position of 0 leaves the
     * item's saved play point unchanged.
     */
    fun switchPlayer(playerType: MediaPlayerType, immediately: Boolean) {
        val currentPosition = this.currentPosition
        log("mediaPlayer.switchPlayer(${playerType}, $immediately, $currentPosition")
        release()
        mediaPlayerType = playerType
        if (immediately) {
            if (currentPosition > 0)
                this.video?.setPlayPoint(currentPosition)
            retry()
        }
    }

    override fun setOnVideoPlayListener(listener: IVideoPlayer.OnVideoPlayListener) {
        onVideoPlayListener = listener
    }

    override fun setVideoWithHeight(with: Int, height: Int) {
        maxVideoWith = with
        maxVideoHeight = height
        // The layout is redone only once a positive bound and a video height are both known.
        if (maxVideoHeight!! > 0 && videoHeight > 0) {
            fixTextureViewLayout(videoWith, videoHeight)
        }
    }

    /**
     * The larger bound is always passed first and the smaller second; e.g. bounds 1080x1920 pass
     * 1920 then 1080, whatever the orientation. The result sizes both the view and the engine's
     * output.
     */
    fun fixTextureViewLayout(videoWith: Int, videoHeight: Int) {
        this@VideoPlayer.videoWith = videoWith
        this@VideoPlayer.videoHeight = videoHeight
        val maxWith = maxVideoWith ?: screenWidth
        val maxHeight = maxVideoHeight ?: screenHeight

        val point = AspectRatioCalculator.calculate(
            1,
            max(maxWith, maxHeight),
            min(maxWith, maxHeight),
            videoWith,
            videoHeight
        )
        log("mediaPlayer.setSize $videoWith $videoHeight $maxWith $maxHeight ${point.width} ${point.height}")
        val layout = textureView?.layoutParams
        layout?.width = point.width
        layout?.height = point.height
        textureView?.layoutParams = layout
        textureView?.requestLayout()
        mediaPlayer?.setViewSize(point.width, point.height)
    }
}
