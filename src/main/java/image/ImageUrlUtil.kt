package image

import java.security.MessageDigest

/**
 * Names a cached file after the url it came from: the url's md5 in hex. A null url names as "".
 */
object ImageUrlUtil {

    @JvmStatic
    fun md5(url: String?): String {
        val digest = MessageDigest.getInstance("MD5").digest((url ?: "").toByteArray())
        return digest.joinToString("") { "%02x".format(it) }
    }

    @JvmStatic
    fun fileName(url: String?): String = md5(url)

    @JvmStatic
    fun keyToFileName(key: String?): String = md5(key)

    @JvmStatic
    fun toFileName(url: String?): String = md5(url)

    @JvmStatic
    fun toImageUrl(url: String?): String = md5(url)

    @JvmStatic
    fun hash(url: String?): String = md5(url)
}
