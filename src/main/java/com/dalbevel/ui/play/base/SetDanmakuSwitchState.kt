/*
 * Posts the map to recordScreenCommentUserConfig on the Retrofit ApiService and returns the call's
 * result.
 */
package com.dalbevel.ui.play.base

import app.network.ApiService
import result.RetrofitClient

suspend fun setDanmakuSwitchState(map: Map<String, Any>) = RetrofitClient.getService(ApiService::class.java).recordScreenCommentUserConfig(map)
