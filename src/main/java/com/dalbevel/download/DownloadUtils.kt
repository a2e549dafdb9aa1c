/*
 * Queues single files and course lessons for download by sending Intents to DownloadService, and
 * starts, stops and restarts that service. Each add method runs its checks in order: free storage
 * (lessons only), then connectivity, then permission to use mobile data. On a mobile network
 * without that permission it shows a dialog, and the download_continue button sets the permission
 * flag and re-enters the same add method. If the checks pass, the item's path, owner and time are
 * filled in and startServiceSafely sends the Intent with a download_command code. A restart token
 * stored in DataStoreProperty ties restartDownloadService, startDownloadService and
 * stopDownloadService together.
 */
package com.dalbevel.download

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Build
import android.os.Bundle

import app.common2.LongUtils
import app.dialog4.CustomAlertDialog
import app.download.dao.DownloadDao
import app.storage.ExternalStorageHelper
import app.util2.FileUtils
import app.util.Logger
import app.util2.NetworkUtils

import com.zenvaro.jd100.R
import com.zenvaro.utils.CrashReportCenter
import com.dalbevel.MainApplication
import com.dalbevel.config.DataStoreProperty
import com.dalbevel.download.model.DownloadItem
import com.dalbevel.download.model.DownloadLesson
import com.dalbevel.utils.UserUtils

import java.io.File

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import app.util2.ToastUtils

/**
 * 下载相关工具类
 */
object DownloadUtils {

    /**
     * Runs when the user taps download_continue in the mobile network dialog. The persisted flag
     * is set first so that the re-entered addItemDownload passes its mobile data check instead of
     * showing the dialog again. The dialog handle and button index are not used.
     */
    private fun continueItemDownload(
        activity: Activity, downloadItem: DownloadItem, di: DialogInterface, i: Int
    ) {
        DataStoreProperty.isAllowedMobileTrafficDownload = true
        addItemDownload(activity, downloadItem)
    }

    /**
     * Works like continueItemDownload for one lesson, and passes the caller's callback on so it
     * still runs once the retried download has started.
     */
    private fun continueLessonDownload(
        activity: Activity,
        downloadLesson: DownloadLesson,
        callback: ((downloadLesson: DownloadLesson) -> Unit)?,
        di: DialogInterface,
        i: Int
    ) {
        DataStoreProperty.isAllowedMobileTrafficDownload = true
        addLessonDownload(activity, downloadLesson, callback)
    }

    /**
     * Works like continueLessonDownload for a whole list, passing the same list and callback back
     * into addLessonListDownload.
     */
    private fun continueLessonListDownload(
        activity: Activity,
        downloadLessons:  ArrayList<DownloadLesson>,
        callback: ((downloadLessons: ArrayList<DownloadLesson>) -> Unit)?,
        di: DialogInterface,
        i: Int
    ) {
        DataStoreProperty.isAllowedMobileTrafficDownload = true
        addLessonListDownload(activity, downloadLessons, callback)
    }

    /**
     * 删除下载列表
     */
    fun deleteDownloadList(downloadLessons: List<DownloadLesson>) {
        // Database records are deleted synchronously before any file deletion is scheduled.
        val context = MainApplication.getInstance()
        DownloadDao.getInstance(context).deleteLessons(downloadLessons)
        downloadLessons.forEach {
            // Each lesson directory is deleted in its own IO coroutine on GlobalScope, so this
            // method returns before the files are gone and the work is not tied to any lifecycle.
            GlobalScope.launch(Dispatchers.IO) {
                FileUtils.deleteFile(File(it.fileDir))
            }
        }
    }

