package utils

import android.graphics.Bitmap
import android.util.Base64
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream

/**
 * Bitmap helpers of the ask sketch: JPEG base64 text for the page and JPEG files.
 */
object ImageUtils {

    /** The bitmap as JPEG at full quality, base64 without line breaks. */
    @JvmStatic
    fun toBase64(bitmap: Bitmap): String = encode(bitmap, 100)

    /** As toBase64, at a lower quality for a smaller upload. */
    @JvmStatic
    fun compressToBase64(bitmap: Bitmap): String = encode(bitmap, 60)

    private fun encode(bitmap: Bitmap, quality: Int): String {
        val out = ByteArrayOutputStream()
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out)
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP)
    }

    /** Writes the bitmap as JPEG to path; false when it could not be written. */
    @JvmStatic
    fun saveBitmap(bitmap: Bitmap, quality: Int, path: String): Boolean = try {
        File(path).parentFile?.mkdirs()
        FileOutputStream(path).use { bitmap.compress(Bitmap.CompressFormat.JPEG, quality, it) }
    } catch (e: Exception) {
        false
    }

    @JvmStatic
    fun scaleBitmap(bitmap: Bitmap, width: Int, height: Int): Bitmap =
        Bitmap.createScaledBitmap(bitmap, width, height, true)
}
