/*
 * Pairs a send success flag with its ApiException and the ScreenCommentData that was sent.
 */
package com.dalbevel.model

import com.zenvaro.http.exception.ApiException
import danmaku.ScreenCommentData

data class SendBarrageStatus(
    var isSuccess: Boolean = false,
    val apiException: ApiException,
    val danmakuData: ScreenCommentData
)
