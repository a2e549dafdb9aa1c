package com.dalbevel.utils

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.util.TypedValue
import android.view.View

/*
 * Size, screen and colour helpers that callers import one by one from com.dalbevel.utils. Sizes use
 * the system display metrics, so no Context is needed: with density 3, dpToPx(16f) gives 48.
 */

private val metrics get() = Resources.getSystem().displayMetrics

/** Pixels for [dp] density-independent pixels, rounded to the nearest pixel. */
fun dpToPx(dp: Number): Int = (dp.toFloat() * metrics.density + 0.5f).toInt()

@JvmName("numberDpToPx")
fun Number.dpToPx(): Int = dpToPx(this)

/** Pixels for this many dp, unrounded (the property form callers use on Float sizes). */
val Float.dpToPx: Float get() = this * metrics.density

fun dp2px(dp: Number): Int = dpToPx(dp)

fun dp(dp: Number): Int = dpToPx(dp)

val Number.dp: Int get() = dpToPx(this)

@JvmName("numberDp")
fun Number.dp(): Int = dpToPx(this)

/** Pixels for [sp] scaled pixels. */
fun spToPx(sp: Number): Float =
    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp.toFloat(), metrics)

@JvmName("numberSpToPx")
fun Number.spToPx(): Float = spToPx(this)

fun getDisplayWidth(): Int = metrics.widthPixels

fun getDisplayHeight(): Int = metrics.heightPixels

fun getScreenWidth(): Int = metrics.widthPixels

fun getScreenHeight(): Int = metrics.heightPixels

fun getAppScreenWidth(): Int = metrics.widthPixels

fun screenWidth(): Int = metrics.widthPixels

fun screenHeight(): Int = metrics.heightPixels

/** The screen width in density-independent pixels: 1080 px at density 3 gives 360. */
fun getDensity(): Float = metrics.widthPixels / metrics.density

/** The colour int of a "#RRGGBB" or "#AARRGGBB" string; a blank string gives grey. */
fun parseColor(color: String): Int = if (color.isBlank()) Color.GRAY else Color.parseColor(color)

@JvmName("stringParseColor")
fun String.parseColor(): Int = Color.parseColor(this)

val String.hexColor: Int get() = Color.parseColor(this)

/** Draws [view] as it is laid out now into a new bitmap of its size. */
fun toBitmap(view: View): Bitmap {
    val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
    view.draw(Canvas(bitmap))
    return bitmap
}

fun <T> T.takeIfOrNull(predicate: (T) -> Boolean): T? = if (predicate(this)) this else null

/** This string, or [default] when it is null or empty. */
fun String?.orDefault(default: String): String = if (isNullOrEmpty()) default else this

/** The number this string holds plus one: "5" gives 6; text that is no number counts as 0. */
fun String.increment(): Int = (toIntOrNull() ?: 0) + 1
