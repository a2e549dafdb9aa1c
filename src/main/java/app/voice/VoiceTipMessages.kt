/*
 * Fixed lookup from scoring tip ids to the text shown to the user, where several ids deliberately
 * map to an empty string.
 */
package app.voice

object VoiceTipMessages {
    private val TIP_MESSAGES = mapOf(
        0 to "",
        10000 to "未检测到你的声音哦",
        10001 to "发音不完整",
        10002 to "发音不完整",
        10003 to "发音不完整",
        10004 to "录音不清晰",
        10005 to "录音不清晰",
        10006 to "录音不清晰",
        10007 to "",
        10008 to "",
        10009 to "",
        10010 to ""
    )

    /**
     * Returns the same read-only map on every call, and parseResult falls back to an empty string
     * for ids not listed here.
     */
    fun tipMessages(): Map<Int, String> = TIP_MESSAGES
}
