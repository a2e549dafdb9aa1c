/*
 * Carries a lesson's summary for display and formats its playtime and progress as Chinese text.
 */
package com.dalbevel.model

data class LessonPreview(
    val id: String,
    var name: String,
    val sections: List<SectionPreview>,
    val textStyle: Int,
    val levelCode: String,
    var emptyReason: String? = "",
    var emptyDetail: List<EmptyLevel>?,
    val lastLearn: Boolean = false,
    val progress: Int,
    val playtime: Long,
    val hasMicro: Boolean
) {
    fun playTimeStr(): String {
        // Rounds milliseconds to whole minutes, then splits them into hours and minutes: 5,430,000
        // ms gives 90.5, rounded to 91, so "1小时31分钟". A zero minute part still shows "0分钟".
        val minutes = Math.round(playtime / (1000.0 * 60)) % 60
        val hours = Math.round(playtime / (1000.0 * 60)) / 60
        return ("${if (hours > 0) "$hours" + "小时" else ""}" +
                "${if (minutes > 0) "$minutes" + "分钟" else "0分钟"}")
    }

    fun processStr(): String {
        return "已学${progress}%"
    }

    data class EmptyLevel(val name: String, val levelID: Int)
}
