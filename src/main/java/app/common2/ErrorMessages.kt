/*
 * Maps numeric error codes to user-facing Chinese messages, and any code without its own branch,
 * such as 5, gets the generic fallback text.
 */
package app.common2

object ErrorMessages {
    fun messageFor(code: Int): String = when (code) {
        1 -> "网络异常"
        2 -> "下载地址出错"
        3 -> "存储空间不足"
        4 -> "存储写入失败"
        6 -> "获取section失败"
        7 -> "登录过期"
        else -> "未知原因"
    }
}
