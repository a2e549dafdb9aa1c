/*
 * Requests the gift-course popup type for a course and application, stores it on the view model,
 * then returns it.
 */
package com.dalbevel.ui.coursefree.horizontal_course_info.old

import app.network.ApiService
import result.RetrofitClient
import com.dalbevel.model.PopUpGiftCourse

/** 拉取赠送课弹窗类型，保存到 ViewModel 并返回 */
suspend fun OldHorizontalCourseInfoViewModel.fetchPopUpGiftCourse(courseId: String, applyId: Int): Int {
    val gift: PopUpGiftCourse = RetrofitClient.getService(ApiService::class.java).getFreeCoursePopUp(courseId, applyId)
    giftCourseCount = gift.popType
    return gift.popType
}
