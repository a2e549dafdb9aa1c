/*
 * Wraps a single MediaPlayer. play stops and releases any current player, prepares the new file
 * asynchronously and starts it once it is prepared. Each ending path, whether completion, a player
 * error or an exception during setup, goes through stop before the listener hears of it.
 */
package audio

import android.media.MediaPlayer

/**
 * Plays one local audio file at a time (the voice-score recordings); a new play() stops the one
 * before. The listener hears start, error and completion.
 */
class AudioPlayer2 private constructor() {

    interface PlayerListener {
        fun onStart(player: AudioPlayer2)
        fun onError(player: AudioPlayer2, message: String)
        fun onCompletion(player: AudioPlayer2)
    }

    private var mediaPlayer: MediaPlayer? = null

    fun play(path: String, listener: PlayerListener?) {
        stop()
        val mp = MediaPlayer()
        mediaPlayer = mp
        try {
            mp.setDataSource(path)
            mp.setOnPreparedListener {
                it.start()
                listener?.onStart(this)
            }
            mp.setOnCompletionListener {
                stop()
                listener?.onCompletion(this)
            }
            // Returning true marks the error as handled, so MediaPlayer does not also call the
            // completion listener.
            mp.setOnErrorListener { _, what, extra ->
                stop()
                listener?.onError(this, "播放失败($what,$extra)")
                true
            }
            mp.prepareAsync()
        } catch (e: Exception) {
            stop()
            listener?.onError(this, e.message ?: "播放失败")
        }
    }

    fun stop() {
        mediaPlayer?.let {
            try {
                if (it.isPlaying) it.stop()
            } catch (_: IllegalStateException) {
            }
            it.release()
        }
        // Null after release, so a second stop does nothing.
        mediaPlayer = null
    }

    companion object {
        fun create(): AudioPlayer2 = AudioPlayer2()
    }
}