    /**
     * Unlike the lesson methods, this performs no free space check before queueing.
     */
    fun addItemDownload(activity: Activity, downloadItem: DownloadItem) {
        if (!NetworkUtils.isNetworkConnected(activity)) {
            ToastUtils.showError("网络连接失败，请联网重试")
            return
        }
        // Once continue has been chosen, the flag stays set, so later downloads on mobile data
        // skip this dialog.
        if (NetworkUtils.isMobileNetwork(activity) && !DataStoreProperty.isAllowedMobileTrafficDownload) {
            CustomAlertDialog.AlertDialogBuilder(activity)
                .setMessageRes(R.string.mobile_network_download_tips)
                .setPositiveButton(R.string.cancel, null)
                .setNegativeButton(R.string.download_continue) { di, i ->
                    continueItemDownload(activity, downloadItem, di, i)
                }.create().show()
            return
        }
        // The path and createTime are written only after every check passes, so a rejected or
        // deferred item is left unchanged.
        val downloadDir = ExternalStorageHelper.getFileDownloadDir()
        downloadItem.filePath = downloadItem.toLocalPath(downloadDir)
        downloadItem.createTime = System.currentTimeMillis()
        if (!startItemDownloadService(activity, downloadItem)) {
            ToastUtils.showError("添加下载任务失败，请稍后重试")
            return
        }
        ToastUtils.showSuccess("成功添加下载任务")
    }

    /**
     * 添加课程下载
     * @param downloadLesson 课程实体
     */
    fun addLessonDownload(
        activity: Activity,
        downloadLesson: DownloadLesson,
        callback: ((downloadLesson: DownloadLesson) -> Unit)?
    ) {
        val downloadDao = DownloadDao.getInstance(activity.application)
        //获取未下载的课程大小
        val unDownloadLength = downloadDao.getCompletedTotalLength() + downloadLesson.totalLength
        Logger.debug("未下载完成的大小：$unDownloadLength")
        val storageAvailableBytes =
            ExternalStorageHelper.getSpaceSurplus(activity.applicationContext) - unDownloadLength
        if (storageAvailableBytes < 0) {
            ToastUtils.showError("添加下载任务失败，剩余空间不足(包含等待下载)1G")
            return
        }
        if (!NetworkUtils.isNetworkConnected(activity)) {
            ToastUtils.showError("网络连接失败，请联网重试")
            return
        }
        if (NetworkUtils.isMobileNetwork(activity) && !DataStoreProperty.isAllowedMobileTrafficDownload) {
            CustomAlertDialog.AlertDialogBuilder(activity)
                .setMessageRes(R.string.mobile_network_download_tips)
                .setPositiveButton(R.string.cancel, null)
                .setNegativeButton(R.string.download_continue) { di, i ->
                    continueLessonDownload(
                        activity, downloadLesson, callback, di, i
                    )
                }.create().show()
            return
        }
        // The owner, directory (video download dir/combineLessonId) and time are set only after
        // all checks pass, just before the lesson is handed to the service.
        downloadLesson.username = UserUtils.getInstance().getUsername()
        downloadLesson.fileDir =
            ExternalStorageHelper.getVideoDownloadDir() + File.separator + downloadLesson.combineLessonId
        downloadLesson.createTime = System.currentTimeMillis()
        if (!startLessonDownloadService(activity, downloadLesson)) {
            ToastUtils.showError("添加下载任务失败，请稍后重试")
            return
        }
        ToastUtils.showSuccess("成功添加下载任务")
        // The callback runs only after the service start succeeds. On the dialog path it waits
        // until the user chooses continue.
        callback?.invoke(downloadLesson)
    }

