/*
 * Decodes a base64 image in a coroutine on the receiving scope and shows it in the layout's photo
 * view on the main thread.
 */
package com.dalbevel.ui.play.base.view

import app.util2.BitmapUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal fun CoroutineScope.loadPhotoView(path: String?, layout: HdExampleLayout) {
        launch {
            try {
                // Strips a JPEG or PNG data-URL prefix if present; raw base64 passes unchanged.
                val base64 = path?.replace("data:image/jpeg;base64,", "")?.replace("data:image/png;base64,", "")
                val bmp = BitmapUtils.decodeBase64(base64)
                withContext(Dispatchers.Main) {
                    layout.showPhotoViewBitmap(bmp)
                }
            } catch (ex: Exception) {
                // Failures are only printed.
                ex.printStackTrace()
            }
        }
    }
