/*
 * Fetches the total listen time from the service and returns it as received, with no arguments.
 */
package com.dalbevel.ui.play.base

import app.network.ApiService as JdApiService
import com.dalbevel.model.ListenTotalTime
import result.RetrofitClient

suspend fun checkListenTotalTimeDataWrapper(): ListenTotalTime {
    return RetrofitClient.getService(JdApiService::class.java).getListenTotalTime()
}
