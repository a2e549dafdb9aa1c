package com.dalbevel.ui.play.base

import app.network.ApiService as JdApiService
import com.dalbevel.model.ScreenCommentBean
import result.RetrofitClient

/**
 * Fetches by sectionId360 and courseId. Failures propagate to the caller.
 */
suspend fun loadBarrageList(sectionId360: String, courseId: Long): List<ScreenCommentBean> =
    RetrofitClient.getService(JdApiService::class.java)
        .getScreenComments(sectionId360, courseId)
