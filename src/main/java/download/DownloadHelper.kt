/*
 * Copies the body's stream into the file in 8 KB chunks and reports progress after each chunk. A
 * final done call comes once both streams are closed. Any exception thrown while creating the
 * folder, reading or writing deletes the file and goes to onError.
 */
package download

import okhttp3.ResponseBody
import java.io.File

/**
 * Writes a response body to dir/fileName, telling the listener the progress. A failure leaves no
 * partial file and returns false.
 */
object DownloadHelper {

    @JvmStatic
    fun writeToDisk(body: ResponseBody?, dir: String, fileName: String, listener: DownloadListener?): Boolean {
        // A null body returns false without calling the listener.
        if (body == null) return false
        val file = File(dir, fileName)
        return try {
            File(dir).mkdirs()
            val total = body.contentLength()
            var current = 0L
            body.byteStream().use { input ->
                file.outputStream().use { output ->
                    val buffer = ByteArray(8192)
                    while (true) {
                        val read = input.read(buffer)
                        if (read == -1) break
                        output.write(buffer, 0, read)
                        current += read
                        // contentLength is -1 when the size is unknown, so progress then stays 0
                        // until the final 100 call; 500 of 2000 bytes gives 25.
                        val progress = if (total > 0) (current * 100 / total).toInt() else 0
                        listener?.onProgress(current, total, progress, false, file.path)
                    }
                }
            }
            listener?.onProgress(current, total, 100, true, file.path)
            true
        } catch (e: Exception) {
            file.delete()
            listener?.onError(e)
            false
        }
    }

    @JvmStatic
    fun download(body: ResponseBody?, dir: String, fileName: String, listener: DownloadListener?): Boolean =
        writeToDisk(body, dir, fileName, listener)
}
