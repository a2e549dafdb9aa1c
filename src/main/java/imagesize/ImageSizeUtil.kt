package imagesize

import android.graphics.Rect

/**
 * Fits an image of orgWidth x orgHeight into maxWidth x maxHeight keeping its ratio; the result
 * is never larger than scale times the image. The size is the returned Rect's width() and
 * height().
 */
object ImageSizeUtil {
    @JvmStatic
    fun calculateWidthHeight(scale: Int, maxWidth: Int, maxHeight: Int, orgWidth: Int, orgHeight: Int): Rect {
        if (orgWidth <= 0 || orgHeight <= 0) return Rect(0, 0, maxWidth, maxHeight)
        val ratio = minOf(maxWidth.toFloat() / orgWidth, maxHeight.toFloat() / orgHeight, scale.toFloat())
        return Rect(0, 0, (orgWidth * ratio).toInt(), (orgHeight * ratio).toInt())
    }
}
