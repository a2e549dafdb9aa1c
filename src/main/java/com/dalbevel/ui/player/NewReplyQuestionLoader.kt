/*
 * Posts the first newly replied question id to noteLive and marks that reply read.
 */
package com.dalbevel.ui.player

import result.RetrofitClient as ApiClient
import app.network.ApiService

suspend fun PlayerViewModel.loadNewReplyQuestion() {
    val newReply = ApiClient.create(ApiService::class.java).getUserNewReply(1001)
    // Nothing is posted when there are no new replies or when video is not playing.
    if ((newReply.questionNewReply.isNullOrEmpty()) || !isInVideoPlayback) return
    val qid = newReply.questionNewReply[0].qid
    noteLive.postValue(qid)
    ApiClient.create(ApiService::class.java).markReplyRead(qid)
}
