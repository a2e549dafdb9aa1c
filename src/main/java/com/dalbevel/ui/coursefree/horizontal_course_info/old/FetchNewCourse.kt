/*
 * Fetches full course details by id and returns the API response unchanged.
 */
package com.dalbevel.ui.coursefree.horizontal_course_info.old

import app.network.ApiService
import result.RetrofitClient
import com.dalbevel.model.video.Course

/** 拉取完整课程详情 */
suspend fun OldHorizontalCourseInfoViewModel.fetchNewCourse(id: String): Course {
    return RetrofitClient.getService(ApiService::class.java).getCourseDetail(id)
}
