package app.util2

import android.content.Context
import android.content.res.Resources
import android.util.TypedValue

/**
 * Screen size, status bar height and dp/sp/px conversion. Conversions round to the nearest pixel:
 * dpToPx(context, 16f) at density 3 gives 48.
 */
object ScreenUtils {

    @JvmStatic
    fun dpToPx(context: Context, dp: Number): Int =
        (dp.toFloat() * context.resources.displayMetrics.density + 0.5f).toInt()

    @JvmStatic
    fun dp2px(dp: Number): Int =
        (dp.toFloat() * Resources.getSystem().displayMetrics.density + 0.5f).toInt()

    @JvmStatic
    fun px2dp(context: Context, px: Number): Int =
        (px.toFloat() / context.resources.displayMetrics.density + 0.5f).toInt()

    @JvmStatic
    fun spToPx(context: Context, sp: Number): Float =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp.toFloat(), context.resources.displayMetrics)

    @JvmStatic
    fun getScreenWidth(context: Context): Int = context.resources.displayMetrics.widthPixels

    @JvmStatic
    fun getScreenWidth(): Int = Resources.getSystem().displayMetrics.widthPixels

    @JvmStatic
    fun getScreenHeight(context: Context): Int = context.resources.displayMetrics.heightPixels

    @JvmStatic
    fun screenWidth(context: Context): Int = getScreenWidth(context)

    /** The height the system declares for the status bar, 0 when it declares none. */
    @JvmStatic
    fun getStatusBarHeightRaw(context: Context): Int = StatusBarUtil.getStatusBarHeight(context)

    @JvmStatic
    fun getStatusBarHeight(context: Context): Int = getStatusBarHeight(context, getStatusBarHeightRaw(context))

    /** [raw] when the system declared a height, else the common 24 dp. */
    @JvmStatic
    fun getStatusBarHeight(context: Context, raw: Int): Int = if (raw > 0) raw else dpToPx(context, 24)
}
