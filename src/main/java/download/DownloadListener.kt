package download

/**
 * Progress of writing a downloaded body to a file.
 */
interface DownloadListener {
    /** progress is current * 100 / total; done is true on the last call, with the file complete. */
    fun onProgress(current: Long, total: Long, progress: Int, done: Boolean, filePath: String) {}

    fun onError(e: Exception) {}
}
