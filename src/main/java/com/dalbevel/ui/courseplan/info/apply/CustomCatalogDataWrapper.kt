/*
 * Fetches the custom course catalog for the given query map from the API service.
 */
package com.dalbevel.ui.courseplan.info.apply

import app.network.ApiService
import result.RetrofitClient

suspend fun customCatalogDataWrapper(map: Map<String, Any>) =
    RetrofitClient.getService(ApiService::class.java).getCustomCourseCatalog(map)
