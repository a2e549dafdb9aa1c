/*
 * Removes a JPEG or PNG data-URL prefix from the held Base64 string and decodes the rest to a
 * bitmap. The result is then shown on the main dispatcher.
 */
package com.dalbevel.ui.play.hdplayer.view

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import utils.toBitmap

private fun HdExampleLayout.showPhotoViewBody(base64Data: Ref.ObjectRef<String?>) {
    try {
        // A null element stays null and is passed to toBitmap, and any exception from decoding is
        // caught and printed.
        val decodeBase64 = base64Data.element?.replace("data:image/jpeg;base64,", "")
            ?.replace("data:image/png;base64,", "")
        val bitmap = decodeBase64.toBitmap()
        // Decoding runs on the calling thread, and only the display step is posted to the main
        // dispatcher.
        GlobalScope.launch(Dispatchers.Main) {
            showPhotoBitmap(bitmap)
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
}
