/*
 * Fetches the course detail for a code and returns it as is, without touching view model state.
 */
package com.dalbevel.ui.coursefree.horizontal_course_info

import app.network.ApiService
import com.dalbevel.model.video.Course
import result.RetrofitClient

suspend fun HorizontalCourseInfoViewModel.requestNewCourseDataWrapper(courseCode: String): Course {
    return RetrofitClient.getService(ApiService::class.java).getCourseDetail(courseCode)
}
