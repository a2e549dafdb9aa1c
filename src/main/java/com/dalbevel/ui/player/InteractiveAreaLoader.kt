/*
 * Fetches the interactive area for the current section's training and posts the response to
 * messagesLive.
 */
package com.dalbevel.ui.player

import result.RetrofitClient as ApiClient
import app.network.ApiService

suspend fun PlayerViewModel.loadInteractiveArea() {
    val response = ApiClient.create(ApiService::class.java).getInteractiveArea(section.trainingId)
    messagesLive.postValue(response)
}
