/*
 * Declares the playback calls an app makes on a video player and the PlayerListener events it
 * receives back. AndroidVideoPlayer expects create first, then a data source, prepareAsync and
 * play. Position and duration come back as plain integers.
 */
package app.player

import android.content.Context
import android.graphics.Bitmap
import android.graphics.SurfaceTexture
import java.io.IOException

interface VideoPlayer2 {
    fun setVolume(volume: Float)
    fun setPlayerListener(listener: PlayerListener)
    fun setViewSize(width: Int, height: Int)
    fun create()
    fun setDataSourceFromAsset(fileName: String, context: Context)
    fun captureFrame(width: Int, height: Int): Bitmap?
    fun setDataSourceFromRaw(resId: Int, context: Context)
    fun getCurrentPosition(): Int
    fun getDuration(): Int
    fun getTcpSpeed(): Long

    fun pause()
    fun play()

    fun prepareAsync()
    fun release()
    fun seekToTime(time: Int)
    @Throws(IOException::class)
    fun setDataSource(path: String)
    fun setSpeed(speed: Float)
    fun setSurfaceTexture(surfaceTexture: SurfaceTexture)
    fun supportSpeed(): Boolean

    /**
     * Receives the preparation, buffering, size, first-frame, completion and error events that
     * AndroidVideoPlayer forwards from MediaPlayer callbacks or raises itself.
     */
    interface PlayerListener {
        fun onError(errCode: Int, desc: String?)
        fun onCompletion()

        fun onBufferingEnd()

        fun onVideoSizeChanged(width: Int, height: Int)

        fun onPrepared()

        fun onFirstFrame()

        fun onBufferingStart()
    }
}
