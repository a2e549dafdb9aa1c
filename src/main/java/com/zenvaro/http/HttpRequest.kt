/*
 * Runs a suspend block on the IO dispatcher and reports the outcome as Main-thread callbacks, a
 * nullable value or an ApiResult, passing every caught Throwable through
 * ExceptionUtils.handleException.
 */
package com.zenvaro.http

import com.zenvaro.http.exception.ApiException
import exception.ExceptionUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import result.ApiResult

/**
 * http request
 */
object HttpRequest {
    inline fun <T> request(
        crossinline onSuccess: (data: T) -> Unit = {},
        crossinline onError: (e: ApiException) -> Unit = {},
        crossinline block: suspend CoroutineScope.() -> T
    ) {
        // GlobalScope is not tied to any lifecycle, so the callbacks still run on Main after the
        // caller is gone.
        GlobalScope.launch(Dispatchers.Main) {
            //处理异常
            try {
                val data: T = withContext(Dispatchers.IO) { block() }
                //请求成功
                onSuccess(data)
            } catch (e: Throwable) {
                //请求失败
                onError(ExceptionUtils.handleException(e))
            }
        }
    }

    suspend fun <T> requestDataWrapper(block: suspend () -> T): ApiResult<T> {
        return withContext(Dispatchers.IO) {
            withDataWrapper(block)
        }
    }

    suspend inline fun <T> requestSafe(crossinline block: suspend () -> T): T? {
        return try {
            withContext(Dispatchers.IO) { block() }
        } catch (e: Throwable) {
            //请求失败
            ExceptionUtils.handleException(e)
            // The handled exception is discarded, so null means failure, or a block that returned
            // null.
            null
        }
    }

    // Retries the block until it succeeds or the remaining attempts run out
    suspend fun <T> withDataWrapper(block: suspend () -> T, retryTimes: Int): ApiResult<T> {
        var times = retryTimes
        return try {
            ApiResult(block())
        } catch (e: Throwable) {
            // retryTimes counts total attempts: with 3, failures take it to 2, 1, then 0, so the
            // block runs three times; 0 or 1 allows one attempt.
            times -= 1
            if (times <= 0) {
                return ApiResult(ExceptionUtils.handleException(e))
            }
            return withDataWrapper(block, times)
        }
    }


    /**
     * Makes a single attempt and wraps any Throwable as an error result instead of rethrowing.
     */
    suspend fun <T> withDataWrapper(block: suspend () -> T): ApiResult<T> {
        return try {
            ApiResult(block())
        } catch (e: Throwable) {
            ApiResult(ExceptionUtils.handleException(e))
        }
    }

}
