package utils

import android.content.Context

/**
 * The app's cache folder: the external one when there is one, else the internal one.
 */
object PathUtils {
    @JvmStatic
    fun getAppCacheDir(context: Context): String =
        (context.externalCacheDir ?: context.cacheDir).absolutePath
}
