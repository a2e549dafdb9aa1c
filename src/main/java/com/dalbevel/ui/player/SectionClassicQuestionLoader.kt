/*
 * Fetches a section's classic question for a training type and adds it as a message through
 * requestAddMessage.
 */
package com.dalbevel.ui.player

import result.RetrofitClient as ApiClient
import app.network.ApiService

suspend fun PlayerViewModel.fetchClassicQuestion(trainType: Int, sectionId: String) {
    val question = ApiClient.create(ApiService::class.java)
        .getSectionClassicQuestion(trainType = trainType, sectionid = sectionId)
    // Copies the question's text, image, id, expert name and rContent into the message.
    requestAddMessage(
        type = 3,
        qContent = question.qContent,
        qImgUrl = question.imageUrl,
        qid = question.qid,
        expertName = question.expertName,
        rContent = question.rContent
    )
}
