/*
 * Fetches new replies with a fixed argument and, if any exist, posts the first reply's qid to
 * subtitleData, then deletes that reply through the service.
 */
package com.dalbevel.ui.play.base

import app.network.ApiService as JdApiService
import result.RetrofitClient

suspend fun loadFreeCourseNewReply(viewModel: BasePlayerViewModel) {
    val newReply = RetrofitClient.getService(JdApiService::class.java).getNewReply(1001)
    // A null or empty list leaves subtitleData untouched and deletes nothing.
    if (!newReply.questionNewReply.isNullOrEmpty()) {
        val qid = newReply.questionNewReply[0].qid
        viewModel.subtitleData.postValue(qid)
        RetrofitClient.getService(JdApiService::class.java).deleteNewReply(qid)
    }
}
