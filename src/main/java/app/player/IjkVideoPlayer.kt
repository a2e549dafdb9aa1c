/*
 * Wraps an IjkMediaPlayer behind the VideoPlayer2 interface: create() builds and configures the
 * native player, and later data source, listener, surface and prepare calls are forwarded to it;
 * calls that reach the player do nothing while none exists. The constructor flags and the values
 * from setOpenSlEs/setSoundTouch are read only inside create(), so they must be set before it.
 * pause, seekToTime, release and getCurrentPosition share pausePosition, which keeps the reported
 * position from dropping below the point where playback was last paused. release() drops the
 * player and surface so create() can be called again.
 */
package app.player

import android.content.Context
import android.graphics.Bitmap
import android.graphics.SurfaceTexture
import android.media.AudioManager
import android.view.Surface
import tv.danmaku.ijk.media.player.IMediaPlayer
import tv.danmaku.ijk.media.player.IjkMediaPlayer
import tv.danmaku.ijk.media.player.IjkMediaPlayer.OPT_CATEGORY_CODEC
import tv.danmaku.ijk.media.player.IjkMediaPlayer.OPT_CATEGORY_FORMAT
import tv.danmaku.ijk.media.player.IjkMediaPlayer.OPT_CATEGORY_PLAYER
import mathutil.MathUtils
import kotlin.math.max

/**
 * Player backed by ijkplayer.
 */
