package com.dalbevel.ui.play.base

import app.network.ApiService as JdApiService
import com.dalbevel.model.UserPlanData
import result.RetrofitClient

/**
 * Reads playLessons[0], so the list must not be empty. The fetched plan is then stored in
 * userPlanData.
 */
internal suspend fun BasePlayerViewModel.checkAskPlanDataWrapper(examPlanId: String) {
    val userPlan: UserPlanData = RetrofitClient.getService(JdApiService::class.java)
            .getUserPlanSet(
                    examPlanId,
                    // the subject is only sent for plan courses and custom learning
                    if (playLessons[0].isPlanCourse() || playLessons[0].isCustomLearn()) section.subjectId else null
            )
    userPlanData = userPlan
}
