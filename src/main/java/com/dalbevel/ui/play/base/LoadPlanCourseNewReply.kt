/*
 * Fetches plan replies and posts the first reply's questionId, as text, to subtitleData; no reply
 * is deleted.
 */
package com.dalbevel.ui.play.base

import app.network.ApiService as JdApiService
import result.RetrofitClient

suspend fun loadPlanCourseNewReply(viewModel: BasePlayerViewModel) {
    // The argument is 12 followed by authType's text; for example, authType 3 gives 123.
    val newReply = RetrofitClient.getService(JdApiService::class.java)
        .getPlanNewReply("12${viewModel.section.authType}".toInt())
    if (!newReply.isNullOrEmpty()) {
        // A null questionId is posted as "-1".
        val qid = newReply[0].questionId ?: -1
        viewModel.subtitleData.postValue(qid.toString())
    }
}
