/*
 * Saves the bitmap as a JPEG on the IO dispatcher, in the note image directory, under a name taken
 * from server time in milliseconds. It returns that path, or null when saveJpeg reports failure.
 */
package com.dalbevel.ui.play.base

import android.graphics.Bitmap
import com.dalbevel.MainApplication
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.util2.BitmapUtils
import app.util2.FileUtils
import app.util2.TimeUtil

internal suspend fun BasePlayerActivity<*, *>.saveNoteScreenshot(bitmap: Bitmap): String? =
    withContext(Dispatchers.IO) {
        val filePath =
            "${FileUtils.getNoteImagePath(MainApplication.getInstance())}/note_${TimeUtil.getServerTimeMillis()}.jpg"
        val isSuccess = BitmapUtils.saveJpeg(bitmap, 80, filePath)
        return@withContext if (isSuccess) filePath else null
    }
