/*
 * Posts a derived auth code, then returns the Job from launchInteractiveArea.
 */
package com.dalbevel.ui.player

import kotlinx.coroutines.Job
import result.RetrofitClient as ApiClient
import app.network.ApiService

suspend fun PlayerViewModel.loadUserNewReply(): Job {
    // authType 3 becomes "123", parsed as 123.
    ApiClient.create(ApiService::class.java).postUserAuthType(("12" + section.authType).toInt())
    return launchInteractiveArea()
}
