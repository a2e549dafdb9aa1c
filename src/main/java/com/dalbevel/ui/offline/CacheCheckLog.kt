/*
 * Finishes a cache check: while a seek switch is active it returns without calling onDone;
 * otherwise it logs storage and cache figures, then calls onDone.
 */
package com.dalbevel.ui.offline

import storage.StorageInfo
import app.util2.FileUtils
import app.util.Logger
import java.io.File

internal suspend fun cacheCheckLog(
    control: VideoControl,
    availableSize: ArrayList<StorageInfo>,
    cacheDir: File,
    onDone: () -> Unit,
) {
    if (control.isSwitchingSeek()) {
        return
    }
    Logger.d("cacheCheck -> availableSize ${availableSize[0].availableSize}   cacheSize${FileUtils.l(cacheDir)}   ")
    onDone.invoke()
}
