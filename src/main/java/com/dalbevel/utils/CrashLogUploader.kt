package com.dalbevel.utils

import app.network.ApiService
import app.runtime.CoroutineLauncher
import app.util2.AppUtils
import com.dalbevel.MainApplication
import com.zenvaro.utils.Uploader
import kotlinx.coroutines.Dispatchers
import result.RetrofitClient

/**
 * CrashReportCenter's uploader: sends a report as one log line of the app (ApiService.uploadLog)
 * under the user's token, off the caller's thread. A report whose upload fails stays saved (or is
 * saved) for the next flush.
 */
class CrashLogUploader : Uploader {
    override fun upload(id: String, report: String, callback: Uploader.UploadCallback) {
        CoroutineLauncher.launch(Dispatchers.IO) {
            try {
                RetrofitClient.getService(ApiService::class.java).uploadLog(
                    UserUtils.getInstance().getUserOrNull()?.userID?.toString(),
                    UserUtils.getInstance().getToken(),
                    "error",
                    "os = android,versionName = " + AppUtils.getVersionName(MainApplication.getInstance()) + ",reportId = " + id,
                    report
                )
            } catch (e: Throwable) {
                callback.onFailure(e)
                return@launch
            }
            callback.onSuccess()
        }
    }
}
