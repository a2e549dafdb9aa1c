/*
 * A download listener for teacher images that logs progress and does nothing on errors.
 */
package com.dalbevel.ui.player

import app.util.Logger as LogUtils
import download.DownloadListener

class TeacherImageDownloadListener : DownloadListener {
    override fun onProgress(
        downloadSize: Long,
        contentLength: Long,
        progress: Int,
        done: Boolean,
        filePath: String
    ) {
        LogUtils.d("teacherImg", "image  download  progress =$progress")
    }

    /**
     * Errors are not handled here, and loadTeacherInfo relies on the boolean that writeToDisk
     * returns.
     */
    override fun onError(e: Exception) {
    }
}
