/*
 * Fetches new replies with the fixed argument 1001, posts the first reply's question id to the
 * view model, then marks that reply read.
 */
package com.dalbevel.ui.hdplayer

import app.network.ApiService as LessonApi
import result.RetrofitClient as ServiceLocator

private suspend fun loadFreeCourseNewReply(model: HdPlayerViewModel) {
    val lessonApi = ServiceLocator.get(LessonApi::class.java)
    val newReply = lessonApi.fetchNewReply(1001)
    // A null or empty reply list ends here, so nothing is posted or marked read.
    if (newReply.questionNewReply.isNullOrEmpty()) return
    val qid = newReply.questionNewReply[0].qid
    model.messageLiveData.postValue(qid)
    ServiceLocator.get(LessonApi::class.java).markReplyRead(qid)
}
