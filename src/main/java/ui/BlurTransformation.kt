/*
 * Shrinks the source by 4 when downSample is set, then box-blurs it with the radius divided by the
 * same factor. It then stretches the result into a pooled bitmap of the requested size and paints
 * the overlay colour on top. The id string built from the three parameters feeds both the disk
 * cache key and hashCode. equals compares the same three fields, so Glide treats instances with
 * equal settings as one transformation.
 */
package ui

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import java.security.MessageDigest
import kotlin.math.max
import kotlin.math.roundToInt

/**
 * Glide transformation for the player's store cover: blurs the picture by [radius] and lays
 * [overlayColor] over it. With [downSample] the picture is first shrunk (a screenshot of the video
 * is large), which also widens the blur; the result has the size Glide asks for.
 */
class BlurTransformation(
    context: Context,
    private val radius: Float,
    private val overlayColor: Int,
    private val downSample: Boolean,
) : BitmapTransformation() {

    /**
     * Every parameter is part of the id, so transformations that differ in any of them get
     * different cache keys.
     */
    private val id = "ui.BlurTransformation($radius,$overlayColor,$downSample)"

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        // For example, a 1080x1920 source with downSample becomes 270x480, and a radius of 25
        // becomes 25/4 = 6.25, rounded to 6.
        val scale = if (downSample) 4 else 1
        // max(1, …) keeps each side at least one pixel wide for sources smaller than the factor.
        val w = max(1, toTransform.width / scale)
        val h = max(1, toTransform.height / scale)
        // The copy is mutable ARGB_8888, which setPixels needs and which blurLine's 8-bit channel
        // unpacking assumes.
        val small = Bitmap.createScaledBitmap(toTransform, w, h, true).copy(Bitmap.Config.ARGB_8888, true)
        boxBlur(small, max(1, (radius / scale).roundToInt()))
        val result = pool.get(outWidth, outHeight, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(result)
        // Stretching the small blurred bitmap back up spreads each averaged pixel over about
        // `scale` output pixels, which is why downsampling widens the blur.
        canvas.drawBitmap(Bitmap.createScaledBitmap(small, outWidth, outHeight, true), 0f, 0f, Paint(Paint.FILTER_BITMAP_FLAG))
        canvas.drawColor(overlayColor)
        return result
    }

    /** Two passes (rows, then columns) of a moving-average box blur over the pixels, in place. */
    private fun boxBlur(bitmap: Bitmap, r: Int) {
        val w = bitmap.width
        val h = bitmap.height
        val pixels = IntArray(w * h)
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h)
        blurLine(pixels, w, h, r, horizontal = true)
        blurLine(pixels, w, h, r, horizontal = false)
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h)
    }

    /**
     * For each row (or column), each pixel becomes the average of itself and up to r neighbours on
     * each side. The window is clipped at the ends and n counts the pixels actually summed; for
     * example, with r = 2 and i = 0 it averages indices 0..2, so n = 3. Results go to `out` first,
     * so every average reads the line's unblurred values. Integer division truncates each channel.
     */
    private fun blurLine(pixels: IntArray, w: Int, h: Int, r: Int, horizontal: Boolean) {
        val lines = if (horizontal) h else w
        val len = if (horizontal) w else h
        val out = IntArray(len)
        for (line in 0 until lines) {
            fun at(i: Int): Int = if (horizontal) line * w + i else i * w + line
            for (i in 0 until len) {
                var a = 0; var red = 0; var g = 0; var b = 0; var n = 0
                for (k in max(0, i - r)..minOf(len - 1, i + r)) {
                    val c = pixels[at(k)]
                    // ushr keeps the alpha byte unsigned; `shr` would sign-extend opaque colours
                    // to negative values.
                    a += c ushr 24; red += (c shr 16) and 0xFF; g += (c shr 8) and 0xFF; b += c and 0xFF; n++
                }
                out[i] = ((a / n) shl 24) or ((red / n) shl 16) or ((g / n) shl 8) or (b / n)
            }
            for (i in 0 until len) pixels[at(i)] = out[i]
        }
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update(id.toByteArray(CHARSET))
    }

    override fun equals(other: Any?): Boolean =
        other is BlurTransformation && other.radius == radius && other.overlayColor == overlayColor && other.downSample == downSample

    /**
     * Derived from the same fields as equals, so equal instances hash alike.
     */
    override fun hashCode(): Int = id.hashCode()
}
