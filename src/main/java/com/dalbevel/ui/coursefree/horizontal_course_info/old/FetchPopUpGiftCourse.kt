package com.dalbevel.ui.coursefree.horizontal_course_info.old

import com.microsoft.clarity.kd.a
import com.microsoft.clarity.xb.b
import com.dalbevel.model.PopUpGiftCourse

/** 拉取赠送课弹窗类型，保存到 ViewModel 并返回 */
suspend fun OldHorizontalCourseInfoViewModel.fetchPopUpGiftCourse(courseId: String, applyId: Int): Int {
    val gift: PopUpGiftCourse = b.c(a::class.java).S0(courseId, applyId)
    // Store popType before returning so ViewModel state always matches the result.
    giftCourseCount = gift.popType
    return gift.popType
}
