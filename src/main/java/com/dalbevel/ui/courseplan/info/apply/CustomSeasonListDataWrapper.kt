/*
 * Fetches the custom season list for a subject, sale mode and type from the API service.
 */
package com.dalbevel.ui.courseplan.info.apply

import app.network.ApiService
import result.RetrofitClient

suspend fun customSeasonListDataWrapper(subjectName: String, saleMode: String, type: Int) =
    RetrofitClient.getService(ApiService::class.java)
        .getCustomSeasonList(subjectName, saleMode, type)
