/*
 * Download listener for an advert image that only logs progress under the "splash" tag.
 */
package com.dalbevel.ui.old_login

import download.DownloadListener
import app.util.Logger

class AdvertDownloadListener : DownloadListener {
    /**
     * Failures produce no log and no callback.
     */
    override fun onError(e: Exception) = Unit

    override fun onProgress(current: Long, total: Long, progress: Int, done: Boolean, filePath: String) {
        Logger.e("splash", "advert image  download  progress =$progress")
    }
}
