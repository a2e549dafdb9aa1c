/*
 * Reports advert image download progress by logging only the percent under the "splash" tag.
 */
package com.dalbevel.ui.login

import app.util.Logger
import download.DownloadListener

class AdvertDownloadListener : DownloadListener {
    override fun onProgress(
        progress: Long,
        max: Long,
        percent: Int,
        done: Boolean,
        filePath: String
    ) {
        // Logged at error level whatever the percent.
        Logger.e("splash", "advert image  download  progress =${percent}")
    }

    // Download errors are ignored
    override fun onError(e: Exception) {
    }
}
