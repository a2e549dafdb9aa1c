package app.errorhandling

import com.zenvaro.http.exception.ApiException

/**
 * Plugged into ExceptionUtils: may convert a throwable to an ApiException of its own, opens the
 * page for an expired login, and logs/reports failures.
 */
interface ExceptionHandler {
    fun convert(throwable: Throwable?): ApiException?

    fun redirect(throwable: Throwable)

    fun handleException(throwable: Throwable, report: Boolean)
}
