package com.dalbevel.ui.coursefree.horizontal_course_info.old

import com.microsoft.clarity.kd.a
import com.microsoft.clarity.xb.b
import com.dalbevel.model.video.Course

/** 拉取完整课程详情 */
suspend fun OldHorizontalCourseInfoViewModel.fetchNewCourse(id: String): Course {
    // Errors from the request reach the caller; nothing is caught here.
    return b.c(a::class.java).y1(id)
}
