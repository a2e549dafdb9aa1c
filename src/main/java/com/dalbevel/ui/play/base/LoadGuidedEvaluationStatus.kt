/*
 * Fetches the lead-learn evaluation status through getLeadLearnEvaluateStatus on the Retrofit
 * ApiService.
 */
package com.dalbevel.ui.play.base

import app.network.ApiService
import result.RetrofitClient

suspend fun BasePlayerViewModel.evaluateStatus() = RetrofitClient.getService(ApiService::class.java)
    .getLeadLearnEvaluateStatus()
