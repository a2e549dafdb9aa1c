/*
 * Measures time spent on one section at a time with three timers and reports it as a ListenTime
 * record. startSection opens a record for the section, first uploading and closing any earlier
 * section's record, and resets the timers. saveListenTime copies the timers' totals and a
 * server-time stamp into the record and uploads it. finish does a final upload and drops the
 * record, so later saves do nothing until the next startSection.
 */
package app.course

import app.util.Logger
import app.util2.TimeUtil
import com.dalbevel.jdl.model.JdlSection
import com.dalbevel.jdl.utils.JdlListenUploadUtils
import com.dalbevel.model.video.ListenTime
import com.dalbevel.utils.UserUtils
import app.listen.TimeStatsUtils

class ListenTimeTracker {

    private val tag = "listenHelper"

    private var listenTime: ListenTime? = null
    private var section: JdlSection? = null

    private var paused = false

    val learnTimer = TimeStatsUtils("学习时长统计")
    /**
     * The second argument is 5 * 60 * 1_000 = 300,000 ms, five minutes in milliseconds, the same
     * value reviewTimer gets.
     */
    val pauseTimer = TimeStatsUtils("用户主动暂停最多5分钟", 5 * 60 * 1_000)
    val reviewTimer = TimeStatsUtils("要点小测时长统计最多5分钟", 5 * 60 * 1_000)

    /**
     * Sums the three timers' current durations, passing cacheOnly through to each.
     */
    fun getTotalTime(cacheOnly: Boolean): Int {
        return learnTimer.getDuration(cacheOnly) +
                pauseTimer.getDuration(cacheOnly) +
                reviewTimer.getDuration(cacheOnly)
    }

    fun finish() {
        if (paused) {
            paused = false
        }
        saveListenTime(true, true)
    }

    fun saveListenTime(upload: Boolean = true, finish: Boolean = false) {
        listenTime?.let {
            it.triggerTime = TimeUtil.formatMillis(TimeUtil.getServerTimeMillis(), "yyyy-MM-dd HH:mm:ss")
            // Uses the three timers' totals since startSection reset them. The topic and review
            // fields are added separately into totalTime.
            it.listenTime = learnTimer.getTotalDuration() + pauseTimer.getTotalDuration() + reviewTimer.getTotalDuration()
            it.totalTime = it.listenTime + it.topicTime + it.reviewTime
            Logger.e(tag, "saveListenTime $it")
            if (upload) {
                JdlListenUploadUtils.uploadListenTime(it, finish)
                // The record is dropped only on a final upload; with upload false it stays even
                // when finish is true.
                if (finish) {
                    listenTime = null
                }
            }
        }
    }

    fun startSection(section: JdlSection) {
        if (this.section != null) {
            saveListenTime(true, true)
        }

        // The same server-time value goes into the section here and into the new record's
        // lessonRand below.
        section.lessonRand = TimeUtil.getServerTimeMillis()

        // The new record counts from zero: a pause or exercise timer of the previous section stops.
        listOf(learnTimer, pauseTimer, reviewTimer).forEach { it.reset() }
        listenTime = ListenTime().apply {
            userId = UserUtils.instance.user.userID
        }
        listenTime?.lessonRand = section.lessonRand
        listenTime?.sectionId = section.sectionId
        this.section = section
    }
}