    /**
     * 添加多个课程下载
     * @param downloadLessons 课程实体列表
     */
    fun addLessonListDownload(
        activity: Activity,
        downloadLessons: ArrayList<DownloadLesson>,
        callback: ((downloadLessons: ArrayList<DownloadLesson>) -> Unit)?
    ) {
        val username = UserUtils.getInstance().getUsername()
        val downloadDir = ExternalStorageHelper.getVideoDownloadDir() + File.separator
        val downloadDao = DownloadDao.getInstance(activity.application)
        //获取未下载的课程大小
        var unDownloadLength = downloadDao.getCompletedTotalLength()
        Logger.debug("未下载完成的大小：$unDownloadLength")
        val createTime = System.currentTimeMillis()
        // Every lesson is stamped before any check, so a rejected list still carries username, one
        // shared createTime and fileDir. Sizes add up: 1,000 returned plus lessons of 200 and 300
        // gives 1,500.
        downloadLessons.forEach {
            unDownloadLength += it.totalLength
            it.username = username
            it.createTime = createTime
            it.fileDir = downloadDir + it.combineLessonId
        }
        val storageAvailableBytes =
            ExternalStorageHelper.getSpaceSurplus(activity.applicationContext) - unDownloadLength
        if (storageAvailableBytes < 0) {
            ToastUtils.showError("添加下载任务失败，剩余空间不足(包含等待下载)1G")
            return
        }
        if (!NetworkUtils.isNetworkConnected(activity)) {
            ToastUtils.showError("网络连接失败，请联网重试")
            return
        }
        if (NetworkUtils.isMobileNetwork(activity) && !DataStoreProperty.isAllowedMobileTrafficDownload) {
            CustomAlertDialog.AlertDialogBuilder(activity)
                .setMessageRes(R.string.mobile_network_download_tips)
                .setPositiveButton(R.string.cancel, null)
                .setNegativeButton(R.string.download_continue) { di, i ->
                    continueLessonListDownload(activity, downloadLessons, callback, di, i)
                }.create().show()
            return
        }
        // The whole list travels in one Intent under "downloadLessonList", not one Intent per
        // lesson.
        if (!startLessonListDownloadService(activity, downloadLessons)) {
            ToastUtils.showError("添加下载任务失败，请稍后重试")
            return
        }
        ToastUtils.showSuccess("成功添加下载任务")
        callback?.invoke(downloadLessons)
    }

    private fun startItemDownloadService(context: Context, downloadItem: DownloadItem): Boolean {
        val intent = Intent(context, DownloadService::class.java)
        val bundle = Bundle()
        // A DownloadItem is stored under the same "downloadLesson" key as a lesson, so the service
        // can tell them apart only by download_command (6 here, 1 for a lesson).
        bundle.putParcelable("downloadLesson", downloadItem)
        bundle.putInt("download_command", 6)
        intent.putExtras(bundle)
        return startServiceSafely(context, intent)
    }

    private fun startLessonDownloadService(context: Context, downloadLesson: DownloadLesson): Boolean {
        val intent = Intent(context, DownloadService::class.java)
        val bundle = Bundle()
        bundle.putParcelable("downloadLesson", downloadLesson)
        bundle.putInt("download_command", 1)
        intent.putExtras(bundle)
        return startServiceSafely(context, intent)
    }

    private fun startLessonListDownloadService(
        context: Context,
        downloadLessons: ArrayList<DownloadLesson>
    ): Boolean {
        val intent = Intent(context, DownloadService::class.java)
        val bundle = Bundle()
        bundle.putParcelableArrayList("downloadLessonList", downloadLessons)
        bundle.putInt("download_command", 2)
        intent.putExtras(bundle)
        return startServiceSafely(context, intent)
    }

