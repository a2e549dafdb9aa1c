/*
 * Loads the custom-learning apply options for a season, type, sale mode and subject, first storing
 * the studentProtector result on the view model, as the fixed-time loader does.
 */
package com.dalbevel.ui.courseplan.info.apply

import app.network.ApiService
import com.dalbevel.model.courseplan.CustomLearningApplyInfo
import result.RetrofitClient

suspend fun customApplyInfoDataWrapper(model: CoursePlanApplyViewModel, seasonName: String,
                                       type: Int, saleMode: String, subjectName: String)
        : CustomLearningApplyInfo {
    model.studentProtector = RetrofitClient.getService(ApiService::class.java).getStudentProtector()
    return RetrofitClient.getService(ApiService::class.java)
        .getCanCustomCourseInfo(seasonName, type, saleMode, subjectName)
}
