/*
 * Calls clickLoginDun on the Retrofit ApiService with the login name, secret and current channel
 * id, and returns the resulting User.
 */
package com.dalbevel.ui.login

import app.common.ChannelConfig
import app.network.ApiService as JdApiService
import com.dalbevel.model.User
import result.RetrofitClient

internal suspend fun oneKeyLoginData(loginName: String, secret: String): User {
    val call = RetrofitClient.getService(JdApiService::class.java)
    val channelId = ChannelConfig.channelId()
    return call.clickLoginDun(loginName, secret, channelId)
}
