/*
 * Maps scoring tip ids to user-facing hint text; ids 0 and 10007–10010 give empty text.
 */
package voice.score

object ErrorTips {

    @JvmStatic
    val tipMessages = mapOf(
        0 to "",
        10000 to "未检测到你的声音哦", 10001 to "发音不完整", 10002 to "发音不完整",
        10003 to "发音不完整", 10004 to "录音不清晰", 10005 to "录音不清晰",
        10006 to "录音不清晰", 10007 to "", 10008 to "",
        10009 to "", 10010 to ""
    )
}
