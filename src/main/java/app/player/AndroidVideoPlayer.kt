/*
 * Wraps an Android MediaPlayer behind the VideoPlayer2 interface and adds state the platform
 * player lacks. create builds the MediaPlayer. A data source is set next, then prepareAsync and
 * play, and release frees both the player and the output Surface. Calls made before create or
 * after release reach a null player and do nothing. The playing flag, the remembered speed and
 * lastPosition let speed changes wait until playback starts and keep the reported position from
 * moving backwards after a pause. MediaPlayer callbacks pass through private dispatch methods,
 * which update this state before they notify the single listener.
 */
package app.player

import android.content.Context
import android.content.res.AssetFileDescriptor
import android.graphics.Bitmap
import android.graphics.SurfaceTexture
import android.media.AudioAttributes
import android.media.AudioManager
import android.media.MediaPlayer
import android.media.PlaybackParams
import android.os.Build
import android.util.Log
import android.view.Surface
import java.io.IOException

/**
 * 基于 MediaPlayer 的 VideoPlayer2 实现。
 */
class AndroidVideoPlayer : VideoPlayer2 {
    private var mediaPlayer: MediaPlayer? = null
    private var surface: Surface? = null
    private var playing = false
    private var listener: VideoPlayer2.PlayerListener? = null
    /**
     * This flag is set by play when no Surface is attached, or by the rendering-start info event,
     * and is never reset, so onFirstFrame fires at most once per instance.
     */
    private var firstFrameRendered = false
    /**
     * This is the position captured at pause; seeking or completion clears it to 0, and
     * getCurrentPosition never reports less than it.
     */
    private var lastPosition = 0
    /**
     * This is the speed last pushed to MediaPlayer, while speed holds the last requested value,
     * which is applied only once playing is true.
     */
    private var currentSpeed: Float = 1f
    private var speed: Float = 1f

    override fun setVolume(volume: Float) {
        mediaPlayer?.setVolume(volume, volume)
    }

    override fun setPlayerListener(listener: VideoPlayer2.PlayerListener) {
        this.listener = listener
        // The callbacks go only to the MediaPlayer that exists now, so this call must follow
        // create; a later create does not wire them again.
        mediaPlayer?.setOnPreparedListener(android.media.MediaPlayer.OnPreparedListener { mp -> dispatchPrepared(listener, mp) })
        mediaPlayer?.setOnCompletionListener(android.media.MediaPlayer.OnCompletionListener { mp -> dispatchCompletion(this, listener, mp) })
        mediaPlayer?.setOnErrorListener { mp, what, extra -> dispatchError(listener, mp, what, extra) }
        mediaPlayer?.setOnInfoListener { mp, what, extra -> dispatchInfo(this, listener, mp, what, extra) }
        mediaPlayer?.setOnVideoSizeChangedListener { mp, width, height ->
            dispatchVideoSizeChanged(listener, mp, width, height)
        }
    }

    override fun setViewSize(width: Int, height: Int) {
        // 空实现
    }

    override fun create() {
        mediaPlayer = MediaPlayer().apply {
            setAudioAttributes(
                AudioAttributes.Builder()
                    .setLegacyStreamType(AudioManager.STREAM_MUSIC)
                    .build()
            )
            setScreenOnWhilePlaying(true)
        }
    }

    override fun setDataSourceFromAsset(fileName: String, context: Context) {
        context.assets.openFd(fileName).use { fd: AssetFileDescriptor ->
            mediaPlayer?.setDataSource(fd.fileDescriptor, fd.startOffset, fd.length)
        }
    }

    /**
     * 不支持截图，返回 null。
     */
    override fun captureFrame(width: Int, height: Int): Bitmap? = null

    override fun setDataSourceFromRaw(resId: Int, context: Context) {
        context.resources.openRawResourceFd(resId).use { fd: AssetFileDescriptor ->
            mediaPlayer?.setDataSource(fd.fileDescriptor, fd.startOffset, fd.length)
        }
    }

    override fun getTcpSpeed(): Long {
        // Android 端暂未统计 tcp 速度
        return -1L
    }

    override fun getCurrentPosition(): Int {
        val current = mediaPlayer?.currentPosition ?: 0
        // For example, paused at lastPosition 5000 while the player reports 4980, this returns
        // 5000.
        return if (current > lastPosition) current else lastPosition
    }

