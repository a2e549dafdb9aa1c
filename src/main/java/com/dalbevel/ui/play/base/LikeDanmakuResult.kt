/*
 * Posts the map to likeScreenComment on the Retrofit ApiService and returns the call's result.
 */
package com.dalbevel.ui.play.base

import app.network.ApiService
import result.RetrofitClient

suspend fun likeDanmakuResult(map: Map<String, Any>) = RetrofitClient.getService(ApiService::class.java).likeScreenComment(map)
