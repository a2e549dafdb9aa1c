/*
 * Builds an event map holding the chosen level index and hands it to StUploader.
 */
package com.dalbevel.ui.coursefree.horizontal_course_info

import com.dalbevel.model.StEventMap
import com.dalbevel.statistics.StUploader

/**
 * 上报选择当前班型
 */
suspend fun HorizontalCourseInfoViewModel.uploadLevelChoose(index: Int) {
    StUploader.upload(
        StEventMap()
            .levelChoose(index).map
    )
}
