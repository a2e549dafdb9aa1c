package exception

import app.errorhandling.ExceptionHandler
import com.google.gson.JsonParseException
import com.zenvaro.http.exception.ApiException
import retrofit2.HttpException
import java.io.IOException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

/**
 * Turns whatever a request threw into an ApiException. An error answer of the API already is one
 * (the converter throws it); network failures get the client codes the callers branch on:
 * 1003 timeout, 1002 no connection. Code 1005 (login expired) is handed to the handler's
 * redirect, which opens the page set on ExceptionRedirector.
 */
object ExceptionUtils {
    const val CODE_UNKNOWN = -1
    const val CODE_NETWORK = 1002
    const val CODE_TIMEOUT = 1003
    const val CODE_PARSE = 1004
    const val CODE_TOKEN_INVALID = 1005

    @JvmStatic
    var exceptionHandler: ExceptionHandler? = null

    @JvmStatic
    fun toApiException(e: Throwable?): ApiException {
        return when (e) {
            null -> ApiException(CODE_UNKNOWN, "未知错误")
            is ApiException -> e
            is SocketTimeoutException -> ApiException(CODE_TIMEOUT, "请求超时", cause = e)
            is UnknownHostException, is ConnectException -> ApiException(CODE_NETWORK, "网络连接失败", cause = e)
            is HttpException -> ApiException(e.code(), e.message(), cause = e)
            is JsonParseException -> ApiException(CODE_PARSE, "数据解析错误", cause = e)
            is IOException -> ApiException(CODE_NETWORK, "网络连接失败", cause = e)
            else -> ApiException(CODE_UNKNOWN, e.message, cause = e)
        }
    }

    @JvmStatic
    fun handleException(e: Throwable): ApiException {
        val handler = exceptionHandler
        val apiException = handler?.convert(e) ?: toApiException(e)
        if (apiException.code == CODE_TOKEN_INVALID) {
            handler?.redirect(e)
        }
        val report = apiException.code != CODE_NETWORK && apiException.code != CODE_TIMEOUT &&
                apiException.code != CODE_TOKEN_INVALID
        handler?.handleException(e, report)
        return apiException
    }
}

fun Throwable.toApiException(): ApiException = ExceptionUtils.toApiException(this)
