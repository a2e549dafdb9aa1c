package com.dalbevel.ui.login

import com.dalbevel.utils.UserUtils
import network.ApiService
import response.ApiResponse
import result.RetrofitClient

private suspend fun fetchGiftCourse(): ApiResponse {
    val myService = RetrofitClient.getApiService(ApiService::class.java)
    // Sends the current user's userID, converted to a string.
    return myService.getGiftCourse(UserUtils.getInstance().getUser().userID.toString())
}
