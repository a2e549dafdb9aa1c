/*
 * Fetches the video host list from the shared service and returns it unchanged; failures
 * propagate.
 */
package com.dalbevel.ui.play.base

import app.network.ApiService as JdApiService
import com.dalbevel.model.video.VideoHost
import result.RetrofitClient

suspend fun loadVideoHosts(): List<VideoHost> {
    return RetrofitClient.getService(JdApiService::class.java)
        .getBaseUrls()
}
