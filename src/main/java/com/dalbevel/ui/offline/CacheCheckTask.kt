/*
 * Calls FileUtils.d on the cache directory in the calling coroutine's context, then moves to
 * Dispatchers.Main to run cacheCheckLog, which may invoke onDone.
 */
package com.dalbevel.ui.offline

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import storage.StorageInfo
import app.util2.FileUtils
import java.io.File

internal suspend fun cacheCheckTask(
    cacheDir: File,
    control: VideoControl,
    availableSize: ArrayList<StorageInfo>,
    onDone: () -> Unit,
) {
    FileUtils.d(cacheDir, false)
    withContext(Dispatchers.Main) {
        cacheCheckLog(control, availableSize, cacheDir, onDone)
    }
}
