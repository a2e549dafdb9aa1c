package com.dalbevel.download.task

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import okhttp3.Request
import result.RetrofitClientBuilder

/**
 * One HTTP download into [file], resumed from the bytes already in it with a Range request. The
 * codes are the ones DownloadManager and VideoDownloadManager act on: 1 network broken, 4 storage
 * write error; any other failure (a bad HTTP status) is 2.
 */
internal class DownloadFailure(val code: Int, message: String) : Exception(message)

/**
 * Reports the total length once the server answers, then each chunk written; stops quietly when
 * [stopped] turns true. Throws DownloadFailure.
 */
internal fun httpDownload(
    url: String,
    file: File,
    stopped: () -> Boolean,
    onTotal: (Long) -> Unit,
    onBytes: (Long) -> Unit
) {
    file.parentFile?.let { if (!it.exists() && !it.mkdirs()) throw DownloadFailure(4, "创建文件夹失败，请检查设备存储空间或重启设备。") }
    val offset = if (file.exists()) file.length() else 0L
    // Through the app's HTTP client, so the interceptors a run sets on RetrofitClient apply.
    val response = try {
        val request = Request.Builder().url(url).apply { if (offset > 0) header("Range", "bytes=$offset-") }.build()
        RetrofitClientBuilder().setConnectTimeout(15).setReadTimeout(15).buildClientWithLogging(false).newCall(request).execute()
    } catch (e: IOException) {
        throw DownloadFailure(1, e.message ?: "网络连接断开")
    } catch (e: IllegalArgumentException) {
        throw DownloadFailure(2, e.message ?: "下载地址无效")
    }
    response.use {
        val body = response.body ?: throw DownloadFailure(2, "下载失败")
        val status = response.code
        // 416: the file already holds every byte.
        if (status == 416 && offset > 0) { onTotal(offset); onBytes(offset); return }
        if (status != 200 && status != 206) {
            throw DownloadFailure(2, "下载失败($status)")
        }
        val append = status == 206
        val start = if (append) offset else 0L
        val length = body.contentLength()
        if (length > 0) onTotal(start + length)
        var written = start
        onBytes(written)
        val output = try { FileOutputStream(file, append) } catch (e: IOException) { throw DownloadFailure(4, "创建文件失败，请检查设备存储空间或重启设备。") }
        output.use { out ->
            body.byteStream().use { input ->
                val buffer = ByteArray(8192)
                while (!stopped()) {
                    val n = try { input.read(buffer) } catch (e: IOException) { throw DownloadFailure(1, e.message ?: "网络连接断开") }
                    if (n < 0) break
                    try { out.write(buffer, 0, n) } catch (e: IOException) { throw DownloadFailure(4, "存储写入异常") }
                    written += n
                    onBytes(written)
                }
            }
        }
    }
}
