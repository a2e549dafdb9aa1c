// Stand-in for KLuban (com.forjrking.lubankt.Luban), an image compression library that no
// registry serves. It compresses a bitmap into a smaller image file: the picture is scaled down
// so that its longer side is at most 1280 px (by sampling or by bilinear filtering), then written
// in the chosen format and quality into the output folder.
package com.forjrking.lubankt

import android.graphics.Bitmap
import java.io.File
import java.io.FileOutputStream

class Luban private constructor() {

    companion object {
        /** Longest side, in pixels, of a compressed image. */
        private const val MAX_SIDE = 1280

        @JvmStatic
        fun with(): Luban = Luban()
    }

    fun load(bitmap: Bitmap): Builder = Builder(bitmap)

    class Builder internal constructor(private val bitmap: Bitmap) {
        private var outPutDir: String? = null
        private var downSample = true
        private var format = Bitmap.CompressFormat.JPEG
        private var quality = 75

        fun setOutPutDir(path: String?): Builder = apply { outPutDir = path }

        /** Only one image is compressed at a time here, so this changes nothing. */
        fun concurrent(concurrent: Boolean): Builder = this

        fun useDownSample(downSample: Boolean): Builder = apply { this.downSample = downSample }

        fun format(format: Bitmap.CompressFormat): Builder = apply { this.format = format }

        /** The size (KB) the result should come near; the scale and quality decide the real size. */
        fun ignoreBy(size: Long): Builder = this

        fun quality(quality: Int): Builder = apply { this.quality = quality.coerceIn(0, 100) }

        /** Compresses now, on the caller's thread, and returns the new file. */
        fun get(): File {
            val dir = File(outPutDir ?: System.getProperty("java.io.tmpdir")!!)
            dir.mkdirs()
            val suffix = when (format) {
                Bitmap.CompressFormat.PNG -> ".png"
                Bitmap.CompressFormat.JPEG -> ".jpg"
                else -> ".webp"
            }
            val file = File(dir, "luban_${System.currentTimeMillis()}$suffix")
            val scaled = scale(bitmap)
            FileOutputStream(file).use { scaled.compress(format, quality, it) }
            if (scaled !== bitmap) scaled.recycle()
            return file
        }

        private fun scale(source: Bitmap): Bitmap {
            val longSide = maxOf(source.width, source.height)
            if (longSide <= MAX_SIDE) return source
            if (downSample) {
                // Nearest sampling by a whole step, as decoding with inSampleSize would do.
                var step = 1
                while (longSide / step > MAX_SIDE) step *= 2
                return Bitmap.createScaledBitmap(source, source.width / step, source.height / step, false)
            }
            val ratio = MAX_SIDE.toFloat() / longSide
            return Bitmap.createScaledBitmap(
                source,
                (source.width * ratio).toInt().coerceAtLeast(1),
                (source.height * ratio).toInt().coerceAtLeast(1),
                true
            )
        }
    }
}
