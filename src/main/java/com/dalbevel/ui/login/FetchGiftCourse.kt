/*
 * Requests the gift course for the current user from the API service, sending the user ID from
 * UserUtils as a string.
 */
package com.dalbevel.ui.login

import com.dalbevel.utils.UserUtils
import app.network.ApiService
import app.network.ApiResponse
import result.RetrofitClient

private suspend fun fetchGiftCourse(): ApiResponse {
    val myService = RetrofitClient.getApiService(ApiService::class.java)
    return myService.giftCourse(UserUtils.getInstance().getUser().userID.toString())
}
