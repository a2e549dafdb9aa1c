/*
 * Requests the gift course for the current user, sending the stored user's ID as a string.
 */
package com.dalbevel.ui.old_login

import com.dalbevel.utils.UserUtils
import app.network.ApiService
import app.network.ApiResponse
import result.RetrofitClient

suspend fun fetchGiftCourse(): ApiResponse {
    val apiService = RetrofitClient.getApiService(ApiService::class.java)
    return apiService.giftCourse(UserUtils.getInstanceHolder().getUser().userID.toString())
}
