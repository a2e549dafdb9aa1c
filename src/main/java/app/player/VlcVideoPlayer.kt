/*
 * Plays media through LibVLC behind the VideoPlayer2 interface. create() builds the LibVLC
 * instance and the MediaPlayer, and each setDataSource variant then replaces the Media object and
 * hands it to the player. prepareAsync marks playback as started and begins parsing, and the
 * media's ParsedChanged event then reports onPrepared. Player events are mapped to the
 * first-frame, buffering, completion and error callbacks. Because the media listener lives on the
 * current Media, setPlayerListener has to come after the data source call.
 */
package app.player

import android.content.Context
import android.graphics.Bitmap
import android.graphics.SurfaceTexture
import android.net.Uri
import org.videolan.libvlc.LibVLC
import org.videolan.libvlc.Media
import org.videolan.libvlc.MediaPlayer
import org.videolan.libvlc.interfaces.IMedia
import java.util.ArrayList

class VlcVideoPlayer(private var context: Context, private var verboseLog: Boolean, private val softwareDecode: Boolean) : VideoPlayer2 {

    private var player: MediaPlayer? = null
    private var libVlc: LibVLC? = null
    private var media: Media? = null
    private var parsed = false
    private var started = false
    private var playerListener: VideoPlayer2.PlayerListener? = null

    /**
     * Views are detached before the new texture is set and attached again afterwards. All three
     * steps are skipped when there is no player.
     */
    override fun setSurfaceTexture(surfaceTexture: SurfaceTexture) {
        player?.vlcVout?.detachViews()
        player?.vlcVout?.setVideoSurface(surfaceTexture)
        player?.vlcVout?.attachViews()
    }

    override fun setViewSize(width: Int, height: Int) {
        // Passes the view size to the player's video output, which uses it together with the scale
        // set in create().
        player?.vlcVout?.setWindowSize(width, height)
    }

    override fun setPlayerListener(onMediaPlayListener: VideoPlayer2.PlayerListener) {
        playerListener = onMediaPlayListener
        // This listener is installed only on the current Media. A later setDataSource call
        // releases that Media and creates a new one without the listener.
        media?.setEventListener {
            when (it.type) {
                IMedia.Event.MetaChanged -> {

                }
                IMedia.Event.ParsedChanged -> {
                    // onPrepared fires only after prepareAsync has set started, so a parse
                    // finishing before that reports nothing.
                    parsed = true
                    if (started) {
                        onMediaPlayListener.onPrepared()
                    }
                }
                IMedia.Event.SubItemTreeAdded -> {

                }
            }
        }

        player?.setEventListener {
            when (it.type) {

                MediaPlayer.Event.Opening -> {
                }
                MediaPlayer.Event.Playing -> {
                    onMediaPlayListener.onFirstFrame()
                }
                MediaPlayer.Event.Buffering -> {
                    // The event carries a buffering percentage. A value of 40 calls
                    // onBufferingStart and 100 calls onBufferingEnd, and every update below 100
                    // calls onBufferingStart again.
                    if (it.buffering < 100) {
                        onMediaPlayListener.onBufferingStart()
                    } else {
                        onMediaPlayListener.onBufferingEnd()
                    }
                }
                MediaPlayer.Event.LengthChanged -> {

                }
                MediaPlayer.Event.EndReached -> {
                    onMediaPlayListener.onCompletion()
                }
                MediaPlayer.Event.TimeChanged -> {
                }
                MediaPlayer.Event.EncounteredError -> {
                    // The event type itself is passed as the error code.
                    onMediaPlayListener.onError(it.type, "make mistake")
                }
                MediaPlayer.Event.ESAdded -> {

                }

            }
        }
    }

    override fun create() {
        val args = ArrayList<String>()
        if (verboseLog) {
            // The verbose flag adds LibVLC's most verbose logging option.
            args.add("-vvv")
        }
        libVlc = LibVLC(context, args)
        player = MediaPlayer(libVlc).apply {
            // No forced aspect ratio, and scale 0, which LibVLC treats as fitting the video to the
            // window size.
            setAspectRatio(null)
            setScale(0f)
        }
        // These flags are reset here because release() leaves them untouched.
        parsed = false
        started = false

    }

    override fun setDataSourceFromAsset(fileName: String, context: Context) {
        // The previous Media is released before its replacement is built, and libVlc must already
        // exist from create(). Hardware decoding is turned on unless softwareDecode is set.
        media?.release()
        media = Media(libVlc, context.assets.openFd(fileName))
        player?.media = media
        media?.setHWDecoderEnabled(softwareDecode.not(), true)
    }

    override fun setDataSourceFromRaw(rawId: Int, context: Context) {
        media?.release()
        media = Media(libVlc, context.resources.openRawResourceFd(rawId))
        player?.media = media
        media?.setHWDecoderEnabled(softwareDecode.not(), true)
    }

    override fun captureFrame(width: Int, height: Int): Bitmap? {
        // This player offers no frame capture, so callers always get null.
        return null
    }

    override fun getCurrentPosition(): Int {
        return player?.time?.toInt() ?: 0
    }

    override fun getDuration(): Int {
        // A negative length, which VLC reports when the length is unknown, becomes 0.
        return player?.length?.toInt()?.takeIf { it >= 0 } ?: 0
    }

    override fun getTcpSpeed(): Long {
        // Always -1 for this player.
        return -1
    }

    override fun pause() {
        player?.pause()
    }

    override fun play() {
        player?.play()
    }

    override fun prepareAsync() {
        // started is set before parsing begins so the ParsedChanged handler can report onPrepared.
        started = true
        media?.parseAsync()
    }

    override fun release() {

        // Objects are released in reverse order of creation: the output views and the player
        // first, then the media, then the LibVLC instance they were built from.
        player?.stop()
        player?.vlcVout?.detachViews()
        player?.release()
        media?.release()
        libVlc?.release()
        media = null
        player = null
        libVlc = null
    }

    override fun setVolume(volume: Float) {
        // Scales the 0..1 volume to VLC's integer percent. For example, 0.5 gives 50, and 0.555
        // truncates to 55.
        player?.setVolume((volume * 100).toInt())
    }

    override fun seekToTime(time: Int) {
        // The time is in milliseconds, the same unit getCurrentPosition returns.
        player?.setTime(time.toLong())


    }

    override fun setDataSource(path: String) {
        media?.release()
        // The path goes through Uri.parse, so it is handled as a URI string.
        media = Media(libVlc, Uri.parse(path))
        player?.media = media
        media?.setHWDecoderEnabled(softwareDecode.not(), true)

    }

    override fun setSpeed(speed: Float) {
        // The rate is passed to VLC without clamping.
        player?.setRate(speed)
    }

    override fun supportSpeed(): Boolean {
        return true
    }


}
