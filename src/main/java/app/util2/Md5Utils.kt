package app.util2

import java.security.MessageDigest

/**
 * The md5 of a text, as 32 lower-case hex digits.
 */
object Md5Utils {
    @JvmStatic
    fun getMD5(text: String): String =
        MessageDigest.getInstance("MD5").digest(text.toByteArray()).joinToString("") { "%02x".format(it) }
}