    override fun getDuration(): Int {
        return mediaPlayer?.duration ?: 0
    }

    override fun pause() {
        playing = false
        lastPosition = mediaPlayer?.currentPosition ?: 0
        mediaPlayer?.pause()
    }

    override fun play() {
        playing = true
        mediaPlayer?.start()
        if (!firstFrameRendered && surface == null) {
            firstFrameRendered = true
            listener?.onFirstFrame()
        }
        // This reapplies a speed requested while paused, because setSpeed ignores requests until
        // playing is true.
        setSpeed(speed)
    }

    override fun prepareAsync() {
        mediaPlayer?.prepareAsync()
    }

    override fun release() {
        mediaPlayer?.release()
        surface?.release()
        surface = null
        mediaPlayer = null
    }

    override fun seekToTime(time: Int) {
        // lastPosition is cleared so that the old paused position does not hide a backward seek.
        lastPosition = 0
        mediaPlayer?.seekTo(time)
    }

    @Throws(IOException::class)
    override fun setDataSource(path: String) {
        mediaPlayer?.setDataSource(path)
    }

    override fun setSpeed(speed: Float) {
        this.speed = speed
        // For example, setSpeed(1.5f) while paused only stores 1.5; play then finds currentSpeed
        // at 1 and applies 1.5.
        if (!supportSpeed() || !playing || currentSpeed == this.speed) return
        currentSpeed = this.speed
        val params = mediaPlayer?.playbackParams ?: PlaybackParams()
        params.setSpeed(speed)
        // Playback is asked to fail rather than fall back when audio cannot follow the speed; a
        // setting the player rejects is caught and logged below.
        params.audioFallbackMode = PlaybackParams.AUDIO_FALLBACK_MODE_FAIL
        try {
            mediaPlayer?.playbackParams = params
        } catch (e: IllegalArgumentException) {
            Log.w("VIDEO_PLAYER", "Failed to set playback params", e)
        }
    }

    override fun setSurfaceTexture(surfaceTexture: SurfaceTexture) {
        surface?.let {
            try {
                // The old Surface is detached from the player before it is released; a failure
                // here is ignored so that the swap still completes.
                mediaPlayer?.setSurface(null)
            } catch (_: Throwable) {
                // 清空 Surface 失败时忽略
            }
            it.release()
            surface = null
        }
        val newSurface = Surface(surfaceTexture).also { surface = it }
        mediaPlayer?.setSurface(newSurface)
    }

    override fun supportSpeed(): Boolean {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
    }

    private fun dispatchPrepared(listener: VideoPlayer2.PlayerListener, player: MediaPlayer) {
        listener.onPrepared()
    }

    private fun dispatchCompletion(self: AndroidVideoPlayer, listener: VideoPlayer2.PlayerListener, player: MediaPlayer) {
        // This resets the play state, so a later speed change waits for play and the reported
        // position no longer holds the paused value.
        self.playing = false
        self.lastPosition = 0
        listener.onCompletion()
    }

    private fun dispatchError(listener: VideoPlayer2.PlayerListener, player: MediaPlayer, what: Int, extra: Int): Boolean {
        listener.onError(what, "播放出错 ($what,$extra)")
        // Returning true marks the error as handled, so MediaPlayer does not also invoke the
        // completion listener.
        return true
    }

    private fun dispatchInfo(
        self: AndroidVideoPlayer,
        listener: VideoPlayer2.PlayerListener,
        mp: MediaPlayer,
        what: Int,
        extra: Int
    ): Boolean {
        when (what) {
            MediaPlayer.MEDIA_INFO_BUFFERING_START -> listener.onBufferingStart()
            MediaPlayer.MEDIA_INFO_BUFFERING_END -> listener.onBufferingEnd()
            MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START -> if (!self.firstFrameRendered) {
                self.firstFrameRendered = true
                listener.onFirstFrame()
            }
        }
        return false
    }

    private fun dispatchVideoSizeChanged(
        listener: VideoPlayer2.PlayerListener,
        player: MediaPlayer,
        width: Int,
        height: Int
    ) {
        listener.onVideoSizeChanged(width, height)
    }
}
