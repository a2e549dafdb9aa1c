package com.dalbevel.ui.play.base

import app.network.ApiService as JdApiService
import com.dalbevel.model.ScreenCommentBean
import result.RetrofitClient

/**
 * Fetches by sectionId and videoTimeLength. Failures propagate to the caller.
 */
suspend fun loadBarrageList(sectionId: String, videoTimeLength: Long): List<ScreenCommentBean> =
    RetrofitClient.getService(JdApiService::class.java)
        .getScreenComments(sectionId, videoTimeLength)
