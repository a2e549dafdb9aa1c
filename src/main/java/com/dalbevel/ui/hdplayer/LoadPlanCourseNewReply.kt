/*
 * Fetches new plan-course replies and posts the first one's question id, as text, to the view
 * model; for example, auth type 5 gives module id 125.
 */
package com.dalbevel.ui.hdplayer

import app.network.ApiService as LessonApi
import result.RetrofitClient as ServiceLocator

private suspend fun loadPlanCourseNewReply(model: HdPlayerViewModel) {
    val lessonApi = ServiceLocator.get(LessonApi::class.java)
    // module id: "12" followed by the course's auth type
    val planNewReply = lessonApi.fetchPlanNewReply("12${model.section.authType}".toInt())
    // A null or empty list posts nothing.
    if (planNewReply.isNullOrEmpty()) return
    // A missing question id becomes -1, so the string "-1" is posted.
    val questionId = planNewReply[0].questionId ?: -1
    model.messageLiveData.postValue(questionId.toString())
}
