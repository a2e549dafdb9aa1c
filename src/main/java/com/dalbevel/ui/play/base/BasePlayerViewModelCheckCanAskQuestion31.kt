/*
 * Asks the service whether the user may ask a question and stores the answer on the user returned
 * by loadUser.
 */
package com.dalbevel.ui.play.base

import app.network.ApiService as JdApiService
import com.dalbevel.utils.UserUtils
import result.RetrofitClient

suspend fun checkCanAskQuestion31() {
    val canAskQuestion = RetrofitClient.getService(JdApiService::class.java).checkUserQuiz()
    // The safe call skips the store when loadUser returns null.
    UserUtils.getInstanceHolder().loadUser()?.canAskQuestion = canAskQuestion
}