    /**
     * On API 26 and above the service is started as a foreground service. The method returns false
     * only for IllegalStateException or SecurityException, which are logged and reported. Any
     * other exception propagates to the caller.
     */
    private fun startServiceSafely(context: Context, intent: Intent): Boolean {
        return try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.startForegroundService(intent)
            } else {
                context.startService(intent)
            }
            true
        } catch (e: IllegalStateException) {
            Logger.error("启动下载服务失败：${e.message}")
            reportServiceStartFailure(intent, e)
            false
        } catch (e: SecurityException) {
            Logger.error("启动下载服务失败：${e.message}")
            reportServiceStartFailure(intent, e)
            false
        }
    }

    /**
     * Incrementing the stored token stops any token handed out earlier from passing
     * isRestartTokenValid.
     */
    private fun refreshStoredToken() {
        DataStoreProperty.download_service_restart_token =
            LongUtils.safeIncrement(DataStoreProperty.download_service_restart_token)
    }

    private fun generateRestartToken(): Long {
        // The incremented value is both stored and returned, so the token just issued matches the
        // stored one until the next increment.
        return LongUtils.safeIncrement(DataStoreProperty.download_service_restart_token).also {
            DataStoreProperty.download_service_restart_token = it
        }
    }

    fun isRestartTokenValid(token: Long): Boolean {
        // Compares the given token with the stored one through LongUtils.isEqualNonZero.
        return LongUtils.isEqualNonZero(token, DataStoreProperty.download_service_restart_token)
    }

    private fun refreshTokenIfMatched(token: Long) {
        if (isRestartTokenValid(token)) {
            refreshStoredToken()
        }
    }

    private fun reportServiceStartFailure(intent: Intent, throwable: Throwable) {
        // The command is read back from the Intent and reported as 0 when it is absent, as with
        // the Intent built by startDownloadService.
        CrashReportCenter.reportEventFull(
            "download service start fail",
            "启动下载服务失败",
            mapOf(
                "command" to intent.getIntExtra("download_command", 0),
                "serviceStart" to DataStoreProperty.service_start,
                "isAllowedMobileTrafficDownload" to DataStoreProperty.isAllowedMobileTrafficDownload,
                "username" to UserUtils.getInstance().getUsername()
            ),
            throwable
        )
    }

    /**
     * 根据课程ID查找已下载的视频本地路劲
     * @param sectionId 课程ID
     */
    fun findLocalVideoPath(context: Context?, courseId: String?, sectionId: String): String {
        // The first storage root holding <root>/video/download/<courseId>/<sectionId>-3.etvx wins,
        // and an empty string means no root has the file. A null courseId becomes the text "null"
        // in the path.
        val storages = ExternalStorageHelper.listStorages(context)
        val fileName = File.separator + "video/download" + File.separator + courseId +
                File.separator + sectionId
        storages.forEach { storage ->
            var path = storage.path + "$fileName-3.etvx"
            var file = File(path)
            if (file.exists()) {
                return file.absolutePath
            }
        }
        return ""
    }

    /**
     * 课程是否已下载
     * @param localPath 课程下载本地路径
     * @param sectionId 课程ID
     */
    fun hasDownloadedVideo(localPath: String, sectionId: String): Boolean {
        // Uses the same "<sectionId>-3.etvx" file name as findLocalVideoPath, but under a
        // directory supplied by the caller.
        val path = localPath + File.separator + sectionId + "-3.etvx"
        return File(path).exists()
    }

    fun sendDownloadReason(context: Context, reason: Int) {
        val intent = Intent(context, DownloadService::class.java)
        val bundle = Bundle()
        bundle.putInt("reason", reason)
        bundle.putInt("download_command", 12)
        intent.putExtras(bundle)
        // The start result is ignored here, so a failed delivery is only logged and reported.
        startServiceSafely(context, intent)
    }

    fun restartDownloadService(context: Context) {
        // The token is issued and stored before the start attempt. If the start fails, a matching
        // token is incremented again so this request's token can never be accepted later.
        val restartRequestToken = generateRestartToken()
        val intent = Intent(context, DownloadService::class.java)
        intent.putExtra("download_command", 14)
        intent.putExtra("restart_request_token", restartRequestToken)
        if (!startServiceSafely(context, intent)) {
            refreshTokenIfMatched(restartRequestToken)
        }
    }

    fun startDownloadService(context: Context, restartRequestToken: Long? = null) {
        // A null token always proceeds. A non-null token stops here once stopDownloadService or a
        // later restart has changed the stored token.
        if (restartRequestToken != null && !isRestartTokenValid(restartRequestToken)) {
            return
        }
        val intent = Intent(context, DownloadService::class.java)
        // service_start is cleared before the second token check, and the Intent carries no
        // download_command extra.
        DataStoreProperty.service_start = false
        if (restartRequestToken != null && !isRestartTokenValid(restartRequestToken)) {
            return
        }
        startServiceSafely(context, intent)
    }

    fun stopDownloadService(context: Context) {
        // Incrementing the token first makes any pending startDownloadService call that holds an
        // earlier restart token return early.
        refreshStoredToken()
        // On API 26 and above, while service_start is false, command 13 is sent through a start
        // instead of stopService. Otherwise the service is stopped directly and service_start is
        // cleared.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !DataStoreProperty.service_start) {
            val intent = Intent(context, DownloadService::class.java)
            val bundle = Bundle()
            bundle.putInt("download_command", 13)
            intent.putExtras(bundle)
            startServiceSafely(context, intent)
            return
        }
        context.stopService(Intent(context, DownloadService::class.java))
        DataStoreProperty.service_start = false
    }
}
