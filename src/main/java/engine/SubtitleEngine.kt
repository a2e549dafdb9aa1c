package engine

import com.zenvaro.player.IVideoPlayer
import subtitle.Subtitle

/**
 * Loads a subtitle file (SRT or WebVTT, from a URL or a local path), follows the bound player's
 * position and reports the cue to show at each moment.
 */
interface SubtitleEngine {

    /** The view that draws the current cue (null hides it). */
    fun interface Listener {
        fun onSubtitle(subtitle: Subtitle?)
    }

    fun interface OnSubtitleSelectedListener {
        fun onSubtitleSelected(subtitle: Subtitle?)
    }

    /** Returns true for a cue that must not show. */
    fun interface SubtitleFilterListener {
        fun filter(subtitle: Subtitle?): Boolean
    }

    fun interface SubtitleLoadFailListener {
        fun onLoadFail(path: String?, e: Exception?)
    }

    fun interface SubtitlePreparedListener {
        fun onPrepared(subtitles: List<Subtitle>)
    }

    var subtitleLoadFailListener: SubtitleLoadFailListener?
    var subtitlePreparedListener: SubtitlePreparedListener?

    /** All cues of the loaded file (empty before it is prepared). */
    val subtitles: List<Subtitle>

    fun attach(listener: Listener)
    fun setOnSubtitleSelectedListener(listener: OnSubtitleSelectedListener?)
    fun addSubtitleFilterListener(listener: SubtitleFilterListener)
    fun bind(player: IVideoPlayer)
    fun load(path: String)
    fun seekTo(position: Long)
    fun destroy()
}
