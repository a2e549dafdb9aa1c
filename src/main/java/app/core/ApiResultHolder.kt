/*
 * Holds at most one pending ApiException and hands it out in two steps. setResult stores it and
 * clears the consumed flag, and markConsumed sets that flag only while a result is pending.
 * takeIfConsumed hands the result out only after the flag is set, while takeResult hands it out
 * unconditionally; both takes clear all state.
 */
package app.core

import com.zenvaro.http.exception.ApiException

class ApiResultHolder {
    private var result: ApiException? = null
    private var hasResult = false
    private var consumed = false

    fun setResult(result: ApiException) {
        this.result = result
        this.hasResult = true
        this.consumed = false
    }

    val isPending: Boolean
        get() = hasResult

    fun markConsumed() {
        if (hasResult) {
            consumed = true
        }
    }

    fun takeIfConsumed(): ApiException? {
        return if (hasResult && consumed) {
            val currentResult = result
            reset()
            currentResult
        } else {
            null
        }
    }

    fun takeResult(): ApiException? {
        val currentResult = result
        reset()
        return currentResult
    }

    fun reset() {
        result = null
        hasResult = false
        consumed = false
    }
}