class IjkVideoPlayer(private var verboseLog: Boolean, private val softwareDecode: Boolean) :
    VideoPlayer2 {

    private var player: IjkMediaPlayer? = null
    private var surface: Surface? = null
    /**
     * Position in ms captured at the last pause(). seekToTime and release reset it to 0, and
     * getCurrentPosition never returns less than it.
     */
    private var pausePosition = 0
    private var useOpenSlEs = false
    private var useSoundTouch = false
    private var playerListener: VideoPlayer2.PlayerListener? = null


    /**
     * Any previous Surface is detached from the player and then released, so the player is never
     * left holding a released surface. The new surface is attached only if a player already
     * exists, because create() does not attach a stored surface.
     */
    override fun setSurfaceTexture(surfaceTexture: SurfaceTexture) {
        surface?.run {
            player?.setSurface(null)
            release()
            surface = null
        }
        Surface(surfaceTexture).apply {
            surface = this
            player?.setSurface(this)

        }
    }

    override fun setViewSize(width: Int, height: Int) {

    }

    /**
     * Listeners are installed only on the player that exists now, so this must run after create().
     * A player created later gets none of them.
     */
    override fun setPlayerListener(onMediaPlayListener: VideoPlayer2.PlayerListener) {
        playerListener = onMediaPlayListener
        player?.run {
            setOnPreparedListener {
                onMediaPlayListener.onPrepared()
            }

            setOnInfoListener { _, what, _ ->
                when (what) {
                    IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START -> {
                        onMediaPlayListener.onFirstFrame()

                    }
                    IMediaPlayer.MEDIA_INFO_BUFFERING_START -> {
                        onMediaPlayListener.onBufferingStart()
                    }
                    IMediaPlayer.MEDIA_INFO_BUFFERING_END -> {
                        onMediaPlayListener.onBufferingEnd()
                    }

                    // With no surface set, audio start stands in for the first frame, so
                    // audio-only playback still reports onFirstFrame.
                    IMediaPlayer.MEDIA_INFO_AUDIO_RENDERING_START -> if (surface == null) {
                        onMediaPlayListener.onFirstFrame()
                    }

                }
                // Returning true marks every info event as handled, including the ones not matched
                // above.
                true
            }

            // The message carries both codes from the player, so what=1 and extra=2 give "(1,2)".
            // Returning true reports the error as handled.
            setOnErrorListener { _, what, extra ->
                onMediaPlayListener.onError(what, "播放出错 ($what,$extra)")
                true
            }
            setOnVideoSizeChangedListener { _, width, height, _, _ ->
                onMediaPlayListener.onVideoSizeChanged(width, height)

            }

            setOnCompletionListener {
                onMediaPlayListener.onCompletion()

            }
        }
    }

    override fun create() {
        // All options are set on the new player before any data source is given. useOpenSlEs and
        // useSoundTouch are read here, so their setters have no effect on a player that already
        // exists.
        player = IjkMediaPlayer().apply {
            setOption(OPT_CATEGORY_FORMAT, "reconnect", 1)//开启重连功能
            setOption(OPT_CATEGORY_FORMAT, "flush_packets", 1)
            setOption(OPT_CATEGORY_FORMAT, "analyzeduration", 1L)
            setOption(OPT_CATEGORY_FORMAT, "analyzemaxduration", 100L)
            setOption(OPT_CATEGORY_FORMAT, "probesize", 10240)

            //开启  1:开启 0:关闭 硬解
            setOption(
                OPT_CATEGORY_PLAYER, "mediacodec",
                (if (softwareDecode) 0 else 1).toLong()
            )

            if (useOpenSlEs) {
                setOption(OPT_CATEGORY_PLAYER, "opensles", 1)
            }
            setOption(OPT_CATEGORY_PLAYER, "packet-buffering", 1)
            // Preparing does not start playback, so play() must be called after preparation
            // completes.
            setOption(OPT_CATEGORY_PLAYER, "start-on-prepared", 0)

            //是否使用变速库,开启可同时变调和变速，关闭，同比例加速和减速，声音调高或调低
            if (useSoundTouch) {
                setOption(OPT_CATEGORY_PLAYER, "soundtouch", 1)
            } else {
                setOption(OPT_CATEGORY_PLAYER, "soundtouch", 0)
            }

            setOption(OPT_CATEGORY_PLAYER, "enable-accurate-seek", 1)

            setOption(OPT_CATEGORY_PLAYER, "framedrop", 5)

            setOption(OPT_CATEGORY_FORMAT, "http-detect-range-support", 0)


            setOption(OPT_CATEGORY_CODEC, "skip_loop_filter", 0)
            setAudioStreamType(AudioManager.STREAM_MUSIC)



            /*
             * 是否显示Log日志
             * Verbose 2
             * Debug 3
             * Info 4
             * Warn 5
             * Error 6
             */
            IjkMediaPlayer.native_setLogLevel(if (verboseLog) 2 else 8)
        }
    }

    override fun setDataSourceFromAsset(fileName: String, context: Context) {
        val dataSource = AssetDataSource(context.assets.openFd(fileName))
        player?.setDataSource(dataSource)
    }

    override fun captureFrame(width: Int, height: Int): Bitmap? {
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        // The bitmap is returned only when the player fills it, and the result is null if there is
        // no player or the grab fails. createBitmap needs a positive width and height.
        return bitmap.takeIf { player?.getCurrentFrame(bitmap) == true }
    }

    override fun setDataSourceFromRaw(rawId: Int, context: Context) {
        val dataSource = AssetDataSource(context.resources.openRawResourceFd(rawId))
        player?.setDataSource(dataSource)
    }

    override fun getCurrentPosition(): Int {
        // Returns the later of the player position and pausePosition. For example, if playback was
        // paused at 5000 ms and the player reports 4980, the result is 5000. With no player, the
        // result is pausePosition.
        val position = player?.currentPosition?.toInt() ?: 0
        if (position <= pausePosition) {
            return pausePosition
        }
        return position
    }

    override fun getDuration(): Int {
        // The early return 0 exits getDuration itself, so a zero or negative duration reports 0. A
        // positive value goes through MathUtils.coerceAtMost with Int.MAX_VALUE as the bound
        // before the Int conversion.
        return player?.run {
            val durationMs = duration
            if (durationMs <= 0) {
                return 0
            }
            MathUtils.coerceAtMost(
                durationMs,
                Int.MAX_VALUE.toLong()
            ).toInt()
        } ?: 0
    }

    override fun getTcpSpeed(): Long {
        // -1 means there is no player.
        return player?.tcpSpeed ?: -1
    }

    override fun pause() {
        // The position is recorded before pausing so getCurrentPosition can hold it while playback
        // is paused.
        pausePosition = player?.currentPosition?.toInt() ?: 0
        player?.pause()
    }

    override fun play() {
        player?.start()
    }

    override fun prepareAsync() {
        player?.prepareAsync()
    }

    fun setOpenSlEs(openSlEs: Boolean) {
        useOpenSlEs = openSlEs
    }

    /**
     * Clears the player, the surface and pausePosition so that a later create() starts with no
     * leftover position.
     */
    override fun release() {
        player?.release()
        surface?.release()
        surface = null
        player = null
        pausePosition = 0
    }

    fun setSoundTouch(soundTouch: Boolean) {
        useSoundTouch = soundTouch
    }

    override fun setVolume(volume: Float) {
        player?.setVolume(volume, volume)
    }

    override fun seekToTime(time: Int) {
        // pausePosition is cleared before seeking so a backward seek shows up. Otherwise, after a
        // pause at 60000 ms, a seek to 10000 would keep reporting 60000.
        pausePosition = 0
        player?.seekTo(time.toLong())
    }

    override fun setDataSource(path: String) {
        player?.dataSource = path
    }

    override fun setSpeed(speed: Float) {
        player?.run {
            // Clamps the speed to 0.5..2.0, so 3.0 plays at 2.0 and 0.25 plays at 0.5.
            setSpeed(max(0.5f, kotlin.math.min(speed, 2.0f)))
        }
    }

    override fun supportSpeed(): Boolean {
        return true
    }

}
