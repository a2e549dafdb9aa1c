/*
 * Fetches a teacher's introduction, downloads the teacher image into the app's image directory,
 * and returns the info with its local path and teacher id filled in. Each failure is raised as an
 * ApiException.
 */
package com.dalbevel.ui.player

import com.zenvaro.http.exception.ApiException
import com.dalbevel.MainApplication
import com.dalbevel.model.TeacherIntroduceInfo
import image.ImageUrlUtil as HashUtils
import app.util2.FileUtils
import app.util.Logger as LogUtils
import result.RetrofitClient as ApiClient
import download.DownloadHelper
import app.network.ApiService
import java.io.File

suspend fun loadTeacherInfo(teacherId: String): TeacherIntroduceInfo {
    val info = ApiClient.getApiService(ApiService::class.java).getTeacherInfo(teacherId)
    // An empty image URL stops the call with code 1001 before any file work.
    if (info.teacherImg.isEmpty()) throw ApiException(1001, "没有老师信息")
    // The file name is the hash of the image URL plus .png.
    val fileName = HashUtils.hash(info.teacherImg) + ".png"
    val localPath = FileUtils.getImageDir(MainApplication.getInstance()) + "/" + fileName
    LogUtils.e(localPath)
    val targetFile = File(localPath)
    // Any earlier file at this path is deleted before the new download is written.
    FileUtils.deleteFile(targetFile)
    val body = try {
        val downloadService = ApiClient.getDownloadService(ApiService::class.java)
        downloadService.fetchByUrl(info.teacherImg)
    } catch (e: Exception) {
        LogUtils.d("teacherImg", "teacherImg download failed:${e.message}")
        // A failed fetch is logged and rethrown as code 0.
        throw ApiException(0, "图片下载失败")
    }
    if (DownloadHelper.writeToDisk(
            body,
            FileUtils.getImageDir(MainApplication.getInstance()),
            fileName,
            TeacherImageDownloadListener()
        )
    ) {
        // localPath and teacherId are set only when writeToDisk returns true.
        info.localPath = localPath
        info.teacherId = teacherId
        return info
    } else {
        throw ApiException(0, "图片下载失败")
    }
}
