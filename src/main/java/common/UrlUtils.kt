package common

import android.net.Uri

/**
 * Adds a query parameter to a url.
 */
object UrlUtils {
    @JvmStatic
    fun addParams(url: String, key: String, value: String): String =
        Uri.parse(url).buildUpon().appendQueryParameter(key, value).build().toString()
}
