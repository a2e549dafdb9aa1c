/*
 * Loads the user's plan settings for a title and stores them in the view model's userPlan.
 */
package com.dalbevel.ui.hdplayer

import app.network.ApiService as LessonApi
import result.RetrofitClient as ServiceLocator

internal suspend fun checkQuickAskTimeDataWrapper(model: HdPlayerViewModel, title: String) {
    val lessonApi = ServiceLocator.get(LessonApi::class.java)
    // Only a plan course sends its section's subject id; any other course sends null.
    val subjectId = if (model.playLessons[0].isPlanCourse()) {
        model.section.subjectId
    } else {
        null
    }
    model.userPlan = lessonApi.getUserPlanSet(title, subjectId)
}
