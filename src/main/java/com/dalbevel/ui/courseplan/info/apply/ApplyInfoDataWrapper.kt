/*
 * Loads the fixed-time apply options for the current user with two API calls, storing the
 * studentProtector result on the view model before returning the apply info list.
 */
package com.dalbevel.ui.courseplan.info.apply

import app.network.ApiService
import com.dalbevel.model.courseplan.CoursePlanApplyInfo
import com.dalbevel.utils.UserUtils
import result.RetrofitClient

suspend fun applyInfoDataWrapper(model: CoursePlanApplyViewModel)
        : List<CoursePlanApplyInfo> {
    model.studentProtector = RetrofitClient.getService(ApiService::class.java).getStudentProtector()
    // Missing plan fields fall back to empty strings or -1, so the request is still sent when
    // coursePlanBean is null.
    return RetrofitClient.getService(ApiService::class.java).getApplyInfo(
        UserUtils.instanceHolder.user.userID,
        model.coursePlanBean?.subject.orEmpty(),
        model.coursePlanBean?.seasonId ?: -1,
        model.coursePlanBean?.gradeType ?: -1,
        model.coursePlanBean?.saleMode.orEmpty()
    )
}
