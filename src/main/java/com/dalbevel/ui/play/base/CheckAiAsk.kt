/*
 * Polls the new-reply-chats endpoint up to maxAttempts times, waiting delayMillis between polls,
 * and sets the send-enabled LiveData from each response. Failed requests and null data count as
 * attempts.
 */
package com.dalbevel.ui.play.base

import app.network.ApiService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import result.RetrofitClient
import app.util.Logger

internal suspend fun BasePlayerViewModel.checkAiAsk(
    scope: CoroutineScope,
    maxAttempts: Int,
    delayMillis: Long
) {
    var attemptCount = 0
    // With maxAttempts 3, at most three requests run, with two delays between them.
    while (scope.isActive && attemptCount < maxAttempts) {
        val result = requestResultCatching {
            RetrofitClient.getApiService(ApiService::class.java)
                .getNewReplyChats()
        }
        if (result.isSuccess) {
            val response = result.data
            if (response != null) {
                // Any chat id ends polling with sending enabled.
                if (response.allChatIds.isNotEmpty()) {
                    Logger.d("有未读消息展示小红点 退出循环")
                    if (getSendEnabledLiveData().value != true) {
                        getSendEnabledLiveData().postValue(true)
                    }
                    break
                }
                if (getSendEnabledLiveData().value != false) {
                    getSendEnabledLiveData().postValue(false)
                }
                // With no chat ids and no pending reply ids, nothing is left to wait for.
                if (response.noReplyIds.isEmpty()) {
                    Logger.d("没有未读消息 并且没有正在生成的消息 退出循环")
                    break
                }
            }
        }
        attemptCount++
        if (attemptCount >= maxAttempts) break
        delay(delayMillis)
    }
}
