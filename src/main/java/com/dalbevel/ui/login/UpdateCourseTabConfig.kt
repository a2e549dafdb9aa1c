/*
 * Fetches the course tab configuration from the API and saves it into
 * DataStoreProperty.courseTabConfig for later reads.
 */
package com.dalbevel.ui.login

import com.dalbevel.config.DataStoreProperty
import app.network.ApiService
import result.RetrofitClient

private suspend fun updateCourseTabConfig() {
    val myService = RetrofitClient.getApiService(ApiService::class.java)
    DataStoreProperty.courseTabConfig = myService.getCourseTabConfig()
}
