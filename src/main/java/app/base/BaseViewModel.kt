/*
 * Gives view models three suspend helpers that each hand the request block to HttpRequest. Two
 * return an ApiResult, and requestValue returns a nullable value.
 */
package app.base

import androidx.lifecycle.ViewModel
import com.zenvaro.http.HttpRequest
import result.ApiResult

open class BaseViewModel : ViewModel() {
	suspend fun <T : Any> requestResult(block: suspend () -> T): ApiResult<T> {
		return HttpRequest.requestDataWrapper(block)

	}

	suspend fun <T : Any> requestValue(block: suspend () -> T): T? {
		return HttpRequest.requestSafe(block)
	}

	suspend fun <T : Any> requestResultCatching(block: suspend () -> T): ApiResult<T> {
		return HttpRequest.withDataWrapper(block)
	}
}
