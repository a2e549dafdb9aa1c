/*
 * Crops a bitmap to its centred square, paints it as a circle through a shader, then strokes a
 * coloured ring just inside the circle's edge. As a Glide BitmapTransformation, transform hands
 * the work to createCircleBitmap, while updateDiskCacheKey, equals and hashCode let Glide reuse
 * cached results made with the same border settings.
 */
package app.drag

import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Shader
import com.bumptech.glide.load.Key
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import java.security.MessageDigest
import kotlin.math.min

/**
 * 圆形transform
 */
class CircleBorderTransformation(
    private val borderWidth: Float,
    private val borderColor: Int,
) : BitmapTransformation() {

    /**
     * Digest bytes, hashCode and equals depend on the class, border width and border colour, so
     * instances match only when those agree.
     */
    private val id = "${javaClass.name}.$borderWidth.$borderColor"

    /**
     * A stroke is centred on its path, so half of borderWidth falls each side of the circle it
     * outlines; the border circle's inset radius below relies on this.
     */
    private val borderPaint: Paint = Paint().apply {
        isAntiAlias = true
        isDither = true
        style = Paint.Style.STROKE
        strokeWidth = borderWidth
        color = borderColor
    }

    /**
     * The output side is the shorter source side. For a 300x200 source, size is 200, x is 50 and y
     * is 0, so the middle 200x200 is kept.
     */
    private fun createCircleBitmap(pool: BitmapPool, source: Bitmap): Bitmap {
        val size = min(source.width, source.height)
        val x = (source.width - size) / 2
        val y = (source.height - size) / 2
        val squaredBitmap = Bitmap.createBitmap(source, x, y, size, size)

        val bitmap = pool.get(size, size, Bitmap.Config.ARGB_8888)

        // The pool may return null when it holds no matching bitmap, so a fresh one is allocated
        // instead.
        val bitmapValue = bitmap ?: Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)

        val canvas = Canvas(bitmapValue)
        val paint = Paint()
        val shader = BitmapShader(squaredBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
        paint.shader = shader
        paint.isAntiAlias = true
        val radius = size / 2f
        canvas.drawCircle(radius, radius, radius, paint)
        // Drawing the ring at radius - borderWidth / 2 keeps it inside the bitmap. With size 200
        // and width 4, the radius is 100 and the stroke covers 96 to 100.
        canvas.drawCircle(
            radius,
            radius,
            radius - borderWidth / 2,
            borderPaint
        )
        return bitmapValue
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update(id.toByteArray(Key.CHARSET))
    }

    /**
     * outWidth and outHeight are ignored, so the result's size always comes from the source's
     * shorter side.
     */
    override fun transform(
        pool: BitmapPool,
        toTransform: Bitmap,
        outWidth: Int,
        outHeight: Int
    ): Bitmap {
        return createCircleBitmap(pool, toTransform)
    }

    /**
     * Width and colour are compared directly, which agrees with hashCode because both values are
     * built into id.
     */
    override fun equals(other: Any?): Boolean {
        return other is CircleBorderTransformation &&
            other.borderWidth == borderWidth &&
            other.borderColor == borderColor
    }

    override fun hashCode(): Int {
        return id.hashCode()
    }
}
