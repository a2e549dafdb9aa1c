/*
 * Deletes the cache file, then on the main thread, unless the control is released, logs storage
 * and cache sizes and runs the callback.
 */
package com.dalbevel.ui.player.control

import java.io.File
import java.util.ArrayList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import storage.StorageInfo
import app.util2.FileUtils
import app.util.Logger as LogUtils

/**
 * 处理缓存文件后切回主线程，控制器未释放时输出缓存信息并执行回调
 */
suspend fun cacheCheck(
    file: File,
    control: VideoControl,
    list: ArrayList<StorageInfo>,
    callback: () -> Unit
) {
    FileUtils.deleteFile(file, false)
    withContext(Dispatchers.Main) {
        if (control.isReleased) return@withContext
        // Requires a non-empty list, since index 0 is read.
        LogUtils.log("cacheCheck -> availableSize ${list[0].availableSize}   cacheSize${FileUtils.getSize(file)}   ")
        callback()
    }
}
