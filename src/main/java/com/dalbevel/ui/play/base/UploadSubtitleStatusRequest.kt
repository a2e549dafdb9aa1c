/*
 * Sends the subtitle state to the setSubtitleStatus endpoint, as 1 when open is true and 0
 * otherwise.
 */
package com.dalbevel.ui.play.base

import app.network.ApiService
import result.RetrofitClient

internal suspend fun uploadSubtitleStatusRequest(open: Boolean) =
    RetrofitClient.getApiService(ApiService::class.java).setSubtitleStatus(
        status = if (open) 1 else 0,
    )
