/*
 * Pairs cutout and mark bitmaps with three optional encoded-string fields.
 */
package ai.ask

import android.graphics.Bitmap

data class AiAskImage(
    var cutoutBitmap: Bitmap,
    var markBitmap: Bitmap,
    var cutoutBase64: String?,
    var markBase64: String?,
    var smallBase64: String?,
)
