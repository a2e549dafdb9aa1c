/*
 * Each start() spawns a new worker thread, and the shared httpDownload writes the section's
 * lengths as it goes, so every listener call arrives on that worker thread.
 */
package com.dalbevel.download.task

import android.content.Context
import android.os.SystemClock
import com.dalbevel.download.model.DownloadSection
import java.io.File

/**
 * Downloads one section's video file for LessonDownloadTask: progress at most every 500 ms, then
 * state 4 and onComplete, or onError with the failure code. cancel() ends it without a report.
 */
class SectionDownloadTask(
    private val context: Context,
    private val section: DownloadSection,
    private val listener: Listener
) {

    interface Listener {
        fun onError(downloadSection: DownloadSection, errorCode: Int, message: String)
        fun onProgress(downloadSection: DownloadSection)
        fun onComplete(downloadSection: DownloadSection)
    }

    /**
     * Volatile because cancel() is called from another thread than the one polling this flag.
     */
    @Volatile
    private var cancelled = false

    fun start() {
        Thread({ run() }, "SectionDownloadTask").start()
    }

    fun cancel() {
        cancelled = true
    }

    private fun run() {
        val url = section.url
        val path = section.filePath
        // A missing url or path is reported as code 2 without touching the network.
        if (url.isNullOrEmpty() || path.isNullOrEmpty()) {
            listener.onError(section, 2, "章节下载地址为空")
            return
        }
        var lastReport = 0L
        try {
            httpDownload(url, File(path), { cancelled }, { section.totalLength = it.toInt() }) {
                section.downloadedLength = it.toInt()
                val now = SystemClock.elapsedRealtime()
                // lastReport starts at 0, so the first chunk is reported at once.
                if (now - lastReport >= 500) {
                    lastReport = now
                    listener.onProgress(section)
                }
            }
        } catch (e: DownloadFailure) {
            // A failure after cancel() is swallowed, so a cancelled section reports nothing.
            if (!cancelled) listener.onError(section, e.code, e.message ?: "下载失败")
            return
        }
        // A cancel ends httpDownload without an exception, so this check keeps a partial file from
        // being marked state 4.
        if (cancelled) return
        section.downloadState = 4
        listener.onComplete(section)
    }
}
