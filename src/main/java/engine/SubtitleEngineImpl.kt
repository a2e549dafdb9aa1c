/*
 * Keeps all callbacks on the main thread. load reads and parses on a new thread, then posts the
 * cues back. The ticker then polls the bound player, and show picks the cue, calling select only
 * on a change. loadId counts generations: load and destroy bump it, so results of an older load
 * are dropped.
 */
package engine

import android.os.Handler
import android.os.Looper
import com.zenvaro.player.IVideoPlayer
import subtitle.Subtitle
import subtitle.Time
import java.io.File
import java.net.URL

/**
 * Parses the file on a worker thread, then every 300 ms (on the main thread) reads the player's
 * position and reports the cue covering it, once per change.
 */
class SubtitleEngineImpl : SubtitleEngine {

    override var subtitleLoadFailListener: SubtitleEngine.SubtitleLoadFailListener? = null
    override var subtitlePreparedListener: SubtitleEngine.SubtitlePreparedListener? = null
    override var subtitles: List<Subtitle> = emptyList()
        private set

    private val handler = Handler(Looper.getMainLooper())
    private var listener: SubtitleEngine.Listener? = null
    private var selectedListener: SubtitleEngine.OnSubtitleSelectedListener? = null
    private val filters = mutableListOf<SubtitleEngine.SubtitleFilterListener>()
    private var player: IVideoPlayer? = null
    private var current: Subtitle? = null
    private var loadId = 0

    private val ticker = object : Runnable {
        override fun run() {
            player?.let { show(it.currentPosition.toLong()) }
            // The ticker reposts itself, so it keeps polling every 300 ms until destroy removes
            // it, even while no player is bound.
            handler.postDelayed(this, 300)
        }
    }

    override fun attach(listener: SubtitleEngine.Listener) {
        this.listener = listener
    }

    override fun setOnSubtitleSelectedListener(listener: SubtitleEngine.OnSubtitleSelectedListener?) {
        selectedListener = listener
    }

    override fun addSubtitleFilterListener(listener: SubtitleEngine.SubtitleFilterListener) {
        filters.add(listener)
    }

    override fun bind(player: IVideoPlayer) {
        this.player = player
    }

    override fun load(path: String) {
        val id = ++loadId
        // Clears the old cues and reports null right away, so nothing from the previous file shows
        // while the new one loads.
        subtitles = emptyList()
        select(null)
        Thread {
            try {
                val text = if (path.startsWith("http://") || path.startsWith("https://")) URL(path).readText()
                else File(path).readText()
                val parsed = parse(text)
                handler.post {
                    if (id != loadId) return@post
                    subtitles = parsed
                    subtitlePreparedListener?.onPrepared(parsed)
                    // Removing the ticker first keeps a second load from starting a second polling
                    // loop.
                    handler.removeCallbacks(ticker)
                    handler.post(ticker)
                }
            } catch (e: Exception) {
                handler.post { if (id == loadId) subtitleLoadFailListener?.onLoadFail(path, e) }
            }
        }.start()
    }

    override fun seekTo(position: Long) {
        show(position)
    }

    override fun destroy() {
        loadId++
        handler.removeCallbacks(ticker)
        player = null
        subtitles = emptyList()
        select(null)
    }

    private fun show(position: Long) {
        // A cue matches when start <= position <= end, and a missing start or end never matches. A
        // match that a filter rejects counts as no cue.
        val cue = subtitles.firstOrNull { (it.start?.time ?: Long.MAX_VALUE) <= position && position <= (it.end?.time ?: -1) }
            ?.takeIf { c -> filters.none { it.filter(c) } }
        // The comparison is by identity: finding the same cue object again is not reported again,
        // so listeners hear only changes.
        if (cue !== current) select(cue)
    }

    private fun select(cue: Subtitle?) {
        current = cue
        listener?.onSubtitle(cue)
        selectedListener?.onSubtitleSelected(cue)
    }

    companion object {
        /** Parses SRT or WebVTT cues: "[n]\nstart --> end\ntext...". */
        fun parse(text: String): List<Subtitle> {
            val result = mutableListOf<Subtitle>()
            // CRLF becomes LF and a leading BOM is dropped, then blank lines separate blocks; a
            // block without "-->", such as a WEBVTT header, is skipped below.
            val blocks = text.replace("\r\n", "\n").trimStart('\uFEFF').split(Regex("\n\\s*\n"))
            for (block in blocks) {
                val lines = block.trim().lines()
                val timeLine = lines.indexOfFirst { it.contains("-->") }
                if (timeLine < 0) continue
                val times = lines[timeLine].split("-->")
                // Only the first word after "-->" is taken as the end time, so WebVTT cue settings
                // after it are dropped.
                val endText = times[1].trim().split(' ')[0]
                // The line above the timing is the cue number when it is an integer; otherwise the
                // number is the cue's place in the result, e.g. 3 for the third cue kept.
                val number = lines.getOrNull(timeLine - 1)?.trim()?.toIntOrNull() ?: (result.size + 1)
                result.add(
                    Subtitle(number, Time.parse(times[0]), Time.parse(endText),
                        lines.drop(timeLine + 1).joinToString("\n"))
                )
            }
            return result
        }
    }
}
