/*
 * Checks that AztecReader reads back an Aztec code drawn by ZXing's AztecWriter, and that it
 * throws NotFoundException on an image holding no code. Each test turns a BitMatrix into a
 * luminance-based BinaryBitmap through toBitmap before decoding.
 */
package app.decode.aztec

import com.google.zxing.BarcodeFormat
import com.google.zxing.BinaryBitmap
import com.google.zxing.NotFoundException
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.aztec.AztecWriter
import com.google.zxing.common.BitMatrix
import com.google.zxing.common.HybridBinarizer
import org.junit.Assert.assertEquals
import org.junit.Test

class AztecReaderTest {
    /**
     * Pads the matrix with a white margin on every side, 8 pixels by default, so the symbol never
     * touches the image edge; a 200x200 matrix becomes a 216x216 image.
     */
    private fun toBitmap(matrix: BitMatrix, margin: Int = 8): BinaryBitmap {
        val w = matrix.width + 2 * margin
        val h = matrix.height + 2 * margin
        val pixels = IntArray(w * h) { 0xFFFFFFFF.toInt() }
        for (y in 0 until matrix.height) for (x in 0 until matrix.width) {
            // Each set bit becomes an opaque black pixel, shifted by the margin on both axes;
            // every other pixel stays opaque white.
            if (matrix.get(x, y)) pixels[(y + margin) * w + x + margin] = 0xFF000000.toInt()
        }
        return BinaryBitmap(HybridBinarizer(RGBLuminanceSource(w, h, pixels)))
    }

    @Test
    fun decodesAnAztecCode() {
        val matrix = AztecWriter().encode("lesson-42", BarcodeFormat.AZTEC, 200, 200)
        val result = AztecReader().decode(toBitmap(matrix))
        assertEquals("lesson-42", result.text)
        assertEquals(BarcodeFormat.AZTEC, result.barcodeFormat)
    }

    @Test(expected = NotFoundException::class)
    fun blankImageHasNoCode() {
        // A new BitMatrix has no bits set, so the whole image is white.
        AztecReader().decode(toBitmap(BitMatrix(200, 200)))
    }
}
