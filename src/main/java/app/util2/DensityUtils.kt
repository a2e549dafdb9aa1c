package app.util2

import android.content.Context
import android.content.res.Resources

/**
 * dp to pixel conversion and screen size in pixels, from the given context's display metrics (or
 * the system's when no context is given). dp2px(context, 16f) at density 3 gives 48.
 */
object DensityUtils {

    @JvmStatic
    fun dp2px(context: Context, dp: Number): Int =
        (dp.toFloat() * context.resources.displayMetrics.density + 0.5f).toInt()

    @JvmStatic
    fun dp2px(dp: Number): Int =
        (dp.toFloat() * Resources.getSystem().displayMetrics.density + 0.5f).toInt()

    @JvmStatic
    fun dp(context: Context, dp: Number): Int = dp2px(context, dp)

    @JvmStatic
    fun dp(dp: Number): Int = dp2px(dp)

    @JvmStatic
    fun getScreenWidth(context: Context): Int = context.resources.displayMetrics.widthPixels

    @JvmStatic
    fun getScreenHeight(context: Context): Int = context.resources.displayMetrics.heightPixels

    @JvmStatic
    fun screenWidth(context: Context): Int = getScreenWidth(context)

    /** The screen width in dp: 1080 px at density 3 gives 360. */
    @JvmStatic
    fun getScreenWidthDp(context: Context): Int =
        (getScreenWidth(context) / context.resources.displayMetrics.density).toInt()
}
