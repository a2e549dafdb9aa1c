/*
 * Saves a bitmap as a quality-80 JPEG in a feedback folder under the app cache, returning the
 * absolute path, or null if the write fails.
 */
package com.dalbevel.ui.play.base

import android.graphics.Bitmap
import app.util2.BitmapUtils
import app.util2.TimeUtil
import com.dalbevel.MainApplication
import java.io.File

suspend fun saveVideoFeedbackScreenshot(bitmap: Bitmap): String? {
    val cacheDir = File(MainApplication.getInstance().cacheDir, "feedback")
    if (!cacheDir.exists()) {
        cacheDir.mkdirs()
    }
    // Names the file after the server time in milliseconds.
    val path = File(cacheDir, "feedback_${TimeUtil.getServerTimeMillis()}.jpg").absolutePath
    return if (BitmapUtils.saveJpeg(bitmap, 80, path)) File(path).absolutePath else null
}
