package subtitle

/**
 * One cue of a subtitle file: its number, when it shows and hides, and its text (may hold simple
 * HTML such as <i> or <font>).
 */
class Subtitle(
    var index: Int = 0,
    var start: Time? = null,
    var end: Time? = null,
    var content: String? = null,
) {
    /** The text as HTML for Html.fromHtml; SRT line breaks become <br/>. */
    fun getHtml(): String = (content ?: "").replace("\r\n", "<br/>").replace("\n", "<br/>")

    override fun toString(): String = "Subtitle($index, ${start?.time}-${end?.time}, $content)"
}

/** A point of a subtitle's timeline, in milliseconds. */
class Time(val time: Long) {

    /**
     * Formats the time by a pattern of hh, mm, ss and ms fields, e.g. "hh:mm:ss,ms" gives
     * "00:01:02,500" for 62500.
     */
    fun format(pattern: String): String {
        val h = time / 3_600_000
        val m = time / 60_000 % 60
        val s = time / 1000 % 60
        val ms = time % 1000
        return pattern.replace("hh", "%02d".format(h)).replace("mm", "%02d".format(m))
            .replace("ss", "%02d".format(s)).replace("ms", "%03d".format(ms))
    }

    companion object {
        /** Parses an SRT/VTT time such as "00:01:02,500" or "01:02.500". */
        fun parse(text: String): Time {
            val parts = text.trim().replace(',', '.').split(':')
            var millis = 0L
            for (part in parts.dropLast(1)) millis = millis * 60 + part.trim().toLong()
            val sec = parts.last().trim()
            val secParts = sec.split('.')
            millis = millis * 60_000 + secParts[0].toLong() * 1000
            if (secParts.size > 1) millis += secParts[1].padEnd(3, '0').take(3).toLong()
            return Time(millis)
        }
    }
}
