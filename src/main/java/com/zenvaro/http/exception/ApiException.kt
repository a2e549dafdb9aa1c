package com.zenvaro.http.exception

/**
 * An error answer of the API (the envelope's code and msg) or a client-side failure mapped to a
 * code by ExceptionUtils. status, errorCode and errorMsg/errorMessage are the names older callers
 * read for code and msg.
 */
open class ApiException @JvmOverloads constructor(
    val code: Int,
    var msg: String? = null,
    /** The envelope's data, when an error answer carried one. */
    var data: Any? = null,
    cause: Throwable? = null
) : RuntimeException(msg, cause) {

    val status: Int
        get() = code

    val errorCode: Int
        get() = code

    val errorMsg: String?
        get() = msg

    val errorMessage: String?
        get() = msg

    /** The error answer's whole envelope as JSON text, when the server sent one. */
    var json: String? = null

    /** The text screens show for this error: msg, which a screen may rewrite for known codes. */
    var displayMessage: String?
        get() = msg
        set(value) {
            msg = value
        }

    override fun toString(): String = "ApiException(code=$code, msg=$msg)"
}
