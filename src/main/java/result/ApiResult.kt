package result

import com.zenvaro.http.exception.ApiException

/**
 * The outcome of one request: either the data or the error. Built from the data, or from an
 * exception (optionally with a tag naming what the request was for).
 */
open class ApiResult<T> {
    var data: T? = null
    var exception: ApiException? = null

    /** Marks what the request was for, so an observer can drop answers for another item. */
    var tag: Any? = null

    /** Set by a caller once the result has been dealt with. */
    var isHandled: Boolean = false

    /** Marks a result that should make its observer reload what it shows. */
    var needRefresh: Boolean = false

    /** A caller-chosen marker carried along with the result. */
    var flag: Any? = null

    /** The marker under the name the screens read and set it by. */
    var extra: Any?
        get() = flag
        set(value) {
            flag = value
        }

    fun extra(): Any? = flag

    constructor(data: T?) {
        this.data = data
    }

    @JvmOverloads
    constructor(exception: ApiException?, tag: Any? = null) {
        this.exception = exception
        this.tag = tag
    }

    var error: ApiException?
        get() = exception
        set(value) {
            exception = value
        }

    @get:JvmName("getSuccess")
    val isSuccess: Boolean
        get() = exception == null

    fun isSuccess(): Boolean = exception == null

    fun data(): T? = data

    fun error(): ApiException? = exception

    fun exception(): ApiException? = exception

    fun errorOrNull(): ApiException? = exception

    /** The error's message; null when the request succeeded. */
    fun message(): String? = exception?.errorMessage

    fun setFlag(flag: Any?): ApiResult<T> {
        this.flag = flag
        return this
    }

    /** Sets the tag under the name the player screens use ("key": the item the answer is for). */
    fun setKey(key: Any?) {
        tag = key
    }

    override fun toString(): String = "ApiResult(data=$data, exception=$exception, tag=$tag)"
}
