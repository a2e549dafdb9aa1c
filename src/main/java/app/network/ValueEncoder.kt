/*
 * Strips format characters from a header value and URL-encodes it as UTF-8 only when a character
 * falls outside printable ASCII.
 */
package app.network

import java.net.URLEncoder

fun encode(value: String): String {
    // 移除格式字符（如零宽度字符）
    val cleanedValue = value.filter { char ->
        Character.getType(char) != Character.FORMAT.toInt()
    }

    // 含有非 ASCII 可见字符时对整个值进行编码
    return if (cleanedValue.any { it !in ' '..'~' }) {
        URLEncoder.encode(cleanedValue, "UTF-8")
    } else {
        cleanedValue
    }
}
