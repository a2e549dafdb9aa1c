/*
 * Tells the API service that the current user's lesson has no paper, and sends the training's
 * service id along with the lesson id.
 */
package com.dalbevel.ui.play.base.catalog

import com.dalbevel.model.video.Training
import com.dalbevel.utils.UserUtils
import app.network.ApiService
import result.RetrofitClient

private @Suppress("NOTHING_TO_INLINE")
suspend inline fun tagNoPaperRequest(lessonId: Int, training: Training) {
    val apiService = RetrofitClient.getService(ApiService::class.java)
    apiService.tagNoPaper(
        UserUtils.getInstance().getUser().userID,
        lessonId, training.serviceId ?: 0
    )
}
