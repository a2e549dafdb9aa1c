/*
 * Downloads the course tab configuration and overwrites the copy in DataStoreProperty; if the
 * request throws, the stored copy stays unchanged.
 */
package com.dalbevel.ui.old_login

import com.dalbevel.config.DataStoreProperty
import app.network.ApiService
import result.RetrofitClient

suspend fun loadCourseTabConfig() {
    val apiService = RetrofitClient.getApiService(ApiService::class.java)
    val courseTabList = apiService.getCourseTabConfig()
    DataStoreProperty.courseTabConfig = courseTabList
}
