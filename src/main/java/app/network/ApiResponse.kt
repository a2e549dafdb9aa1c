package app.network

import com.google.gson.annotations.SerializedName

/**
 * The API's answer envelope {code, msg, data}, for endpoints that return it whole.
 */
open class ApiResponse {
    var code: Int = 0

    @SerializedName(value = "msg", alternate = ["message"])
    var msg: String? = null

    var data: Any? = null

    val message: String?
        get() = msg

    val status: Int
        get() = code

    val isSuccess: Boolean
        get() = code == ApiConfig.SUCCESS_CODE

    override fun toString(): String = "ApiResponse(code=$code, msg=$msg, data=$data)"
}
