/*
 * Posts the map to addScreenComment on the Retrofit ApiService and returns the call's result.
 */
package com.dalbevel.ui.play.base

import app.network.ApiService
import result.RetrofitClient

suspend fun sendDanmakuData(map: Map<String, Any>) = RetrofitClient.getService(ApiService::class.java).addScreenComment(map)
