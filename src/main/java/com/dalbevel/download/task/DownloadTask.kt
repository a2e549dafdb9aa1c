package com.dalbevel.download.task

import android.content.Context
import android.os.SystemClock
import com.dalbevel.download.model.DownloadItem
import java.io.File

/**
 * Downloads one DownloadItem (a handout or document) to item.filePath on its own thread for
 * DownloadManager: progress at most every 500 ms, then state 4 and onComplete, or onError with
 * the failure code. stop() ends it without a report.
 */
class DownloadTask(private val context: Context, val item: DownloadItem, private val listener: DownloadTaskListener) {

    interface DownloadTaskListener {
        fun onError(downloadItem: DownloadItem, code: Int, errorMsg: String, task: DownloadTask)
        fun onComplete(downloadItem: DownloadItem, task: DownloadTask)
        fun onProgress(downloadItem: DownloadItem)
    }

    @Volatile
    private var stopped = false

    fun start() {
        Thread({ run() }, "DownloadTask").start()
    }

    fun stop() {
        stopped = true
    }

    private fun run() {
        var lastReport = 0L
        try {
            httpDownload(item.url, File(item.filePath), { stopped }, { item.totalLength = it.toInt() }) {
                item.downloadedLength = it.toInt()
                val now = SystemClock.elapsedRealtime()
                if (now - lastReport >= 500) {
                    lastReport = now
                    listener.onProgress(item)
                }
            }
        } catch (e: DownloadFailure) {
            if (stopped) return
            item.errorCode = e.code
            item.errorMsg = e.message
            listener.onError(item, e.code, e.message ?: "下载失败", this)
            return
        }
        if (stopped) return
        item.downloadState = 4
        listener.onComplete(item, this)
    }
}
