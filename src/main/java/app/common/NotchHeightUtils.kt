package app.common

import android.app.Activity
import android.content.Context
import android.os.Build

/**
 * The height of the screen's cutout at the top, in pixels; the status bar height when the cutout
 * is not known yet, 0 without either.
 */
object NotchHeightUtils {
    @JvmStatic
    fun getNotchHeight(context: Context): Int {
        if (context is Activity && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val cutout = context.window.decorView.rootWindowInsets?.displayCutout
            if (cutout != null) return cutout.safeInsetTop
        }
        val id = context.resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (id > 0) context.resources.getDimensionPixelSize(id) else 0
    }
}
