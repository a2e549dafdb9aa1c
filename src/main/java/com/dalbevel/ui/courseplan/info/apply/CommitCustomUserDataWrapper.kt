/*
 * Sends a custom course request map to the API service and returns its response as is.
 */
package com.dalbevel.ui.courseplan.info.apply

import app.network.ApiService
import result.RetrofitClient

suspend fun commitCustomUserDataWrapper(map: Map<String, Any>) =
    RetrofitClient.getService(ApiService::class.java).commitCustomByUser(map)
