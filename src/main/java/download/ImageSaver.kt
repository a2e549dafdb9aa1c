package download

import okhttp3.ResponseBody

/**
 * Saves a downloaded image body as dir/fileName; see DownloadHelper.writeToDisk.
 */
object ImageSaver {
    @JvmStatic
    fun save(body: ResponseBody?, dir: String, fileName: String, listener: DownloadListener?): Boolean =
        DownloadHelper.writeToDisk(body, dir, fileName, listener)
}
