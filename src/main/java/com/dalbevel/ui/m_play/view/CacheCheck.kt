/*
 * Runs FileUtils.delete on the cache directory on the calling dispatcher, then moves to the main
 * thread and, unless the control is already released, logs sizes and calls loadVideo.
 */
package com.dalbevel.ui.m_play.view

import java.io.File
import java.util.ArrayList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import qa.CacheItem
import app.util2.FileUtils
import app.util.Logger as LogUtils

internal suspend fun cacheCheck(
    cacheDir: File,
    control: PhoneMVideoControl,
    resolutions: ArrayList<CacheItem>,
    loadVideo: () -> Unit,
) {
    FileUtils.delete(cacheDir, false)
    withContext(Dispatchers.Main) {
        if (control.isReleased) {
            return@withContext
        }
        // The resolutions list must be non-empty, because index 0 is read here.
        LogUtils.debug("cacheCheck -> availableSize ${resolutions[0].availableSize}   cacheSize${FileUtils.size(cacheDir)}   ")
        loadVideo()
    }
}
