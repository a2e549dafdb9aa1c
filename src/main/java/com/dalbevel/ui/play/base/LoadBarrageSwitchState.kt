/*
 * Fetches the barrage configuration for a user, section and video length from the shared service;
 * failures reach the caller.
 */
package com.dalbevel.ui.play.base

import app.network.ApiService as JdApiService
import com.dalbevel.model.BarrageConfig
import result.RetrofitClient

suspend fun loadBarrageSwitchState(userId: Int, sectionId: String, videoTimeLength: Long): BarrageConfig =
    RetrofitClient.getService(JdApiService::class.java)
        .getScreenCommentUserConfig(userId, sectionId, videoTimeLength)
