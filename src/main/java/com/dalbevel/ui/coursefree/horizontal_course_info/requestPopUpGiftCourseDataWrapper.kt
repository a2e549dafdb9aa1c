/*
 * Requests the gift-course popup type for a course code and result id.
 */
package com.dalbevel.ui.coursefree.horizontal_course_info

import app.network.ApiService
import com.dalbevel.model.PopUpGiftCourse
import result.RetrofitClient

//获取赠送课程弹窗类型
suspend fun HorizontalCourseInfoViewModel.requestPopUpGiftCourseDataWrapper(
    courseCode: String,
    resultId: Int
): Int {
    val body: PopUpGiftCourse = RetrofitClient.getService(ApiService::class.java)
        .getFreeCoursePopUp(courseCode, resultId)
    // The popup type is also kept in giftCount, so later readers on the view model see the latest
    // value.
    giftCount = body.popType
    return body.popType
}
