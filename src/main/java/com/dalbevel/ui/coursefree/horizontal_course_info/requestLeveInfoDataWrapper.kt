/*
 * Fetches level info for currentCourse, passing useCache through, and rewrites each level's type
 * from "赠送版" to "赠送" in place before returning the response.
 */
package com.dalbevel.ui.coursefree.horizontal_course_info

import app.network.ApiService
import com.dalbevel.model.CourseLevelInfoData
import result.RetrofitClient

suspend fun HorizontalCourseInfoViewModel.requestLeveInfoDataWrapper(useCache: Boolean): CourseLevelInfoData {
    return RetrofitClient.getService(ApiService::class.java)
        .getCourseLevel(currentCourse.authCourseId, currentCourse.courseCode, useCache).apply {
            // A null levelList leaves the response unchanged.
            levelList?.forEach {
                //UI显示：由赠送版变为赠送
                if (it.type == "赠送版") {
                    it.type = "赠送"
                }
            }
        }
}
