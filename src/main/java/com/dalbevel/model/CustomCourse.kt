package com.dalbevel.model

import app.util2.TimeUtil

data class CustomCourse(val title: String, val learningTime: Long, val courseId: Int) {
    /**
     * Recomputed on every read; a learningTime of 90 reaches TimeUtil.formatDurationText as 90000.
     */
    val learnTimeStr: String
        get() = TimeUtil.formatDurationText(learningTime * 1000, false, true)

}
