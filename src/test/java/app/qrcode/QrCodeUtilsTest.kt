/*
 * Round-trips a URL through QrCodeUtils: encodeText draws a QR bitmap at size 300, and
 * decodeBitmap must read the same text back.
 */
package app.qrcode

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class QrCodeUtilsTest {
    @Test
    fun encodedQrCodeDecodesBack() {
        val bitmap = QrCodeUtils.encodeText("https://example.invalid/course?id=42", 300)
        assertEquals("https://example.invalid/course?id=42", QrCodeUtils.decodeBitmap(bitmap)!!.text)
    }
}
