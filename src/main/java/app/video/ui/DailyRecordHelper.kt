/*
 * Decides from a stored date-and-count record whether a teacher prompt may show again.
 * refreshRecord returns a record to keep using, or null to suppress the prompt. It calls
 * isWithinWeek only in week mode.
 */
package app.video.ui

import elverel.TeacherShowTimes
import java.text.SimpleDateFormat
import java.util.Locale
import kotlin.math.abs

/**
 * 老师出现次数的统计逻辑。
 *
 * 按天统计时，当天记录次数达到 3 次后不再弹出；
 * 按周统计时，一周内已出现过则不再弹出。
 */
object DailyRecordHelper {

    /**
     * Parses both yyyy-MM-dd dates and tests whether they are less than seven days apart in either
     * direction. An unparsable date gives false, so week mode then starts a fresh record.
     */
    private fun isWithinWeek(teacherInDate: String, today: String): Boolean {
        val format = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        return try {
            val teacherTime = format.parse(teacherInDate)?.time ?: return false
            val todayTime = format.parse(today)?.time ?: return false
            abs(teacherTime - todayTime) < 7 * 24 * 60 * 60 * 1000
        } catch (e: Exception) {
            false
        }
    }

    /**
     * 刷新老师今天出现的情况。
     *
     * 按周统计时若 [record] 的日期与当前日期相差不到一周且出现次数大于 0，返回 null（已出现过不再弹）；
     * 否则返回当前日期的新记录；
     * 按天统计时，日期不是当天则返回当前日期的新记录；
     * 当天次数已达到 3 次，返回 null（今天不再弹）；
     * 未达到 3 次则返回原记录。
     *
     * @param record 已有的出现记录，无记录时为 null
     * @param nowDay 当前日期 yyyy-MM-dd
     * @param weekMode 是否按周统计
     */
    fun refreshRecord(
        record: TeacherShowTimes?,
        nowDay: String,
        weekMode: Boolean,
    ): TeacherShowTimes? {
        // A missing record counts as zero appearances on nowDay. For example, null in day mode
        // yields a new record for nowDay with times 0.
        var teacherInfo = record ?: TeacherShowTimes(nowDay, 0)
        if (weekMode) {
            //计算一周的时间戳差值
            val isInWeek = isWithinWeek(teacherInfo.date, nowDay)
            // 本周内已出现过就不再弹，否则重置开始新的一周
            return if (isInWeek && teacherInfo.times > 0) {
                null
            } else {
                TeacherShowTimes(nowDay, 0)
            }
        }
        // 按当天统计，日期变了重置
        if (teacherInfo.date != nowDay) {
            teacherInfo = TeacherShowTimes(nowDay, 0)
        }
        // 达到3次，今天不再弹出
        return if (teacherInfo.times < 3) {
            teacherInfo
        } else {
            null
        }
    }
}
