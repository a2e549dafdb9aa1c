/*
 * Holds pure helpers that choose which message text to show from a response code. Only code 0
 * counts as success, and blank strings count as absent.
 */
package app.core

/**
 * 统一处理消息优先级的纯函数工具。
 */
object StringHelper {
    private fun String?.trimToNull(): String? = this?.trim()?.takeIf { it.isNotEmpty() }

    fun isSuccessCode(code: Int?): Boolean = code == 0

    fun pickMessage(
        code: Int?,
        message: String?,
        fallback: String?
    ): String? = if (isSuccessCode(code)) message.trimToNull() ?: fallback.trimToNull() else null

    fun pickValidMessage(
        code: Int?,
        message: String?,
        fallback: String?,
        validMessage: String?,
        expectedMsg: String?
    ): String? = if (isSuccessCode(code)) {
        pickMessage(code, message, fallback) ?: validMessage.trimToNull()
    } else {
        // On failure, validMessage survives only if its trimmed text equals the trimmed
        // expectedMsg; a blank expectedMsg therefore always yields null.
        validMessage.trimToNull()?.takeIf { it == expectedMsg.trimToNull() }
    }
}
