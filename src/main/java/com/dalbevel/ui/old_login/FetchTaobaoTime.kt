/*
 * Fetches Taobao time through a one-off client with connect and read timeouts of 4 and no retry.
 */
package com.dalbevel.ui.old_login

import com.dalbevel.model.TaobaoTime
import app.network.ApiService
import result.RetrofitClient

suspend fun fetchTaobaoTime(): TaobaoTime =
    RetrofitClient.newSslBuilder(false)
        .setConnectTimeout(4).setReadTimeout(4).retryOnFailure(false)
        .create(ApiService::class.java)
        .getTaobaoTime()
