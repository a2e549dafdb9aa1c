/*
 * Stores and loads the download lesson list in a multi-process MMKV store, wrapped in a
 * DownloadList under a single key.
 */
package com.dalbevel.download

import com.dalbevel.download.model.DownloadLesson
import com.dalbevel.download.model.DownloadList
import com.tencent.mmkv.MMKV

class DownloadMMKV {

    /**
     * The store opens on first access, not when the object is built.
     */
    private val mmkvLazy = lazy {
        MMKV.mmkvWithID("download_interprocess", MMKV.MULTI_PROCESS_MODE)
    }

    private val mmkv: MMKV
        get() = mmkvLazy.value

    fun saveLessons(list: List<DownloadLesson>) {
        mmkv.encode("downloadLessons", DownloadList(list))
    }

    fun getLessons(): List<DownloadLesson> {
        // If nothing is stored, or the list inside is null, a new empty list is returned.
        return mmkv.decodeParcelable("downloadLessons", DownloadList::class.java)?.downloadLessons ?: ArrayList()
    }

}
